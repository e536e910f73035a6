/*
 * Data holder for one trade listing item on the home screen, extending the framework's BaseBean.
 * Every field is a String with a plain getter and setter. Numbers such as price and quantities
 * therefore stay as text, and whoever uses them must parse them.
 */
package com.galvedor.bean;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * 外贸信息实体类
 */
public class BlHomeItemBean extends BaseBean{

	/**
	 * Stored as a String; no parsing or formatting happens in this class.
	 */
	private String regTime;

	/**
	 * Price is text, not a number, so comparisons or arithmetic need parsing first.
	 */
	private String price;

	private String url;

	private String title;

	/*
	 * 1_国内2_进口3 例子：1，3
	 */
	private String transDirect;

	/*
	 * 国内/进口 例子：国内，进口
	 */
	private String transDirectCn;

	private String levelId;

	/**
	 * 发布类型2进口发布1国内发布
	 */
	private String listNo;

	/**
	 * 卖方仓库
	 */
	private String deliverWare;

	private String noSaleQuantity;
	/**
	 * 价格类型： 1：已要约2：价格指数（进口类型的信息不会有此字段）
	 */
	private String priceType;


	private String year;

	/**
	 * The quantity fields are independent strings, and no setter keeps them consistent with each
	 * other.
	 */
	private String saleQuantity;

	private String saledQuantity;

	private String minSaleQuantity;

	/**
	 * Identifiers are kept as strings too, so compare them with equals, not ==.
	 */
	private String goodsId;

	/**
	 * 升贴水替代：卖方公司｜买方公司｜币种_交收地区cfr｜数量｜创建时间
	 */
	private String custName;

	private String varietyId;
	
	private String varietyName;

	/**
	 * None of the accessors validate or convert; a null set stays null on read.
	 */
	public String getTransDirectCn() {
		return transDirectCn;
	}

	public void setTransDirectCn(String transDirectCn) {
		this.transDirectCn = transDirectCn;
	}

	/**
	 * Returns whatever string was set, including the pipe-separated composite the field comment
	 * describes; splitting it is left to callers.
	 */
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Import listings may lack this value, per the field comment, so check for null before
	 * comparing.
	 */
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

	/**
	 * Can hold several codes in one comma-separated string, as the field comment shows, so callers
	 * must split rather than compare the whole value.
	 */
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
