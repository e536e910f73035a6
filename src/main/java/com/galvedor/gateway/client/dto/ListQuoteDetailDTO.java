/*
 * Holds one quote's seller, unit price, quantity, inquiry contact, delisting price and summary as
 * plain fields with getters and setters. Although it extends BaseReqParameters, none of its
 * setters writes to the inherited allParameters map, so these values travel only in the fields.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

import java.math.BigDecimal;

public class ListQuoteDetailDTO extends BaseReqParameters{
    /**
     * A fixed serialization id keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 7631157111302265271L;
    private String applyCustName;//报单卖方
    private BigDecimal univalent;//报单单价
    private String inquiryContacts;//询价联系人
    private BigDecimal volume;//报单数量
    private String inquiryTel;//询价联系电话
    /**
     * Kept separate from univalent; nothing here derives one from the other or from volume, so
     * each must be set on its own.
     */
    private BigDecimal price;//摘牌价格
    private String remark;//报单摘要
	public String getApplyCustName() {
		return applyCustName;
	}
	public void setApplyCustName(String applyCustName) {
		this.applyCustName = applyCustName;
	}
	public BigDecimal getUnivalent() {
		return univalent;
	}
	public void setUnivalent(BigDecimal univalent) {
		this.univalent = univalent;
	}
	public String getInquiryContacts() {
		return inquiryContacts;
	}
	public void setInquiryContacts(String inquiryContacts) {
		this.inquiryContacts = inquiryContacts;
	}
	public BigDecimal getVolume() {
		return volume;
	}
	public void setVolume(BigDecimal volume) {
		this.volume = volume;
	}
	public String getInquiryTel() {
		return inquiryTel;
	}
	public void setInquiryTel(String inquiryTel) {
		this.inquiryTel = inquiryTel;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
