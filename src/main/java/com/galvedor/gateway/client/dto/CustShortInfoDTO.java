/*
 * Serializable summary of the customer who placed a listing, per its header: number, name, phone
 * and email. It does not extend BaseReqParameters, so the setters only assign fields and there is
 * no allParameters to keep in step.
 */
package com.galvedor.gateway.client.dto;

/**
 * 挂单方简要信息.
 */
public class CustShortInfoDTO implements java.io.Serializable {

	private String custNo;
	private String custName;
	private String telNo;
	private String email;

	public String getCustNo() {
		return custNo;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getTelNo() {
		return telNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
