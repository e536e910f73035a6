/*
 * Plain data holder for a waiting-task list row, with thirteen fields: eleven Strings and two
 * Dates. Each getter and setter stores or returns its value unchanged, with nothing derived,
 * validated or defaulted, so every field stays null until it is set.
 */
package com.example.nframe.bean;

import com.fenrivan.framework.beanview.BaseBean;

import java.util.Date;

public class WaitListBean extends BaseBean {


    /**
     * string
     * 业务（仓库）:暂存地点
     */
    private String binningPlace;
    /**
     * string
     * 客户名称
     */
    private String custName;
    /**
     * Date
     * 查勘开始时间
     */
    private Date tstBeginTime;
    /**
     * string 任务ID
     */
    private String tstid;
    /**
     * string
     * 委托单位
     */
    private String tallyCompany;
    /**
     * string
     * 货物名称
     */
    private String goodName;
    /**
     * string
     * 理货项目
     * 委托办理业务名称
     */
    private String tallyItemName;
    /**
     * string 件数
     */
    private String tallyAmount;

    public String getBinningPlace() {
        return binningPlace;
    }

    public void setBinningPlace(String binningPlace) {
        this.binningPlace = binningPlace;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    /**
     * Returns the same Date object that was stored, so callers that change it also change this
     * bean's value.
     */
    public Date getTstBeginTime() {
        return tstBeginTime;
    }

    /**
     * Keeps the caller's Date reference without copying it.
     */
    public void setTstBeginTime(Date tstBeginTime) {
        this.tstBeginTime = tstBeginTime;
    }

    public String getTstid() {
        return tstid;
    }

    public void setTstid(String tstid) {
        this.tstid = tstid;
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

    public String getTallyItemName() {
        return tallyItemName;
    }

    public void setTallyItemName(String tallyItemName) {
        this.tallyItemName = tallyItemName;
    }

    /**
     * The count is kept as a String, so any arithmetic on it needs parsing by the caller.
     */
    public String getTallyAmount() {
        return tallyAmount;
    }

    public void setTallyAmount(String tallyAmount) {
        this.tallyAmount = tallyAmount;
    }

    /**
     * transportTypeId is declared further down the class. Java resolves fields at class scope, so
     * a getter placed above the declaration still compiles and reads it.
     */
    public String getTransportTypeId() {
        return transportTypeId;
    }

    public void setTransportTypeId(String transportTypeId) {
        this.transportTypeId = transportTypeId;
    }

    /**
     * Set separately from transportTypeId, and neither setter changes the other, so callers must
     * keep the id and name in step themselves.
     */
    public String getTransportTypeName() {
        return transportTypeName;
    }

    public void setTransportTypeName(String transportTypeName) {
        this.transportTypeName = transportTypeName;
    }

    /**
     * String 运输方式代码ID
     */
    private String transportTypeId;

    /**
     * String 运输方式名称
     */
    private String transportTypeName;
    /**
     * Date 委托书签订时间
     */
    private Date serviceConSignDate;

    /**
     * Returns the stored Date reference itself, not a copy.
     */
    public Date getServiceConSignDate() {
        return serviceConSignDate;
    }

    /**
     * Stores the caller's Date object as passed, so later changes to that object show here.
     */
    public void setServiceConSignDate(Date serviceConSignDate) {
        this.serviceConSignDate = serviceConSignDate;
    }

    /**
     * String 委托办理业务合同编号(委托单号)
     */
    private String serviceConNo;

    /**
     * The number is held as a String, so leading zeros or mixed characters pass through unchanged.
     */
    public String getServiceConNo() {
        return serviceConNo;
    }

    public void setServiceConNo(String serviceConNo) {
        this.serviceConNo = serviceConNo;
    }

    /**
     * String 服务商名称
     */
    private String serviceProviderName;

    /**
     * Null until setServiceProviderName is called, since no constructor or initializer sets it.
     */
    public String getServiceProviderName() {
        return serviceProviderName;
    }

    /**
     * Stores the name exactly as passed, with no trimming or empty-string check.
     */
    public void setServiceProviderName(String serviceProviderName) {
        this.serviceProviderName = serviceProviderName;
    }
}
