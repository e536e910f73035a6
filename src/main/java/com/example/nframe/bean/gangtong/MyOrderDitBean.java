/*
 * Detail model for one trade: ids, time, buyer and seller numbers and names, variety, price type,
 * goods year, quantity and payment figures, a status text, a picture-list string and a list title,
 * all as Strings. It also carries a list of MyOrderBottomBean steps and a View.OnClickListener for
 * a look action. Every setter only assigns its field, with no forceUpdate, copying or checks.
 */
package com.example.nframe.bean.gangtong;

import android.view.View;

import com.fenrivan.framework.beanview.BaseBean;

import java.util.List;

public class MyOrderDitBean extends BaseBean {

    /**
     * tradeId and contractId are separate strings, and nothing here ties one to the other.
     */
    private String tradeId;
    private String contractId;
    private String tradeTime;
    /**
     * Buyer and seller each have a number field and a name field, set independently, so a name can
     * be present without its number.
     */
    private String buyerCustNo;
    private String buyerCustName;
    private String salerCustNo;
    private String salerCustName;
    private String varietyId;
    private String priceType;
    private String goodsYear;
    /**
     * The quantity, balance, payment and price fields share names with MyOrderContentBean and are
     * also Strings, so values move between the two without conversion.
     */
    private String actualQuantity;
    private String saledQuantity;
    private String paymentBalance;
    /**
     * Holds the status as text; there is no separate status code field in this class.
     */
    private String transStatusCn;
    private String totalPayment;
    private String priceAmount;
    private String price;
    /**
     * picList is one String, not a list, so any splitting into pictures happens outside this
     * class.
     */
    private String picList;
    private String listTitle;
    /**
     * A plain listener field with no JSON annotation.
     */
    private View.OnClickListener lookClick;

    /**
     * Steps reuse MyOrderBottomBean, the same type that MyOrderGridItemBean uses for its
     * procedures.
     */
    private List<MyOrderBottomBean> procedures;

    public View.OnClickListener getLookClick() {
        return lookClick;
    }

    public void setLookClick(View.OnClickListener lookClick) {
        this.lookClick = lookClick;
    }

    public List<MyOrderBottomBean> getProcedures() {
        return procedures;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through
     * getProcedures; null is stored as null.
     */
    public void setProcedures(List<MyOrderBottomBean> procedures) {
        this.procedures = procedures;
    }

    public String getListTitle() {
        return listTitle;
    }

    /**
     * listTitle is stored as given and is not derived from the other fields.
     */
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
