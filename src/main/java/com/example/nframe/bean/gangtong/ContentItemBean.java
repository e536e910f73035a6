/*
 * Holds one attribute as a name and value pair, both kept as text; neither setter calls
 * forceUpdate.
 */
package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * One goods attribute of a listing (ebp_getListDetail "attributes").
 */
public class ContentItemBean extends BaseBean {

    private String attrName;
    private String attrValue;

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }
}
