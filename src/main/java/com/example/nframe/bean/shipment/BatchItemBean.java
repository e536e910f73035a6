/*
 * Holds one outer-box batch record as plain fields with getters and setters, and reports
 * tstBatchId as the bean's id through the getId override. Code that looks items up by getId
 * therefore sees the batch primary key. No setter checks or converts its input: the creation time
 * stays a java.util.Date and the status flag stays a String.
 */
package com.example.nframe.bean.shipment;

import com.fenrivan.framework.beanview.BaseBean;

import java.util.Date;

public class BatchItemBean extends BaseBean {
    private String tstBatchId;//主键
    private String tstBatchTaskId;//关联任务单主键
    private String tstBatchName;//外箱批次名
    private String tstBatchNo;//外箱批次号
    private Date tstBatchCreatTime;//创建时间
    private String tstBatchCreatUserId;//创建外箱批次用户id
    private String tstBatchCreatUserName;//创建外箱批次用户描述
    private String tstBatchState;
    /**
     * Kept as text, so a check for the valid state must compare with the string "1", not the
     * number 1.
     */
    private String tstBatchStatus;//1有效，0无效


    public String getTstBatchId() {
        return tstBatchId;
    }

    public void setTstBatchId(String tstBatchId) {
        this.tstBatchId = tstBatchId;
    }

    public String getTstBatchTaskId() {
        return tstBatchTaskId;
    }

    public void setTstBatchTaskId(String tstBatchTaskId) {
        this.tstBatchTaskId = tstBatchTaskId;
    }

    public String getTstBatchName() {
        return tstBatchName;
    }

    public void setTstBatchName(String tstBatchName) {
        this.tstBatchName = tstBatchName;
    }

    public String getTstBatchNo() {
        return tstBatchNo;
    }

    public void setTstBatchNo(String tstBatchNo) {
        this.tstBatchNo = tstBatchNo;
    }

    public Date getTstBatchCreatTime() {
        return tstBatchCreatTime;
    }

    public void setTstBatchCreatTime(Date tstBatchCreatTime) {
        this.tstBatchCreatTime = tstBatchCreatTime;
    }

    public String getTstBatchCreatUserId() {
        return tstBatchCreatUserId;
    }

    public void setTstBatchCreatUserId(String tstBatchCreatUserId) {
        this.tstBatchCreatUserId = tstBatchCreatUserId;
    }

    public String getTstBatchCreatUserName() {
        return tstBatchCreatUserName;
    }

    public void setTstBatchCreatUserName(String tstBatchCreatUserName) {
        this.tstBatchCreatUserName = tstBatchCreatUserName;
    }

    public String getTstBatchState() {
        return tstBatchState;
    }

    public void setTstBatchState(String tstBatchState) {
        this.tstBatchState = tstBatchState;
    }

    public String getTstBatchStatus() {
        return tstBatchStatus;
    }

    public void setTstBatchStatus(String tstBatchStatus) {
        this.tstBatchStatus = tstBatchStatus;
    }

    /**
     * Overrides the base id with the primary key. This returns null until setTstBatchId is called,
     * so set the key before the bean reaches anything that keys on getId.
     */
    @Override
    public String getId() {
        return tstBatchId;
    }
}
