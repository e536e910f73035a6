package com.fenrivan.validator.validators;

import com.fenrivan.validator.Validator;
import com.fenrivan.validator.annos.Size;

public class SizeValidator implements Validator<String, Size> {
    @Override
    public String validate(String input, Size size) {
        // Null is left to NotNull; the bounds are inclusive.
        return input != null && (input.length() < size.min() || input.length() > size.max()) ? size.message() : null;
    }
}
