/*
 * Holds five String properties for a list heading, each with a plain getter and setter and no
 * validation, so every value stays null until set.
 */
package com.example.nframe.bean.wuliu;

import com.fenrivan.framework.beanview.BaseBean;

public class EntrustTitleBean extends BaseBean {

    /**
     * These fields share names with EntrustItemBean, but the two classes are separate types, so
     * values must be copied across explicitly.
     */
    private String loaStatusCn;
    private String listTitle;
    private String loaStartPort;
    private String loaEndPort;
    private String loaNo;

    public String getLoaStatusCn() {
        return loaStatusCn;
    }

    public void setLoaStatusCn(String loaStatusCn) {
        this.loaStatusCn = loaStatusCn;
    }

    public String getLoaNo() {
        return loaNo;
    }

    public void setLoaNo(String loaNo) {
        this.loaNo = loaNo;
    }

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public String getLoaStartPort() {
        return loaStartPort;
    }

    public void setLoaStartPort(String loaStartPort) {
        this.loaStartPort = loaStartPort;
    }

    public String getLoaEndPort() {
        return loaEndPort;
    }

    public void setLoaEndPort(String loaEndPort) {
        this.loaEndPort = loaEndPort;
    }
}
