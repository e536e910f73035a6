/*
 * Collects field errors in the order they are added; the first error's message is the default
 * message, and null is returned when there are none.
 */
package com.fenrivan.validator;

import java.util.LinkedList;
import java.util.List;

public class ValidResult {

    private List<FieldError> list = new LinkedList<>();

    protected void addResult(String errorMessage,String fieldName){
        list.add(new FieldError(errorMessage,fieldName));
    }

    public String getDefaultMessage() {
        return list.isEmpty() ? null : list.get(0).getMessage();
    }

    public boolean hasError(){
        return !list.isEmpty();
    }

    public List<FieldError> getFieldErrors() {
        return list;
    }
}
