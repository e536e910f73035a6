/*
 * Holds a child entry of a drop-down or the variety menu: its code id and value, the id and title
 * of its parent group, its display text and a click callback. No setter calls forceUpdate. The
 * callback is held in memory only and is handed the entry itself, so a handler can read its codeId
 * or parentId.
 */
package com.example.nframe.bean.gangtong;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.framework.beanview.BaseBean;

/**
 * A child entry of a drop-down or of the variety menu (ebp_getLDGTSubVarietyInfo,
 * ebp_getAllTradeStatus: id and text).
 */
public class ExpandableItemBean extends BaseBean {

    private String codeId;
    private String codeValue;
    /**
     * parentId and parentTitle tie the entry to its group, so a handler can tell which group the
     * choice came from.
     */
    private String parentId;
    private String parentTitle;
    private String text;

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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
     * The handler receives the clicked entry itself.
     */
    public interface OnClickListener {
        void onClick(ExpandableItemBean bean);
    }
}
