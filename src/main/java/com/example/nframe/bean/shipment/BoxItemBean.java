/*
 * Holds one box record as plain fields with getters and setters: the car it belongs to, its
 * number, weight, add time, process step, status, adding user and a seal number. Unlike the batch
 * beans it does not override getId, so the box key in tstBoxId is reachable only through
 * getTstBoxId.
 */
package com.example.nframe.bean.shipment;

import com.fenrivan.framework.beanview.BaseBean;

import java.util.Date;

public class BoxItemBean extends BaseBean {

    private String tstBoxId;//箱子主键
    /**
     * Holds the same kind of value as CarItemBean.tstCarId, which is how a box is tied to a car
     * record.
     */
    private String tstBoxCarId;//关联小车主键
    private String tstBoxNo;//箱子编号
    /**
     * Weight is stored as text, so arithmetic needs a parse by the caller, and a value like "12.5"
     * is kept exactly as given.
     */
    private String tstBoxWeight;//重量
    private Date tstBoxAddTime;//添加时间
    /**
     * Free text with no check against a fixed set of steps, so any string is accepted.
     */
    private String tstBoxStepInfo;//当前流程（装箱，装车，送样）
    private String tstBoxStatus;//是否有效1有效0无效
    private String tstBoxAddUserId;//添加用户id
    private String tstBoxAddUserName;//添加用户描述

    private String tstBoxSealNumber;

    public String getTstBoxWeight() {
        return tstBoxWeight;
    }

    public void setTstBoxWeight(String tstBoxWeight) {
        this.tstBoxWeight = tstBoxWeight;
    }

    public String getTstBoxId() {
        return tstBoxId;
    }

    public void setTstBoxId(String tstBoxId) {
        this.tstBoxId = tstBoxId;
    }

    public String getTstBoxCarId() {
        return tstBoxCarId;
    }

    public void setTstBoxCarId(String tstBoxCarId) {
        this.tstBoxCarId = tstBoxCarId;
    }

    public String getTstBoxNo() {
        return tstBoxNo;
    }

    public void setTstBoxNo(String tstBoxNo) {
        this.tstBoxNo = tstBoxNo;
    }

    public Date getTstBoxAddTime() {
        return tstBoxAddTime;
    }

    public void setTstBoxAddTime(Date tstBoxAddTime) {
        this.tstBoxAddTime = tstBoxAddTime;
    }

    public String getTstBoxStepInfo() {
        return tstBoxStepInfo;
    }

    public void setTstBoxStepInfo(String tstBoxStepInfo) {
        this.tstBoxStepInfo = tstBoxStepInfo;
    }

    public String getTstBoxStatus() {
        return tstBoxStatus;
    }

    public void setTstBoxStatus(String tstBoxStatus) {
        this.tstBoxStatus = tstBoxStatus;
    }

    public String getTstBoxAddUserId() {
        return tstBoxAddUserId;
    }

    public void setTstBoxAddUserId(String tstBoxAddUserId) {
        this.tstBoxAddUserId = tstBoxAddUserId;
    }

    public String getTstBoxAddUserName() {
        return tstBoxAddUserName;
    }

    public void setTstBoxAddUserName(String tstBoxAddUserName) {
        this.tstBoxAddUserName = tstBoxAddUserName;
    }

    public String getTstBoxSealNumber() {
        return tstBoxSealNumber;
    }

    public void setTstBoxSealNumber(String tstBoxSealNumber) {
        this.tstBoxSealNumber = tstBoxSealNumber;
    }
}
