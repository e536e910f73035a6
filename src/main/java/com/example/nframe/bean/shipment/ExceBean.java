/*
 * Backs a form field that holds a text value, a list of MsgImageBean pictures and a button click
 * listener. Replacing the picture list calls forceUpdate.
 */
package com.example.nframe.bean.shipment;

import android.view.View;

import com.fenrivan.framework.beanview.FormBean;

import java.util.ArrayList;
import java.util.List;

public class ExceBean extends FormBean {
    private String value;

    /**
     * Starts as an empty list, so getPicUrl stays non-null until setPicUrl is given null.
     */
    private List<MsgImageBean> picUrl = new ArrayList<>();
    private View.OnClickListener btnClick;

    public List<MsgImageBean> getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(List<MsgImageBean> picUrl) {
        this.picUrl = picUrl;
        forceUpdate();
    }

    public View.OnClickListener getBtnClick() {
        return btnClick;
    }

    public void setBtnClick(View.OnClickListener btnClick) {
        this.btnClick = btnClick;
    }

    public String getValue() {
        return value;
    }

    /**
     * Stores String.valueOf of the argument, so null becomes "null".
     */
    @Override
    public void setValue(Object value) {
        this.value = String.valueOf(value);
    }
}
