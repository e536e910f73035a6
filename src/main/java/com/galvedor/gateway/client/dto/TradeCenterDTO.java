/*
 * Describes one listing shown in the trade center, with its number, link, title, quality year,
 * warehouse, variety, pricing mode, quantities, price, remark, grade, direction, registration time
 * and member name, together with paging values. Only setStart, setEnd and setSize also put their
 * values into the inherited allParameters map; every other setter just sets its field. So only the
 * paging window and row count travel in that map, while the listing fields serve as plain data
 * carriers.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

import java.math.BigDecimal;
import java.util.Date;

public class TradeCenterDTO extends BaseReqParameters {
    /**
     * A fixed serialization id keeps serialized forms compatible across compatible field changes.
     */
    private static final long serialVersionUID = -8531808102794183148L;

    private String listNo;//挂牌编号
    private String url; //标题链接
    private String title;//标题
    private String year;//品质年限
    private String deliverWare;//交货仓库
    private String varietyName;//品名
    /**
     * Stored as a string code with no validation, so values beyond "0" and "1" pass through
     * unchanged.
     */
    private String priceType;//计价方式-固定价 0   升贴水-1
    /**
     * The four quantity fields are independent BigDecimals; nothing here derives noSaleQuantity
     * from saleQuantity minus saledQuantity, so 50, 10 and 40 are kept exactly as set, and so is
     * any combination that does not add up.
     */
    private BigDecimal saleQuantity;//待售数量
    private BigDecimal minSaleQuantity;//最小摘牌数量
    private BigDecimal saledQuantity;//已售数量
    private BigDecimal noSaleQuantity;//可售数量
    /**
     * Price is a String here, unlike the BigDecimal quantities, so it is neither parsed nor
     * rounded.
     */
    private String price;
    private String remark;
    private String levelId;//品质级别
    private String varietyId; //交易品种

    /**
     * goodsId and varietyId are separate fields; neither setter touches the other.
     */
    private String goodsId; //品名交易品种

    private String transDirect;//交易类别-采购为-0 销售为-1


    private String start; //起始行
    private String end;//终止行

    /**
     * Mirrored into allParameters alongside start and end, but nothing here relates it to end
     * minus start.
     */
    private String size;//条数

    /**
     * A java.util.Date here, not a string as in TradeDeliveryDTO, and it stays out of
     * allParameters.
     */
    private Date regTime;//挂牌日期

    private String custName;//会员名称

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getListNo() {
        return listNo;
    }

    public void setListNo(String listNo) {
        this.listNo = listNo;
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

    public String getTransDirect() {
        return transDirect;
    }

    public void setTransDirect(String transDirect) {
        this.transDirect = transDirect;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
        super.allParameters.put("start", start);
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
        super.allParameters.put("end", end);
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
        super.allParameters.put("size", size);
    }

    public Date getRegTime() {
        return regTime;
    }

    public void setRegTime(Date regTime) {
        this.regTime = regTime;
    }
}
