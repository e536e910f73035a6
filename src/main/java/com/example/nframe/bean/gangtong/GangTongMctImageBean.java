/*
 * Holds one photo of the publish form: its path in picUrl, its position in index, its caption as
 * the form value and a click callback kept out of JSON.
 */
package com.example.nframe.bean.gangtong;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.framework.beanview.FormBean;

/**
 * A picked photo of the publish form; value is its caption.
 */
public class GangTongMctImageBean extends FormBean {

    private String picUrl;
    private int index;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private String value;

    @Override
    public void setValue(Object value) {
        // Non-null input is stored through String.valueOf, so the number 3 becomes "3"; null is
        // kept as null.
        this.value = value == null ? null : String.valueOf(value);
    }

    public String getValue() {
        return value;
    }

    /**
     * Set in code after parsing; kept out of JSON.
     */
    @JSONField(serialize = false, deserialize = false)
    private OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The callback receives the bean that was clicked, so the handler can read its index.
     */
    public interface OnClickListener {
        void onClick(GangTongMctImageBean bean);
    }
}
