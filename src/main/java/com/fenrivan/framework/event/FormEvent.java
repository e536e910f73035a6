/*
 * Carries one form value change, posted by BeanView.postFormEvent with the posting view's sign
 * object so that receivers can filter by page.
 */
package com.fenrivan.framework.event;

public class FormEvent {
    private Object signObj;
    private String key;
    private Object value;

    public FormEvent(Object signObj, String key, Object value) {
        this.signObj = signObj;
        this.key = key;
        this.value = value;
    }

    public Object getSignObj() {
        return signObj;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
