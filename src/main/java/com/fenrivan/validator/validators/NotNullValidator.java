/*
 * Returns the NotNull message for a null value of any type, otherwise null, meaning no error.
 */
package com.fenrivan.validator.validators;

import com.fenrivan.validator.Validator;
import com.fenrivan.validator.annos.NotNull;

public class NotNullValidator implements Validator<Object, NotNull> {
    @Override
    public String validate(Object input, NotNull notNull) {
        return input == null ? notNull.message() : null;
    }
}
