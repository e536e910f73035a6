/*
 * Plain data holder with buyer and seller customer numbers, a delivery status and a settlement
 * payment, all strings. Unlike the other beans in this package it does not extend BaseBean, so it
 * has no inherited forceUpdate to call, and its setters only store values.
 */
package com.example.nframe.bean.gangtong;

public class PortDeliveryProcedureControlBO {
    /**
     * All fields start null, and no setter checks its input.
     */
    private String buyerCustNo;
    private String deliveryStatus;
    private String salerCustNo;
    private String settlementPayment;

    public String getBuyerCustNo() {
        return buyerCustNo;
    }

    public void setBuyerCustNo(String buyerCustNo) {
        this.buyerCustNo = buyerCustNo;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getSalerCustNo() {
        return salerCustNo;
    }

    public void setSalerCustNo(String salerCustNo) {
        this.salerCustNo = salerCustNo;
    }

    public String getSettlementPayment() {
        return settlementPayment;
    }

    public void setSettlementPayment(String settlementPayment) {
        this.settlementPayment = settlementPayment;
    }
}
