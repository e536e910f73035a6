/*
 * Returns the NotEmpty message for a null or zero-length String, otherwise null, meaning no error.
 */
package com.fenrivan.validator.validators;

import com.fenrivan.validator.Validator;
import com.fenrivan.validator.annos.NotEmpty;

public class NotEmptyValidator implements Validator<String, NotEmpty> {
    @Override
    public String validate(String input, NotEmpty notEmpty) {
        // Whitespace such as " " has length 1 and passes.
        return input == null || input.isEmpty() ? notEmpty.message() : null;
    }
}
