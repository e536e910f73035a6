/*
 * Response object for a trade result: order number, numeric status and bank return time, added to
 * the errorCode and failureDetails fields inherited from BaseResponseParameters.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseResponseParameters;

public class TradeResultDTO extends BaseResponseParameters
{
    // 流水号
    private String orderNo;
    // 交易状态
    private Integer status;

    private String bankReturnTime;

    public String getBankReturnTime() {
        return bankReturnTime;
    }

    public void setBankReturnTime(String bankReturnTime) {
        this.bankReturnTime = bankReturnTime;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Declared final, so subclasses cannot override the status getter or setter.
     */
    public final Integer getStatus() {
        return this.status;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString()
    {
        // bankReturnTime is not part of this text; only orderNo, status and the two inherited
        // fields are printed.
        return "TradeResultDTO [orderNo=" + this.orderNo + ", status=" + this.status + ", errorCode=" + super.errorCode
                + ", failureDetails=" + super.failureDetails + "]";
    }
}
