/*
 * Runs the validator on a fresh TestBean and prints its default message.
 */
package com.fenrivan;

import com.fenrivan.validator.Validation;

public class Main {

    public static void main(String[] args) {
        System.out.println(Validation.validate(new TestBean()).getDefaultMessage());
    }
}
