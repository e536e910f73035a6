/*
 * Form bean keeping a tridId and a value that is always stored as text.
 */
package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.FormBean;

public class CancleApplyBean extends FormBean {

    private String value;
    private String tridId;

    /**
     * A null argument becomes the text "null" through String.valueOf.
     */
    @Override
    public void setValue(Object value) {
        this.value = String.valueOf(value);
    }

    public String getValue() {
        return value;
    }

    public String getTridId() {
        return tridId;
    }

    public void setTridId(String tridId) {
        this.tridId = tridId;
    }
}
