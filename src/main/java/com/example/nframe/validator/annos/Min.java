/*
 * Runtime field constraint checked by MinValidator, carrying the bound min and the message
 * reported when the check fails.
 */
package com.example.nframe.validator.annos;

import com.example.nframe.validator.validators.MinValidator;
import com.fenrivan.validator.annos.Constraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(validatedBy = {MinValidator.class})
public @interface Min {
    // An int, so only whole-number bounds can be given.
    int min();

    String message();
}
