/*
 * Holds the same outer-box batch fields as BatchItemBean plus a photoQueryCode string, with plain
 * getters and setters that neither check nor convert their input. getId returns tstBatchId, so
 * code that keys on getId sees the batch primary key.
 */
package com.example.nframe.bean.shipment;

import com.fenrivan.framework.beanview.BaseBean;

import java.util.Date;

public class QCBatchItemBean extends BaseBean {

    private String tstBatchId;//主键
    private String tstBatchTaskId;//关联任务单主键
    private String tstBatchName;//外箱批次名
    private String tstBatchNo;//外箱批次号
    private Date tstBatchCreatTime;//创建时间
    private String tstBatchCreatUserId;//创建外箱批次用户id
    private String tstBatchCreatUserName;//创建外箱批次用户描述
    /**
     * tstBatchState and tstBatchStatus are separate fields, and setting one never changes the
     * other.
     */
    private String tstBatchState;
    /**
     * Kept as text, so checks must compare with the strings "1" and "0".
     */
    private String tstBatchStatus;//1有效，0无效

    public String getPhotoQueryCode() {
        return photoQueryCode;
    }

    public void setPhotoQueryCode(String photoQueryCode) {
        this.photoQueryCode = photoQueryCode;
    }

    /**
     * Declared after its accessors, which has no effect on behaviour because Java field order does
     * not matter here; the value is null until setPhotoQueryCode is called.
     */
    private String photoQueryCode;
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
     * Returns the primary key, which is null until setTstBatchId is called, so set it before the
     * bean reaches anything that keys on getId.
     */
    @Override
    public String getId() {
        return this.tstBatchId;
    }

}
