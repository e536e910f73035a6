/*
 * A validation failure: the message and the name of the field that failed, both fixed at
 * construction.
 */
package com.fenrivan.validator;

/**
 * 字段校验错误
 */

public class FieldError {

    private final String message;
    private final String fieldName;

    public FieldError(String message, String fieldName) {
        this.message = message;
        this.fieldName = fieldName;
    }

    public String getMessage() {
        return message;
    }

    public String getFieldName() {
        return fieldName;
    }
}
