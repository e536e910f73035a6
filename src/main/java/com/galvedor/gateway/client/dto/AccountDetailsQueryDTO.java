/*
 * Carries the filter for an account-details query: customer number and name, payment type, a
 * start/end time range and start/end paging bounds, all held as strings. Each setter stores its
 * field and also puts the same value into the inherited allParameters under a key spelled like the
 * field. The parameter collection therefore reflects only values passed through setters; assigning
 * a field any other way leaves allParameters unchanged.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

public class AccountDetailsQueryDTO extends BaseReqParameters {

    private static final long serialVersionUID = 7815623172925940739L;
    /**
     * 客户编号
     */
    private String custNo;

    /**
     * 客户名称
     */
    private String custName;
    /**
     * 账户类型
     */
    private String paymentType;

    /**
     * 时间之间
     */
    private String startTime;
    /**
     * 时间之间
     */
    private String endTime;

    /**
     * 当前页
     */
    private String start;
    /**
     * 总记录数
     */
    private String end;

    /**
     * @return the custNo
     */
    public String getCustNo() {
        return custNo;
    }

    /**
     * @param custNo the custNo to set
     */
    public void setCustNo(String custNo) {
        this.custNo = custNo;
        // The put comes after the field assignment, so the getter and the parameter collection
        // hold the same value. A second call overwrites both.
        this.allParameters.put("custNo", custNo);
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
        this.allParameters.put("custName", custName);
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
        this.allParameters.put("paymentType", paymentType);
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
        this.allParameters.put("startTime", startTime);
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
        this.allParameters.put("endTime", endTime);
    }

    public String getStart() {
        return start;
    }

    /**
     * start and end stay as text and are passed through unchanged. Nothing parses them as numbers
     * or checks that start comes before end, so any string reaches the parameters.
     */
    public void setStart(String start) {
        this.start = start;
        this.allParameters.put("start", start);
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
        this.allParameters.put("end", end);
    }
}
