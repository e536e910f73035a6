/*
 * Returns the annotation's message when an integer is below its minimum, and null for null or
 * in-range input.
 */
package com.example.nframe.validator.validators;

import com.fenrivan.validator.Validator;
import com.example.nframe.validator.annos.Min;

public class MinValidator implements Validator<Integer, Min> {
    @Override
    public String validate(Integer input, Min minAnno) {
        return input != null && input < minAnno.min() ? minAnno.message() : null;
    }
}
