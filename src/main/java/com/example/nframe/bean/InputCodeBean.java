/*
 * Holds a labelled code field's title and text value plus two display flags, click and inputStyle;
 * none of the setters calls forceUpdate.
 */
package com.example.nframe.bean;

import com.fenrivan.framework.beanview.FormBean;

/**
 * A labelled code field. click makes it read-only; inputStyle shows the value as plain text.
 */
public class InputCodeBean extends FormBean {
    private String title;
    private String value;
    private boolean click;
    private boolean inputStyle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        // Any object is stored through String.valueOf, so 42 becomes "42"; null stays null rather
        // than turning into "null".
        this.value = value == null ? null : String.valueOf(value);
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean isInputStyle() {
        return inputStyle;
    }

    public void setInputStyle(boolean inputStyle) {
        this.inputStyle = inputStyle;
    }
}
