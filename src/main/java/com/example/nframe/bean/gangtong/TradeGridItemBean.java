/*
 * Holds one hot port or delivery place: its warehouse id and name, a distance as text, a position
 * and a click callback that stays out of JSON. The callback receives the entry itself, so a
 * handler reads warehouseId or index from it.
 */
package com.example.nframe.bean.gangtong;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.framework.beanview.BaseBean;

/**
 * A hot port or delivery place (ebp_getHotPortsInfo).
 */
public class TradeGridItemBean extends BaseBean {

    private String warehouseId;
    private String warehouseName;
    /**
     * distant is kept as text, not parsed into a number.
     */
    private String distant;
    /**
     * index is a plain int that stays 0 until set.
     */
    private int index;

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getDistant() {
        return distant;
    }

    public void setDistant(String distant) {
        this.distant = distant;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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
        void onClick(TradeGridItemBean bean);
    }
}
