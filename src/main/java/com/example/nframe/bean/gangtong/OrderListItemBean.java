/*
 * Holds one listing row as a BaseBean: titles, identifiers, price, warehouse, year and several
 * quantity values, plus a boolean flag. Each setter only stores its argument, and none calls
 * forceUpdate. Every value except flag is a String, so the class never parses, compares or
 * combines numbers.
 */
package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.BaseBean;

public class OrderListItemBean extends BaseBean {

    /**
     * Starts false, and only setFlag changes it.
     */
    private boolean flag;
    /**
     * Kept apart from transDirect, so setting either leaves the other unchanged and a caller that
     * fills one must fill the other for them to match.
     */
    private String transDirectCn;
    private String custName;
    private String deliverWare;
    private String goodsId;
    private String levelId;
    private String listNo;
    /**
     * The four quantity fields are independent strings, and the class does not derive one from the
     * others or check, for example, that the minimum is at most the remaining amount.
     */
    private String minSaleQuantity;
    private String noSaleQuantity;
    private String price;
    /**
     * Kept separately from price, and nothing here interprets it.
     */
    private String priceType;
    private String regTime;
    private String saleQuantity;
    private String saledQuantity;
    private String title;
    private String transDirect;
    /**
     * Stored as plain text with no validation or encoding applied here.
     */
    private String url;
    /**
     * varietyId and varietyName are set separately and are not kept in step by this class.
     */
    private String varietyId;
    private String varietyName;
    private String year;

    public String getTransDirectCn() {
        return transDirectCn;
    }

    public void setTransDirectCn(String transDirectCn) {
        this.transDirectCn = transDirectCn;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getDeliverWare() {
        return deliverWare;
    }

    public void setDeliverWare(String deliverWare) {
        this.deliverWare = deliverWare;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getListNo() {
        return listNo;
    }

    public void setListNo(String listNo) {
        this.listNo = listNo;
    }

    public String getMinSaleQuantity() {
        return minSaleQuantity;
    }

    public void setMinSaleQuantity(String minSaleQuantity) {
        this.minSaleQuantity = minSaleQuantity;
    }

    public String getNoSaleQuantity() {
        return noSaleQuantity;
    }

    public void setNoSaleQuantity(String noSaleQuantity) {
        this.noSaleQuantity = noSaleQuantity;
    }

    /**
     * Returns the text exactly as stored, so a price of "12.50" comes back as "12.50" with no
     * reformatting or rounding.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(String saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public String getSaledQuantity() {
        return saledQuantity;
    }

    public void setSaledQuantity(String saledQuantity) {
        this.saledQuantity = saledQuantity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTransDirect() {
        return transDirect;
    }

    public void setTransDirect(String transDirect) {
        this.transDirect = transDirect;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVarietyId() {
        return varietyId;
    }

    public void setVarietyId(String varietyId) {
        this.varietyId = varietyId;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
