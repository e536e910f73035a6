/*
 * Delivery entry for a grid: deliveryId, batchId, payment time, actual quantity and balance, and
 * status text as Strings, plus a list of MyOrderBottomBean steps, a PortDeliveryProcedureControlBO
 * object and a callback that receives this bean. Setters only assign their fields.
 */
package com.example.nframe.bean.gangtong;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.framework.beanview.BaseBean;

import java.util.List;

public class MyOrderGridItemBean extends BaseBean {
    private String deliveryId;
    private String paymentTime;
    private String batchId;
    private String actualQuantity;
    private String actualBalance;
    private String deliveryStatusCn;
    /**
     * Uses MyOrderBottomBean steps, where MyOrderEtcItemBean uses EtcBtnItemBean for the same
     * field name.
     */
    private List<MyOrderBottomBean> procedures;

    /**
     * fastjson neither fills nor writes the listener, so JSON round trips drop it and it must be
     * set again in code.
     */
    @JSONField(deserialize = false,serialize = false)
    private OnClickListener onClickListener;

    /**
     * Carries no JSONField annotation, unlike the listener.
     */
    private PortDeliveryProcedureControlBO portDeliveryProcedureControlBO;

    public PortDeliveryProcedureControlBO getPortDeliveryProcedureControlBO() {
        return portDeliveryProcedureControlBO;
    }

    public void setPortDeliveryProcedureControlBO(PortDeliveryProcedureControlBO portDeliveryProcedureControlBO) {
        this.portDeliveryProcedureControlBO = portDeliveryProcedureControlBO;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public List<MyOrderBottomBean> getProcedures() {
        return procedures;
    }

    /**
     * Keeps the given list object itself, so changes the caller makes later show through
     * getProcedures.
     */
    public void setProcedures(List<MyOrderBottomBean> procedures) {
        this.procedures = procedures;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getActualQuantity() {
        return actualQuantity;
    }

    public void setActualQuantity(String actualQuantity) {
        this.actualQuantity = actualQuantity;
    }

    public String getActualBalance() {
        return actualBalance;
    }

    public void setActualBalance(String actualBalance) {
        this.actualBalance = actualBalance;
    }

    public String getDeliveryStatusCn() {
        return deliveryStatusCn;
    }

    public void setDeliveryStatusCn(String deliveryStatusCn) {
        this.deliveryStatusCn = deliveryStatusCn;
    }

    /**
     * The callback hands back the bean that was clicked, so one listener shared across items can
     * tell which entry fired.
     */
    public interface OnClickListener {
        void onClick(MyOrderGridItemBean bean);
    }
}
