/*
 * Holds one entry's data as sixteen String properties, each read and written through a plain
 * getter and setter with no validation, conversion or default, so every property is null until its
 * setter is called. Status, times, weight and remarks are all kept as text, so any parsing, unit
 * handling or formatting has to happen wherever the values are read.
 */
package com.example.nframe.bean.wuliu;

import com.fenrivan.framework.beanview.BaseBean;

public class EntrustItemBean extends BaseBean {

    /**
     * Field order differs from accessor order; only the names tie each getter and setter to its
     * field.
     */
    private String listTitle;
    private String loaEndPort;
    private String loaStartPort;
    private String tradeId;
    private String loaTransportationType;
    private String loaPackageType;
    /**
     * loaStatus and loaStatusCn are independent fields; setting one never changes the other, so a
     * caller that updates the status must set both to keep them matching.
     */
    private String loaStatus;
    private String loaStatusCn;
    /**
     * Both times are raw strings; nothing here checks their format or that one comes before the
     * other.
     */
    private String loaEstimatedTime;
    /**
     * Weight is text, so no numeric range or unit is enforced and an empty string is accepted as
     * readily as a number.
     */
    private String loaWeight;
    private String loaStatusRemark;
    private String loaRemark;
    private String loaLeaveTime;
    private String loaNo;
    /**
     * Stored as given, like loaNo; neither number is checked for presence or uniqueness.
     */
    private String loaWthtNo;
    private String loaCargoTypeName;

    public String getLoaCargoTypeName() {
        return loaCargoTypeName;
    }

    public void setLoaCargoTypeName(String loaCargoTypeName) {
        this.loaCargoTypeName = loaCargoTypeName;
    }

    public String getLoaWthtNo() {
        return loaWthtNo;
    }

    public void setLoaWthtNo(String loaWthtNo) {
        this.loaWthtNo = loaWthtNo;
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

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getLoaTransportationType() {
        return loaTransportationType;
    }

    public void setLoaTransportationType(String loaTransportationType) {
        this.loaTransportationType = loaTransportationType;
    }

    public String getLoaPackageType() {
        return loaPackageType;
    }

    public void setLoaPackageType(String loaPackageType) {
        this.loaPackageType = loaPackageType;
    }

    public String getLoaStatus() {
        return loaStatus;
    }

    public void setLoaStatus(String loaStatus) {
        this.loaStatus = loaStatus;
    }

    public String getLoaStatusCn() {
        return loaStatusCn;
    }

    public void setLoaStatusCn(String loaStatusCn) {
        this.loaStatusCn = loaStatusCn;
    }

    public String getLoaLeaveTime() {
        return loaLeaveTime;
    }

    public void setLoaLeaveTime(String loaLeaveTime) {
        this.loaLeaveTime = loaLeaveTime;
    }

    public String getLoaEstimatedTime() {
        return loaEstimatedTime;
    }

    public void setLoaEstimatedTime(String loaEstimatedTime) {
        this.loaEstimatedTime = loaEstimatedTime;
    }

    public String getLoaWeight() {
        return loaWeight;
    }

    public void setLoaWeight(String loaWeight) {
        this.loaWeight = loaWeight;
    }

    public String getLoaStatusRemark() {
        return loaStatusRemark;
    }

    public void setLoaStatusRemark(String loaStatusRemark) {
        this.loaStatusRemark = loaStatusRemark;
    }

    public String getLoaRemark() {
        return loaRemark;
    }

    public void setLoaRemark(String loaRemark) {
        this.loaRemark = loaRemark;
    }


}
