/*
 * Holds one row of a member's listing results: title, Chinese status text, quality year,
 * warehouse, variety name, price, sold quantity, total amount, direction and trade id. None of its
 * setters writes into the inherited allParameters map, so it acts only as a field container.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

import java.math.BigDecimal;

public class MyListResultDTO extends BaseReqParameters {
    private static final long serialVersionUID = -8442707911446982460L;
    private String listTitle;//挂牌标题
    private String transStatusCn; //中文交易状态
    private String goodsYear;//品质年限
    private String deliveryWareDesc;//交货仓库名称
    private String varietyName;//品名
    private BigDecimal price;//挂牌价格
    private BigDecimal saledQuantity;//已售数量
    /**
     * Stored as supplied; nothing here multiplies price by the unsold quantity, so the value is
     * whatever the producer set.
     */
    private BigDecimal priceAmount;//挂牌总金额，即价格和待售重量的乘积
    /**
     * Stored as a string code with no validation, so values other than "0" or "1" pass through.
     */
    private String transDirect;//挂牌类别（0-采购；1-销售）
    private String tradeId;


    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public String getTransStatusCn() {
        return transStatusCn;
    }

    public void setTransStatusCn(String transStatusCn) {
        this.transStatusCn = transStatusCn;
    }


    public String getGoodsYear() {
        return goodsYear;
    }

    public void setGoodsYear(String goodsYear) {
        this.goodsYear = goodsYear;
    }

    public String getDeliveryWareDesc() {
        return deliveryWareDesc;
    }

    public void setDeliveryWareDesc(String deliveryWareDesc) {
        this.deliveryWareDesc = deliveryWareDesc;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getSaledQuantity() {
        return saledQuantity;
    }

    public void setSaledQuantity(BigDecimal saledQuantity) {
        this.saledQuantity = saledQuantity;
    }

    public BigDecimal getPriceAmount() {
        return priceAmount;
    }

    public void setPriceAmount(BigDecimal priceAmount) {
        this.priceAmount = priceAmount;
    }

    public String getTransDirect() {
        return transDirect;
    }

    public void setTransDirect(String transDirect) {
        this.transDirect = transDirect;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
}
