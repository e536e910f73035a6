/*
 * Model for one delivery entry: ids, payment time, status text, planned and actual quantity and
 * balance, a deposit offset and a last-delivery marker, all as Strings. It also holds a list of
 * EtcBtnItemBean steps, a PortDeliveryProcedureControlBO object and an item click listener.
 * Setters only assign, and none calls forceUpdate.
 */
package com.example.nframe.bean.gangtong;

import android.view.View;

import com.fenrivan.framework.beanview.BaseBean;

import java.util.List;

public class MyOrderEtcItemBean extends BaseBean {
    private String deliveryId;
    private String batchId;
    private String paymentTime;
    private String deliveryStatusCn;
    /**
     * Planned and actual quantity and balance are kept side by side as text, and no difference
     * between them is computed here.
     */
    private String actualQuantity;
    private String actualBalance;
    private String planQuantity;
    private String planBalance;
    /**
     * isLastDelivery is a String, not a boolean, so it holds whatever text is set and starts as
     * null rather than false.
     */
    private String isLastDelivery;

    /**
     * depositOffset has the same name as the field in LookDialogBean, so it can be handed over
     * directly.
     */
    private String depositOffset;

    /**
     * Stored as a plain View.OnClickListener with no JSON annotation, unlike the listener in
     * MyOrderGridItemBean.
     */
    private View.OnClickListener itemClick;

    public String getDepositOffset() {
        return depositOffset;
    }

    public void setDepositOffset(String depositOffset) {
        this.depositOffset = depositOffset;
    }

    public View.OnClickListener getItemClick() {
        return itemClick;
    }

    public void setItemClick(View.OnClickListener itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Steps here are EtcBtnItemBean, while MyOrderGridItemBean, which has many of the same fields,
     * uses MyOrderBottomBean.
     */
    private List<EtcBtnItemBean> procedures;

    public List<EtcBtnItemBean> getProcedures() {
        return procedures;
    }

    /**
     * Assigns the caller's list by reference, and null is kept as null.
     */
    public void setProcedures(List<EtcBtnItemBean> procedures) {
        this.procedures = procedures;
    }

    private PortDeliveryProcedureControlBO portDeliveryProcedureControlBO;

    public PortDeliveryProcedureControlBO getPortDeliveryProcedureControlBO() {
        return portDeliveryProcedureControlBO;
    }

    public void setPortDeliveryProcedureControlBO(PortDeliveryProcedureControlBO portDeliveryProcedureControlBO) {
        this.portDeliveryProcedureControlBO = portDeliveryProcedureControlBO;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getActualBalance() {
        return actualBalance;
    }

    public void setActualBalance(String actualBalance) {
        this.actualBalance = actualBalance;
    }

    public String getActualQuantity() {
        return actualQuantity;
    }

    public void setActualQuantity(String actualQuantity) {
        this.actualQuantity = actualQuantity;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getDeliveryStatusCn() {
        return deliveryStatusCn;
    }

    public void setDeliveryStatusCn(String deliveryStatusCn) {
        this.deliveryStatusCn = deliveryStatusCn;
    }

    public String getIsLastDelivery() {
        return isLastDelivery;
    }

    public void setIsLastDelivery(String isLastDelivery) {
        this.isLastDelivery = isLastDelivery;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getPlanBalance() {
        return planBalance;
    }

    public void setPlanBalance(String planBalance) {
        this.planBalance = planBalance;
    }

    public String getPlanQuantity() {
        return planQuantity;
    }

    public void setPlanQuantity(String planQuantity) {
        this.planQuantity = planQuantity;
    }
}
