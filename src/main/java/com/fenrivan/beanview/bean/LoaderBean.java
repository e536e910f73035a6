package com.fenrivan.beanview.bean;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * The footer row of a list that loads more: a message, with or without a spinner.
 */
public class LoaderBean extends BaseBean {
    private String msg;
    private boolean showLoading;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }
}
