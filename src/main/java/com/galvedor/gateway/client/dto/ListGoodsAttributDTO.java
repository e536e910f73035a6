/*
 * Serializable name/value pair describing one attribute of listed goods. Both parts are free
 * strings, and the setters only assign fields.
 */
package com.galvedor.gateway.client.dto;

/**
 * 挂单货物属性.
 */
public class ListGoodsAttributDTO implements java.io.Serializable {

	private String attrName;
	private String attrValue;

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public String getAttrValue() {
		return attrValue;
	}

	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}

}
