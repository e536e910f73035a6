/*
 * Request parameters for the user's "my attention" (favourites) list. They combine an owner id, a
 * start/end pair, and descriptive fields of the followed listing such as customer name, list
 * number, url, title, year, delivery warehouse and variety name. Each setter assigns its field and
 * puts the same value into the inherited allParameters under the field's own name. Getters read
 * only the fields.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

/**
 * 我的关注(收藏).
 */
public class MyAttentionDTO extends BaseReqParameters {

	private String staffId;
	/**
	 * start and end are plain Strings. This class neither parses nor compares them, so an end
	 * before start, or a non-numeric value, is stored and keyed unchanged.
	 */
	private String start;
	private String end;
	private String custName;
	/**
	 * listNo identifies the followed listing. Nothing here checks that it is non-empty or unique.
	 */
	private String listNo;
	/**
	 * url is stored and keyed verbatim, with no encoding applied.
	 */
	private String url;
	private String title;
	private String year;
	private String deliverWare;
	private String varietyName;

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
		allParameters.put("staffId", staffId);
	}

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

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
		allParameters.put("custName", custName);
	}

	public String getListNo() {
		return listNo;
	}

	public void setListNo(String listNo) {
		this.listNo = listNo;
		allParameters.put("listNo", listNo);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
		allParameters.put("url", url);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		allParameters.put("title", title);
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
		allParameters.put("year", year);
	}

	public String getDeliverWare() {
		return deliverWare;
	}

	public void setDeliverWare(String deliverWare) {
		this.deliverWare = deliverWare;
		allParameters.put("deliverWare", deliverWare);
	}

	public String getVarietyName() {
		return varietyName;
	}

	public void setVarietyName(String varietyName) {
		this.varietyName = varietyName;
		allParameters.put("varietyName", varietyName);
	}

}
