/*
 * Carries everything the seal-qualification header needs in one object: the type and status codes
 * that pick the state, the title, content and button texts, and two click listeners. It only
 * stores these values. Choosing the state from type and status is left to the view that reads the
 * bean.
 */
package com.galvedor.bean;

import android.view.View;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * The 签章资质 status header (SealTitleBeanView): type "0" opened, type "1" with status "00"
 * waiting or "01" not opened, any other type failed; texts, the back action and the button.
 */
public class SealTitleBean extends BaseBean {
    /**
     * Run when the header's back control is tapped.
     */
    private View.OnClickListener goBack;
    private String type;
    /**
     * Ignored unless type is "1".
     */
    private String status;
    private String title;
    private String content;
    private String btnTitle;
    /**
     * Listener for the action button labelled by btnTitle.
     */
    private View.OnClickListener btnClick;

    public View.OnClickListener getGoBack() {
        return goBack;
    }

    public void setGoBack(View.OnClickListener goBack) {
        this.goBack = goBack;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public void setBtnTitle(String btnTitle) {
        this.btnTitle = btnTitle;
    }

    public View.OnClickListener getBtnClick() {
        return btnClick;
    }

    public void setBtnClick(View.OnClickListener btnClick) {
        this.btnClick = btnClick;
    }
}
