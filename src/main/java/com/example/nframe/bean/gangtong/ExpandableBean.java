/*
 * Holds a variety group: its code id and name, its child entries and the open flag.
 */
package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.BaseBean;
import java.util.List;

/**
 * A variety group of the variety menu; flag opens it.
 */
public class ExpandableBean extends BaseBean {

    private String codeId;
    private String codeName;
    /**
     * itemList holds the group's child entries; it is stored and returned as given, not copied.
     */
    private List<ExpandableItemBean> itemList;
    private boolean flag;

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public List<ExpandableItemBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ExpandableItemBean> itemList) {
        this.itemList = itemList;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * Only flag calls forceUpdate, so opening or closing a group can happen while it is shown.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
        forceUpdate();
    }
}
