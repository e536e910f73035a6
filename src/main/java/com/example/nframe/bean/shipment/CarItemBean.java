/*
 * Holds one car record that belongs to an outer-box batch, with plain getters and setters and no
 * validation. It does not override getId, so the key in tstCarId is reachable only through
 * getTstCarId.
 */
package com.example.nframe.bean.shipment;

import com.fenrivan.framework.beanview.BaseBean;

import java.util.Date;

public class CarItemBean extends BaseBean {

    private String tstCarId;//主键
    /**
     * Holds the same kind of value as BatchItemBean.tstBatchId, while BoxItemBean.tstBoxCarId
     * points at tstCarId, which chains batch to car to box.
     */
    private String tstCarBatchId;//关联外箱批次主键
    private String tstCarName;//候车名
    private Date tstCarAddTime;//加入外箱批次时间
    /**
     * Kept as text, so comparisons must use the strings "0" and "1".
     */
    private String tstCarStatus;//0无效1有效
    private String tstCarAddUserId;//添加用户id
    private String tstCarAddUserName;//添加用户描述

    public String getTstCarId() {
        return tstCarId;
    }

    public void setTstCarId(String tstCarId) {
        this.tstCarId = tstCarId;
    }

    public String getTstCarBatchId() {
        return tstCarBatchId;
    }

    public void setTstCarBatchId(String tstCarBatchId) {
        this.tstCarBatchId = tstCarBatchId;
    }

    public String getTstCarName() {
        return tstCarName;
    }

    public void setTstCarName(String tstCarName) {
        this.tstCarName = tstCarName;
    }

    public Date getTstCarAddTime() {
        return tstCarAddTime;
    }

    public void setTstCarAddTime(Date tstCarAddTime) {
        this.tstCarAddTime = tstCarAddTime;
    }

    public String getTstCarAddUserId() {
        return tstCarAddUserId;
    }

    public void setTstCarAddUserId(String tstCarAddUserId) {
        this.tstCarAddUserId = tstCarAddUserId;
    }

    public String getTstCarAddUserName() {
        return tstCarAddUserName;
    }

    public void setTstCarAddUserName(String tstCarAddUserName) {
        this.tstCarAddUserName = tstCarAddUserName;
    }

    public String getTstCarStatus() {
        return tstCarStatus;
    }

    public void setTstCarStatus(String tstCarStatus) {
        this.tstCarStatus = tstCarStatus;
    }
}
