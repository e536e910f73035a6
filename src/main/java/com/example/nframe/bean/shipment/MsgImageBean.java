/*
 * Describes one picture in an ExceBean list by its URL string and index, with a click callback
 * that receives the item itself.
 */
package com.example.nframe.bean.shipment;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.framework.beanview.BaseBean;

public class MsgImageBean extends BaseBean {
    private String picUrl;
    private int index;
    /**
     * Ignored by fastjson in both directions, so serialized pictures carry only picUrl and index,
     * and listeners must be set again after parsing.
     */
    @JSONField(deserialize = false, serialize = false)
    private OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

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

    public interface OnClickListener {
        void onClick(MsgImageBean item);
    }
}
