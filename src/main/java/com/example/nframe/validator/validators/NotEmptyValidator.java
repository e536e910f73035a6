/*
 * Returns the annotation's message when the string is null or has zero length, and null once it
 * holds any character.
 */
package com.example.nframe.validator.validators;

import com.fenrivan.validator.Validator;
import com.example.nframe.validator.annos.NotEmpty;

public class NotEmptyValidator implements Validator<String, NotEmpty> {
    @Override
    public String validate(String input, NotEmpty notEmpty) {
        return input == null || input.isEmpty() ? notEmpty.message() : null;
    }
}
