/*
 * Marks a field whose value must not be null; runtime retention lets NotNullValidator, named in
 * Constraint, read it.
 */
package com.fenrivan.validator.annos;

import com.fenrivan.validator.validators.NotNullValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(validatedBy = {NotNullValidator.class})
public @interface NotNull {
    // Returned by NotNullValidator as the error when the field is null.
    String message();
}
