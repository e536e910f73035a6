package com.fenrivan.beanview.bean.util;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * One cell of a TabCustomBean: its text and whether its drop-down is open.
 */
public class TabCustomBaseBean extends BaseBean {
    private String text;
    private boolean show;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
