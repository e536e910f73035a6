/*
 * Serializable news item with a title, content, type number, picture address and registration
 * time. It does not extend BaseReqParameters, so the setters only assign fields.
 */
package com.galvedor.gateway.client.dto;

/**
 * 资讯.
 */
public class InfomationResultDTO implements java.io.Serializable {

	private String title;
	private String content;
	private String typeNo;
	private String picAddr;
	/**
	 * java.util.Date is mutable, and both the getter and the setter pass the same instance
	 * through. Changing the Date a caller holds therefore changes what this object reports.
	 */
	private java.util.Date regTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTypeNo() {
		return typeNo;
	}

	public void setTypeNo(String typeNo) {
		this.typeNo = typeNo;
	}

	public String getPicAddr() {
		return picAddr;
	}

	public void setPicAddr(String picAddr) {
		this.picAddr = picAddr;
	}

	public java.util.Date getRegTime() {
		return regTime;
	}

	public void setRegTime(java.util.Date regTime) {
		this.regTime = regTime;
	}

}
