/*
 * Marks a String field whose length must lie between min and max; SizeValidator, named in
 * Constraint, reads it at runtime.
 */
package com.fenrivan.validator.annos;

import com.fenrivan.validator.validators.SizeValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(validatedBy = {SizeValidator.class})
public @interface Size {
    // Both bounds are inclusive: with min 2 and max 4, lengths 2, 3 and 4 pass.
    int min();

    int max();

    String message();
}
