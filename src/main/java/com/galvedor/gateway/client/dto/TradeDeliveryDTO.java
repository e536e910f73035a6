/*
 * Describes a delivery record linked to a listing: batch, planned and actual quantity and amount,
 * quality deduction and its reason, intended quantity, deadline, remark, registrant, warehouses,
 * Chinese status texts and paging bounds. Only setTradeId also puts its value into the inherited
 * allParameters map; every other setter, including setStart and setEnd, just sets the field.
 * Unlike ListSearchInputDTO, MyListQueryDTO and TradeCenterDTO, this class therefore never places
 * its row window in that map.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

import java.math.BigDecimal;

public class TradeDeliveryDTO extends BaseReqParameters {
    private static final long serialVersionUID = 4911629565657386623L;

    private String deliveryId;//交割单号
    private String tradeId;//挂牌单号
    private String batchId;//交割批次
    /**
     * Quantities and amounts are independent BigDecimals; actualBalance is not computed from
     * actualQuantity or qualityDeductBalance here, so values such as 20 tonnes, 9000 and 500 are
     * held exactly as given.
     */
    private BigDecimal planQuantity;//契约数量(吨)
    private BigDecimal planBalance;//尾款金额(元)
    private BigDecimal actualQuantity;//实际交割数量(吨)
    private BigDecimal actualBalance;//实际交割金额(元)
    private BigDecimal qualityDeductBalance;//质量扣价(元)
    private String qualityDeductReason;//质扣因素
    private BigDecimal apptDeliveryNum;//拟交货数量
    /**
     * deliverEndDate and regTime are strings with no parsing or format check, unlike the Date used
     * for regTime in TradeCenterDTO.
     */
    private String deliverEndDate;//截止交货日期
    private String remark;//备注
    private String regUser;//挂牌人
    private String regTime;//挂牌日期
    private String planDeliverWare;//计划交货仓库名称
    private String deliverWare;//交货仓库名称
    /**
     * Both status fields hold Chinese text per their comments; nothing here maps them to or from a
     * status code.
     */
    private String deliveryStatusCn;//交割单状态（中文）
    private String breakStatusCn;//违约状态（中文）
    /**
     * start and end stay field-only; setting them adds nothing to allParameters.
     */
    private String start;
    private String end;

    public String getDeliveryId() {
        return deliveryId;
    }

    /**
     * Field-only even though it identifies the delivery.
     */
    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
        // The one mirroring setter: tradeId is both stored and put into allParameters under
        // "tradeId", so of this class's own fields only tradeId enters that map.
        super.allParameters.put("tradeId", tradeId);
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public BigDecimal getPlanQuantity() {
        return planQuantity;
    }

    public void setPlanQuantity(BigDecimal planQuantity) {
        this.planQuantity = planQuantity;
    }

    public BigDecimal getPlanBalance() {
        return planBalance;
    }

    public void setPlanBalance(BigDecimal planBalance) {
        this.planBalance = planBalance;
    }

    public BigDecimal getActualQuantity() {
        return actualQuantity;
    }

    public void setActualQuantity(BigDecimal actualQuantity) {
        this.actualQuantity = actualQuantity;
    }

    public BigDecimal getActualBalance() {
        return actualBalance;
    }

    public void setActualBalance(BigDecimal actualBalance) {
        this.actualBalance = actualBalance;
    }

    public BigDecimal getQualityDeductBalance() {
        return qualityDeductBalance;
    }

    public void setQualityDeductBalance(BigDecimal qualityDeductBalance) {
        this.qualityDeductBalance = qualityDeductBalance;
    }

    public String getQualityDeductReason() {
        return qualityDeductReason;
    }

    public void setQualityDeductReason(String qualityDeductReason) {
        this.qualityDeductReason = qualityDeductReason;
    }

    public BigDecimal getApptDeliveryNum() {
        return apptDeliveryNum;
    }

    public void setApptDeliveryNum(BigDecimal apptDeliveryNum) {
        this.apptDeliveryNum = apptDeliveryNum;
    }

    public String getDeliverEndDate() {
        return deliverEndDate;
    }

    public void setDeliverEndDate(String deliverEndDate) {
        this.deliverEndDate = deliverEndDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRegUser() {
        return regUser;
    }

    public void setRegUser(String regUser) {
        this.regUser = regUser;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getPlanDeliverWare() {
        return planDeliverWare;
    }

    public void setPlanDeliverWare(String planDeliverWare) {
        this.planDeliverWare = planDeliverWare;
    }

    public String getDeliverWare() {
        return deliverWare;
    }

    public void setDeliverWare(String deliverWare) {
        this.deliverWare = deliverWare;
    }

    public String getDeliveryStatusCn() {
        return deliveryStatusCn;
    }

    public void setDeliveryStatusCn(String deliveryStatusCn) {
        this.deliveryStatusCn = deliveryStatusCn;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getBreakStatusCn() {
        return breakStatusCn;
    }

    public void setBreakStatusCn(String breakStatusCn) {
        this.breakStatusCn = breakStatusCn;
    }
}
