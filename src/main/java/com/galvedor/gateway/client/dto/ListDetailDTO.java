/*
 * Describes one listing in detail: title, year, delivery warehouse, variety and level ids, price
 * and price type, several quantity figures, a delivery window, checks, packing, origin and
 * inventory location. It also holds goods attributes and a short customer contact record. Only
 * setListNo writes to allParameters, so setters add just the listing number to the parameter
 * collection. Every other field is plain state on the object, set and read through its accessors
 * without validation or derivation.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class ListDetailDTO extends BaseReqParameters {


    private static final long serialVersionUID = 7272452380497846235L;

    private String url;
    private String title;
    private String year;
    private String deliverWare;
    private String varietyName;
    private String priceType;
    /**
     * No quantity is derived from another, and nothing ties minSaleQuantity to saleQuantity or
     * saledQuantity to noSaleQuantity. Each field holds exactly what its setter received.
     */
    private BigDecimal saleQuantity;
    private BigDecimal minSaleQuantity;
    private BigDecimal saledQuantity;
    private BigDecimal noSaleQuantity;
    /**
     * price is a String while the quantities and floatingRatio are BigDecimal. Any arithmetic with
     * price needs the caller to parse it first.
     */
    private String price;
    private String remark;
    private String levelId;
    private String varietyId;
    private String listNo;
    private String goodsId;
    private String originPlace;
    /**
     * The delivery dates are stored as the given Date references with no ordering check, so an end
     * date before the start date is kept as is.
     */
    private Date deliverStartDate;
    private Date deliverEndDate;
    private BigDecimal floatingRatio;
    private String numCheck;
    private String qualityCheck;
    private String receiptTypeCn;
    /**
     * custNo has a plain setter here, unlike listNo, so it is never added to allParameters.
     */
    private String custNo;

    private String packingType;
    private String custName;
    /**
     * 商品属性
     */
    private List<ListGoodsAttributDTO> attributes;

    /**
     * 联系人、联系电话、联系地址、电子邮箱、传真
     */
    private CustShortInfoDTO custInfo;

    /**
     * 库存所在省
     */
    private String inventoryProvince;

    /**
     * 库存所在市
     */
    private String inventoryCity;


    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getListNo() {
        return listNo;
    }

    /**
     * This is the only setter in the class that writes to allParameters, using the key "listNo".
     */
    public void setListNo(String listNo) {
        this.listNo = listNo;
        this.allParameters.put("listNo", listNo);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDeliverWare() {
        return deliverWare;
    }

    public void setDeliverWare(String deliverWare) {
        this.deliverWare = deliverWare;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public BigDecimal getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(BigDecimal saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public BigDecimal getMinSaleQuantity() {
        return minSaleQuantity;
    }

    public void setMinSaleQuantity(BigDecimal minSaleQuantity) {
        this.minSaleQuantity = minSaleQuantity;
    }

    public BigDecimal getSaledQuantity() {
        return saledQuantity;
    }

    public void setSaledQuantity(BigDecimal saledQuantity) {
        this.saledQuantity = saledQuantity;
    }

    public BigDecimal getNoSaleQuantity() {
        return noSaleQuantity;
    }

    public void setNoSaleQuantity(BigDecimal noSaleQuantity) {
        this.noSaleQuantity = noSaleQuantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getVarietyId() {
        return varietyId;
    }

    public void setVarietyId(String varietyId) {
        this.varietyId = varietyId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public List<ListGoodsAttributDTO> getAttributes() {
        return attributes;
    }

    /**
     * attributes and custInfo hold the caller's objects by reference. Changes made to them after
     * setting show through the getters, and null is stored without complaint.
     */
    public void setAttributes(List<ListGoodsAttributDTO> attributes) {
        this.attributes = attributes;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getPackingType() {
        return packingType;
    }

    public void setPackingType(String packingType) {
        this.packingType = packingType;
    }

    public String getOriginPlace() {
        return originPlace;
    }

    public void setOriginPlace(String originPlace) {
        this.originPlace = originPlace;
    }

    public Date getDeliverStartDate() {
        return deliverStartDate;
    }

    public void setDeliverStartDate(Date deliverStartDate) {
        this.deliverStartDate = deliverStartDate;
    }

    public Date getDeliverEndDate() {
        return deliverEndDate;
    }

    public void setDeliverEndDate(Date deliverEndDate) {
        this.deliverEndDate = deliverEndDate;
    }

    public BigDecimal getFloatingRatio() {
        return floatingRatio;
    }

    /**
     * floatingRatio is stored without scaling, and no range or rounding is enforced.
     */
    public void setFloatingRatio(BigDecimal floatingRatio) {
        this.floatingRatio = floatingRatio;
    }

    public String getNumCheck() {
        return numCheck;
    }

    public void setNumCheck(String numCheck) {
        this.numCheck = numCheck;
    }

    public String getQualityCheck() {
        return qualityCheck;
    }

    public void setQualityCheck(String qualityCheck) {
        this.qualityCheck = qualityCheck;
    }

    public String getReceiptTypeCn() {
        return receiptTypeCn;
    }

    /**
     * receiptTypeCn is carried exactly as given; nothing in this class maps it from a code.
     */
    public void setReceiptTypeCn(String receiptTypeCn) {
        this.receiptTypeCn = receiptTypeCn;
    }

    public CustShortInfoDTO getCustInfo() {
        return custInfo;
    }

    public void setCustInfo(CustShortInfoDTO custInfo) {
        this.custInfo = custInfo;
    }

    public String getInventoryProvince() {
        return inventoryProvince;
    }

    /**
     * inventoryProvince and inventoryCity are separate strings with no cross-check between them.
     */
    public void setInventoryProvince(String inventoryProvince) {
        this.inventoryProvince = inventoryProvince;
    }

    public String getInventoryCity() {
        return inventoryCity;
    }

    public void setInventoryCity(String inventoryCity) {
        this.inventoryCity = inventoryCity;
    }
}
