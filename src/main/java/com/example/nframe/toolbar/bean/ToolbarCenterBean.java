/*
 * Carries a toolbar's title, right-button label and the right and back click listeners for
 * ToolbarCenterBeanView.
 */
package com.example.nframe.toolbar.bean;

import android.view.View;

import com.fenrivan.framework.beanview.BaseBean;

public class ToolbarCenterBean extends BaseBean {

    private View.OnClickListener rightBtnClick;
    private String rightBtn; //右侧 符号

    /**
     * Read by ToolbarCenterBeanView at each back click; null makes the click do nothing.
     */
    private View.OnClickListener goBackClick;
    private String title; //标题


    public View.OnClickListener getRightBtnClick() {
        return rightBtnClick;
    }

    public void setRightBtnClick(View.OnClickListener rightBtnClick) {
        this.rightBtnClick = rightBtnClick;
    }

    public String getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(String rightBtn) {
        this.rightBtn = rightBtn;
    }
    public View.OnClickListener getGoBackClick() {
        return goBackClick;
    }

    public void setGoBackClick(View.OnClickListener goBackClick) {
        this.goBackClick = goBackClick;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only the title setter calls forceUpdate; the other setters just store their value.
     */
    public void setTitle(String title) {
        this.title = title;
        forceUpdate();
    }

}
