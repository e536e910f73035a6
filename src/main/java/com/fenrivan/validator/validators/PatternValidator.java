/*
 * Returns the Pattern message when a non-null String fails to match the whole regex; a match or
 * null yields null.
 */
package com.fenrivan.validator.validators;

import com.fenrivan.validator.Validator;
import com.fenrivan.validator.annos.Pattern;

public class PatternValidator implements Validator<String, Pattern> {
    @Override
    public String validate(String input, Pattern pattern) {
        // Null is left to NotNull.
        return input != null && !input.matches(pattern.regex()) ? pattern.message() : null;
    }
}
