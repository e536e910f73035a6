/*
 * Plain data holder for a history row: a picture count kept as a String, an upload time as a Date
 * and a step number as a String, each with an unchecked getter and setter.
 */
package com.example.nframe.bean;

import com.fenrivan.framework.beanview.BaseBean;

import java.util.Date;

public class HistoryListBean extends BaseBean {

    private String pictureCount;
    private Date tstfFileUploadTime;
    private String tstfStepCno;

    public String getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(String pictureCount) {
        this.pictureCount = pictureCount;
    }

    public Date getTstfFileUploadTime() {
        return tstfFileUploadTime;
    }

    /**
     * Keeps the caller's Date reference rather than a copy, so later changes to that object show
     * through the getter.
     */
    public void setTstfFileUploadTime(Date tstfFileUploadTime) {
        this.tstfFileUploadTime = tstfFileUploadTime;
    }

    public String getTstfStepCno() {
        return tstfStepCno;
    }

    public void setTstfStepCno(String tstfStepCno) {
        this.tstfStepCno = tstfStepCno;
    }
}
