package com.example.nframe.bean;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * Shows a code (the container number on CommitPageMaker) as the form's heading.
 */
public class TitleCodeBean extends BaseBean {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        forceUpdate();
    }
}
