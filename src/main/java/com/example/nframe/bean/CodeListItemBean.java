/*
 * Holds a list item's tstbBoxNo and tstbBoxState as plain strings with unchecked getters and
 * setters. Both stay null until they are set.
 */
package com.example.nframe.bean;

import com.fenrivan.framework.beanview.BaseBean;

public class CodeListItemBean extends BaseBean {
    private String tstbBoxNo;
    private String tstbBoxState;

    public String getTstbBoxNo() {
        return tstbBoxNo;
    }

    public void setTstbBoxNo(String tstbBoxNo) {
        this.tstbBoxNo = tstbBoxNo;
    }

    public String getTstbBoxState() {
        return tstbBoxState;
    }

    public void setTstbBoxState(String tstbBoxState) {
        this.tstbBoxState = tstbBoxState;
    }
}
