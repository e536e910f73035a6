/*
 * Marks an annotation type as a validation constraint; Validation runs each validator class listed
 * in validatedBy on fields carrying that annotation.
 */
package com.fenrivan.validator.annos;

import com.fenrivan.validator.Validator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注注解
 */

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface Constraint {
    Class<? extends Validator<?, ?>>[] validatedBy();
}
