package com.fenrivan.beanview.bean.form;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * A full-width button row; when enabled, a click posts its queryCode with the bean.
 */
public class ButtonBean extends BaseBean {
    private String text;
    private boolean disable;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        forceUpdate();
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
        forceUpdate();
    }
}
