package com.example.nframe.bean.gangtong;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A procedure button of a delivery batch: the fields of MyOrderBottomBean, the batch it
 * belongs to and its click callback.
 */
public class EtcBtnItemBean extends MyOrderBottomBean {

    private String deliveryId;

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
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

    public interface OnClickListener {
        void onClick(EtcBtnItemBean bean);
    }
}
