/*
 * Request parameters for market quotes: a start/end pair, variety name, origin place, price type
 * and a price. The String setters mirror their values into the inherited allParameters under the
 * field names. The BigDecimal price is the exception and stays only in its field.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

/**
 * 市场行情.
 */
public class TradePortalDTO extends BaseReqParameters {

	private String start;
	private String end;
	/**
	 * Field and key are both spelled "variertyName", unlike the "varietyName" key in
	 * MyAttentionDTO and VarietyMobileDTO. The same variety filter is therefore keyed differently
	 * across these DTOs.
	 */
	private String variertyName;
	private String originPlace;
	private String priceType;
	private java.math.BigDecimal price;

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
		allParameters.put("start", start);
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
		allParameters.put("end", end);
	}

	public String getVariertyName() {
		return variertyName;
	}

	public void setVariertyName(String variertyName) {
		this.variertyName = variertyName;
		allParameters.put("variertyName", variertyName);
	}

	public String getOriginPlace() {
		return originPlace;
	}

	public void setOriginPlace(String originPlace) {
		this.originPlace = originPlace;
		allParameters.put("originPlace", originPlace);
	}

	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
		allParameters.put("priceType", priceType);
	}

	public java.math.BigDecimal getPrice() {
		return price;
	}

	/**
	 * No allParameters.put here, so the price is carried only by the field and read through
	 * getPrice.
	 */
	public void setPrice(java.math.BigDecimal price) {
		this.price = price;
	}

}
