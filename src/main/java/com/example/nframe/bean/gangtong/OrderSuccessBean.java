/*
 * Bean for a view with a content string and two buttons, each with a title and a click listener.
 * All setters only store their arguments, and none calls forceUpdate, so no change made here
 * triggers that call.
 */
package com.example.nframe.bean.gangtong;

import android.view.View;

import com.fenrivan.framework.beanview.BaseBean;

public class OrderSuccessBean extends BaseBean {
    private String leftTitle;
    private String rightTitle;
    /**
     * Each listener is held as given, may be null and is never invoked by this class; the left and
     * right pairs are independent of each other.
     */
    private View.OnClickListener leftBtnClcik;
    private View.OnClickListener rightBtnClcik;
    private String content;

    public String getLeftTitle() {
        return leftTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }

    public View.OnClickListener getLeftBtnClcik() {
        return leftBtnClcik;
    }

    public void setLeftBtnClcik(View.OnClickListener leftBtnClcik) {
        this.leftBtnClcik = leftBtnClcik;
    }

    public View.OnClickListener getRightBtnClcik() {
        return rightBtnClcik;
    }

    public void setRightBtnClcik(View.OnClickListener rightBtnClcik) {
        this.rightBtnClcik = rightBtnClcik;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
