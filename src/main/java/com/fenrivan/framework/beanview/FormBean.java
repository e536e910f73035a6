package com.fenrivan.framework.beanview;

/**
 * A bean that holds one form value under a key.
 */
public abstract class FormBean extends BaseBean {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public abstract void setValue(Object value);

    public abstract Object getValue();
}
