package com.example.nframe.bean;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * A button row; AddBtnBeanView posts the bean's queryCode when it is clicked.
 */
public class AddBtnBean extends BaseBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        forceUpdate();
    }
}
