/*
 * Carries one counter-offer line: the counter-offering unit and person, price, quantity, contact
 * phone, total amount and remark. It extends the request base, but none of its setters write to
 * allParameters. These values travel only as fields, for example as entries of BargaingDTO's
 * applyInfos list.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

import java.math.BigDecimal;

public class ApplyInformationDTO extends BaseReqParameters {
    private static final long serialVersionUID = 7631157111302265271L;

    /**
     * 还盘单位
     */
    private String applyCustName;

    /**
     * 还盘单价
     */
    private BigDecimal applyPrice;

    /**
     * 还盘人
     */
    private String applyUserName;

    /**
     * 还盘数量
     */
    private BigDecimal applyNum;

    /**
     * 联系人电话
     */
    private String telNo;

    /**
     * 总货款
     */
    private BigDecimal amt;

    /**
     * 备注
     */
    private String remark;

    public String getApplyCustName() {
        return applyCustName;
    }

    public void setApplyCustName(String applyCustName) {
        this.applyCustName = applyCustName;
    }

    public BigDecimal getApplyPrice() {
        return applyPrice;
    }

    public void setApplyPrice(BigDecimal applyPrice) {
        this.applyPrice = applyPrice;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public BigDecimal getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(BigDecimal applyNum) {
        this.applyNum = applyNum;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    /**
     * amt is stored independently of applyPrice and applyNum, and nothing here computes it. A
     * caller setting price 10 and quantity 5 must set amt to 50 itself if the total should match.
     */
    public BigDecimal getAmt() {
        return amt;
    }

    public void setAmt(BigDecimal amt) {
        this.amt = amt;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
