package com.example.nframe.bean;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * A line of text, set after the row is shown (the address on CommitPageMaker).
 */
public class TextTitleBean extends BaseBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        forceUpdate();
    }
}
