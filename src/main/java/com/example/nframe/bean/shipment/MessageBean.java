/*
 * Holds the two reports attached to one outer-box batch, each a message text with its own time,
 * plus two name strings, as plain fields with getters and setters. It does not override getId, so
 * the record key in tstdId is reachable only through getTstdId.
 */
package com.example.nframe.bean.shipment;

import com.fenrivan.framework.beanview.BaseBean;

import java.util.Date;

public class MessageBean extends BaseBean {
    private String tstdId;//主键
    /**
     * Holds the same kind of value as BatchItemBean.tstBatchId, which ties these messages to a
     * batch.
     */
    private String tstdBatchId;//关联外箱批次主键
    private String tstdFwsMsg;//务实报告
    /**
     * Each report keeps its own time field, so one report can be set while the other stays null.
     */
    private Date tstdFwsRepTime;//务实报告时间
    private String tstdLdwMsg;//物流单位
    private Date tstdLdwRepTime;//物流单位时间

    /**
     * Set and read only through their own accessors; nothing here fills them from the other
     * fields.
     */
    private String tstdLdwReperName;
    private String userName;

    public String getTstdLdwReperName() {
        return tstdLdwReperName;
    }

    public void setTstdLdwReperName(String tstdLdwReperName) {
        this.tstdLdwReperName = tstdLdwReperName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTstdBatchId() {
        return tstdBatchId;
    }

    public void setTstdBatchId(String tstdBatchId) {
        this.tstdBatchId = tstdBatchId;
    }

    public String getTstdFwsMsg() {
        return tstdFwsMsg;
    }

    public void setTstdFwsMsg(String tstdFwsMsg) {
        this.tstdFwsMsg = tstdFwsMsg;
    }

    public Date getTstdFwsRepTime() {
        return tstdFwsRepTime;
    }

    public void setTstdFwsRepTime(Date tstdFwsRepTime) {
        this.tstdFwsRepTime = tstdFwsRepTime;
    }

    public String getTstdId() {
        return tstdId;
    }

    public void setTstdId(String tstdId) {
        this.tstdId = tstdId;
    }

    public String getTstdLdwMsg() {
        return tstdLdwMsg;
    }

    public void setTstdLdwMsg(String tstdLdwMsg) {
        this.tstdLdwMsg = tstdLdwMsg;
    }

    public Date getTstdLdwRepTime() {
        return tstdLdwRepTime;
    }

    public void setTstdLdwRepTime(Date tstdLdwRepTime) {
        this.tstdLdwRepTime = tstdLdwRepTime;
    }
}
