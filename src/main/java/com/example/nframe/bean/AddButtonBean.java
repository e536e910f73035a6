/*
 * Holds a button's title text and its View.OnClickListener on a BaseBean, storing and returning
 * both values exactly as passed, with no checks or defaults.
 */
package com.example.nframe.bean;

import android.view.View;

import com.fenrivan.framework.beanview.BaseBean;

public class AddButtonBean extends BaseBean {
    private String title;
    private View.OnClickListener btnClick;

    public View.OnClickListener getBtnClick() {
        return btnClick;
    }

    public void setBtnClick(View.OnClickListener btnClick) {
        this.btnClick = btnClick;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
