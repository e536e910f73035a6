/*
 * Plain data holder for a detail header, with ten String fields and one Date. Each getter and
 * setter stores or returns its value unchanged, with no validation, defaults or derived values, so
 * every field stays null until its setter is called.
 */
package com.example.nframe.bean;

import com.fenrivan.framework.beanview.BaseBean;

import java.util.Date;

public class DetailsTitleBean extends BaseBean {
    /**
     * Like every field here, it has no initializer and no constructor sets it, so it is null until
     * setTallyid runs.
     */
    private String tallyid;
    private String tallyConNO;
    private String tallyCompany;
    private String goodName;
    private String tallyItem;
    private String tallyBigVariety;
    private String tallySmallVariety;
    /**
     * Kept apart from tallySmallVariety, and neither setter updates the other, so callers must set
     * both to keep them matching.
     */
    private String tallySmallVarietyName;
    /**
     * The amount is kept as text, so any numeric parsing, summing or formatting is left to the
     * caller.
     */
    private String tallyAmount;
    /**
     * The setter keeps the Date reference it is given rather than a copy, so later changes to that
     * Date object show through getTallySignDate.
     */
    private Date tallySignDate;
    /**
     * Only the transport type's name is held here. WaitListBean also carries a transportTypeId,
     * but no such field exists in this class.
     */
    private String transportTypeName;

    public String getTransportTypeName() {
        return transportTypeName;
    }

    public void setTransportTypeName(String transportTypeName) {
        this.transportTypeName = transportTypeName;
    }

    public String getTallySmallVarietyName() {
        return tallySmallVarietyName;
    }

    public void setTallySmallVarietyName(String tallySmallVarietyName) {
        this.tallySmallVarietyName = tallySmallVarietyName;
    }

    public String getTallyConNO() {
        return tallyConNO;
    }

    public void setTallyConNO(String tallyConNO) {
        this.tallyConNO = tallyConNO;
    }

    public String getTallyCompany() {
        return tallyCompany;
    }

    public void setTallyCompany(String tallyCompany) {
        this.tallyCompany = tallyCompany;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getTallyItem() {
        return tallyItem;
    }

    public void setTallyItem(String tallyItem) {
        this.tallyItem = tallyItem;
    }

    public String getTallyBigVariety() {
        return tallyBigVariety;
    }

    public void setTallyBigVariety(String tallyBigVariety) {
        this.tallyBigVariety = tallyBigVariety;
    }

    public String getTallySmallVariety() {
        return tallySmallVariety;
    }

    public void setTallySmallVariety(String tallySmallVariety) {
        this.tallySmallVariety = tallySmallVariety;
    }

    public String getTallyAmount() {
        return tallyAmount;
    }

    public void setTallyAmount(String tallyAmount) {
        this.tallyAmount = tallyAmount;
    }

    public Date getTallySignDate() {
        return tallySignDate;
    }

    public void setTallySignDate(Date tallySignDate) {
        this.tallySignDate = tallySignDate;
    }

    public String getTallyid() {
        return tallyid;
    }

    public void setTallyid(String tallyid) {
        this.tallyid = tallyid;
    }
}
