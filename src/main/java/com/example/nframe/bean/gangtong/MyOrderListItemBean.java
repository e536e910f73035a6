/*
 * Holds one order row as a BaseBean: trade, contract, buyer, seller, quantity, price and payment
 * values, a list of MyOrderBottomBean entries, a flag for the bottom area and a click listener.
 * Every setter only stores its argument, and none calls forceUpdate, so this class never triggers
 * that call when a value changes. Money and quantity values stay as strings with no parsing, so no
 * arithmetic or rounding happens here, and an unset field stays null.
 */
package com.example.nframe.bean.gangtong;

import android.view.View;

import com.fenrivan.framework.beanview.BaseBean;

import java.util.List;

public class MyOrderListItemBean extends BaseBean {

    /**
     * Every String field starts null until set, and the class applies no defaults or format
     * checks, so identifiers, times and amounts keep whatever text the caller supplied.
     */
    private String buyerCustName;
    private String buyerCustNo;
    private String priceType;
    private String actualQuantity;
    private String paymentBalance;
    /**
     * Kept as one String rather than a collection, and this class does no splitting of it.
     */
    private String picList;
    private String price;
    private String salerCustName;
    private String tradeId;
    private String tradeTime;
    private String saledQuantity;
    private String varietyId;
    private String salerCustNo;
    private String totalPayment;
    private String priceAmount;
    private String goodsYear;
    private String listTitle;
    private String contractId;
    /**
     * Stored separately from transStatus below, so setting one never updates the other and callers
     * must set both when they need them to agree.
     */
    private String transStatusCn;
    private boolean weituoFlag;
    /**
     * The setter keeps the caller's list reference without copying, so later changes to that list
     * show through getProcedures, and null is accepted and returned as is.
     */
    private List<MyOrderBottomBean> procedures;
    /**
     * Starts true, so the bottom part is on for every new row until setShowBottom(false) is
     * called; weituoFlag above starts false instead.
     */
    private boolean showBottom = true;
    /**
     * Held as given and may be null; this class never invokes it.
     */
    private View.OnClickListener wBtnClick;
    private String transStatus;
    private String logisticsConsignStatus;

    public String getLogisticsConsignStatus() {
        return logisticsConsignStatus;
    }

    public void setLogisticsConsignStatus(String logisticsConsignStatus) {
        this.logisticsConsignStatus = logisticsConsignStatus;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public View.OnClickListener getwBtnClick() {
        return wBtnClick;
    }

    public void setwBtnClick(View.OnClickListener wBtnClick) {
        this.wBtnClick = wBtnClick;
    }

    public boolean isWeituoFlag() {
        return weituoFlag;
    }

    public void setWeituoFlag(boolean weituoFlag) {
        this.weituoFlag = weituoFlag;
    }

    public List<MyOrderBottomBean> getProcedures() {
        return procedures;
    }

    /**
     * Stores the reference directly, so an empty list and null stay distinct and are returned
     * exactly as passed.
     */
    public void setProcedures(List<MyOrderBottomBean> procedures) {
        this.procedures = procedures;
    }


    public boolean isShowBottom() {
        return showBottom;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }


    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }


    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getPicList() {
        return picList;
    }

    public void setPicList(String picList) {
        this.picList = picList;
    }

    public String getTransStatusCn() {
        return transStatusCn;
    }

    public void setTransStatusCn(String transStatusCn) {
        this.transStatusCn = transStatusCn;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getBuyerCustNo() {
        return buyerCustNo;
    }

    public void setBuyerCustNo(String buyerCustNo) {
        this.buyerCustNo = buyerCustNo;
    }

    public String getBuyerCustName() {
        return buyerCustName;
    }

    public void setBuyerCustName(String buyerCustName) {
        this.buyerCustName = buyerCustName;
    }

    public String getSalerCustNo() {
        return salerCustNo;
    }

    public void setSalerCustNo(String salerCustNo) {
        this.salerCustNo = salerCustNo;
    }

    public String getSalerCustName() {
        return salerCustName;
    }

    public void setSalerCustName(String salerCustName) {
        this.salerCustName = salerCustName;
    }

    public String getVarietyId() {
        return varietyId;
    }

    public void setVarietyId(String varietyId) {
        this.varietyId = varietyId;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getGoodsYear() {
        return goodsYear;
    }

    public void setGoodsYear(String goodsYear) {
        this.goodsYear = goodsYear;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceAmount() {
        return priceAmount;
    }

    public void setPriceAmount(String priceAmount) {
        this.priceAmount = priceAmount;
    }

    public String getSaledQuantity() {
        return saledQuantity;
    }

    public void setSaledQuantity(String saledQuantity) {
        this.saledQuantity = saledQuantity;
    }

    public String getActualQuantity() {
        return actualQuantity;
    }

    public void setActualQuantity(String actualQuantity) {
        this.actualQuantity = actualQuantity;
    }

    public String getPaymentBalance() {
        return paymentBalance;
    }

    public void setPaymentBalance(String paymentBalance) {
        this.paymentBalance = paymentBalance;
    }

    /**
     * Stored as text beside paymentBalance with no link between them, and the class computes
     * neither from the other or from price and quantities.
     */
    public String getTotalPayment() {
        return totalPayment;
    }

    public void setTotalPayment(String totalPayment) {
        this.totalPayment = totalPayment;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
}
