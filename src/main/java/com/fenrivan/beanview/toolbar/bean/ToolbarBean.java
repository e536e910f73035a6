package com.fenrivan.beanview.toolbar.bean;

import android.view.View;

import com.example.nframe.toolbar.bean.ToolbarCenterBean;

/**
 * The toolbar bean of the framework's pages: ToolbarCenterBean, whose right-button click is set
 * as setRightClick here.
 */
public class ToolbarBean extends ToolbarCenterBean {
    public void setRightClick(View.OnClickListener rightClick) {
        setRightBtnClick(rightClick);
    }
}
