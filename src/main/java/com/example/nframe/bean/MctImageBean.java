/*
 * Holds one picked photo: its local path, its caption as the form value, its position and a click
 * callback. The callback lives only in memory, so a bean read back from JSON has none until one is
 * set again.
 */
package com.example.nframe.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.framework.beanview.FormBean;

/**
 * One picked photo (a local path) with its caption as value; drafts keep these through CacheProvider.
 */
public class MctImageBean extends FormBean {
    private String picUrl;
    private String value;
    private int index;
    /**
     * fastjson skips this field both ways, so a stored draft never holds the listener and a
     * restored bean's listener is null.
     */
    @JSONField(serialize = false, deserialize = false)
    private OnClickListener onClickListener;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        this.value = value == null ? null : String.valueOf(value);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(MctImageBean item);
    }
}
