/*
 * Filters a member's own listings by member code, variety and trade status over a row window; all
 * five setters store the field and put the value into the inherited allParameters map under the
 * same name.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

/**
 * The annotation suppresses the missing-serialVersionUID warning; without an explicit id the
 * runtime derives one from the class structure, so any field change alters it.
 */
@SuppressWarnings("serial")
public class MyListQueryDTO extends BaseReqParameters {
    private String custNo;//会员代码
    private String varietyId;//交易品种
    private String transStatus;//交易状态
    /**
     * Start and end remain strings and are passed through unchecked.
     */
    private String start; //起始行
    private String end;//终止行

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
        super.allParameters.put("custNo", custNo);
    }

    public String getVarietyId() {
        return varietyId;
    }

    public void setVarietyId(String varietyId) {
        this.varietyId = varietyId;
        super.allParameters.put("varietyId", varietyId);
    }


    public String getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
        super.allParameters.put("transStatus", transStatus);
    }


    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
        super.allParameters.put("start", start);
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
        super.allParameters.put("end", end);
    }
}
