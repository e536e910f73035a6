/*
 * Marks a String field whose non-null value must match regex; PatternValidator, named in
 * Constraint, checks it at runtime.
 */
package com.fenrivan.validator.annos;

import com.fenrivan.validator.validators.PatternValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(validatedBy = {PatternValidator.class})
public @interface Pattern {
    // Must match the whole string, since PatternValidator uses String.matches.
    String regex();

    String message();
}
