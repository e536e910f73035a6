/*
 * Bean holding a name, a total, two title-and-number pairs and one more number, all as strings,
 * plus a flag for the title. Setters only store values, and none calls forceUpdate.
 */
package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.BaseBean;

public class PayDetailsBean extends BaseBean {
    /**
     * Starts true, so the title is shown unless setShowTitle(false) is called.
     */
    private boolean showTitle=true;

    private String name;
    /**
     * Amounts are text, and the class does not check that allNmb agrees with depositNmb, feeNmb or
     * any other field.
     */
    private String allNmb;
    /**
     * Each title is stored apart from its number, so one can be set without the other.
     */
    private String depositTitle;
    private String depositNmb;
    private String feeTitle;
    private String feeNmb;
    private String userNmb;

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAllNmb() {
        return allNmb;
    }

    public void setAllNmb(String allNmb) {
        this.allNmb = allNmb;
    }

    public String getDepositTitle() {
        return depositTitle;
    }

    public void setDepositTitle(String depositTitle) {
        this.depositTitle = depositTitle;
    }

    public String getDepositNmb() {
        return depositNmb;
    }

    public void setDepositNmb(String depositNmb) {
        this.depositNmb = depositNmb;
    }

    public String getFeeTitle() {
        return feeTitle;
    }

    public void setFeeTitle(String feeTitle) {
        this.feeTitle = feeTitle;
    }

    public String getFeeNmb() {
        return feeNmb;
    }

    public void setFeeNmb(String feeNmb) {
        this.feeNmb = feeNmb;
    }

    public String getUserNmb() {
        return userNmb;
    }

    public void setUserNmb(String userNmb) {
        this.userNmb = userNmb;
    }
}
