/*
 * Holds the bottom bar's title, button label, amount and button listener.
 */
package com.example.nframe.bean.gangtong;

import android.view.View;
import com.fenrivan.framework.beanview.BaseBean;

/**
 * The bottom bar of the response page: the amount to pay or receive and the button.
 */
public class OrderOkBottomBean extends BaseBean {

    private String title;
    private String btnTitle;
    private String payNmb;
    private View.OnClickListener btnClick;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public void setBtnTitle(String btnTitle) {
        this.btnTitle = btnTitle;
    }

    public String getPayNmb() {
        return payNmb;
    }

    /**
     * Only the amount calls forceUpdate, so it is the field that can change after the bar is
     * shown; OrderOkBottomBeanView prefixes it with ￥, turning "300" into "￥300".
     */
    public void setPayNmb(String payNmb) {
        this.payNmb = payNmb;
        forceUpdate();
    }

    public View.OnClickListener getBtnClick() {
        return btnClick;
    }

    public void setBtnClick(View.OnClickListener btnClick) {
        this.btnClick = btnClick;
    }
}
