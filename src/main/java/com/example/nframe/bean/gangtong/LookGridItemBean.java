/*
 * Grid entry with a code value, list number, code id and index, plus a callback that receives the
 * entry itself.
 */
package com.example.nframe.bean.gangtong;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.framework.beanview.BaseBean;

public class LookGridItemBean extends BaseBean {

    private String codeValue;
    private String listNum;
    private String codeId;

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public String getListNum() {
        return listNum;
    }

    public void setListNum(String listNum) {
        this.listNum = listNum;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    /**
     * Both flags keep fastjson from reading or writing the listener, so it never travels in JSON.
     */
    @JSONField(deserialize = false, serialize = false)
    private OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    /**
     * The callback takes the clicked bean, so one listener can serve many entries and tell them
     * apart.
     */
    public interface OnClickListener {
        void onClick(LookGridItemBean bean);
    }
    /**
     * Defaults to 0 and, unlike the listener, is not excluded from JSON.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
