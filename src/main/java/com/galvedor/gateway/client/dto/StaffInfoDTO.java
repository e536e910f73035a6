/*
 * Operator record that, per its header, is kept as JSON after login. It holds ids, the owning
 * customer number, role, contact details, the registration step and a certificate number. Each
 * setter assigns its field and puts the value into the inherited allParameters under the field's
 * name, while getters read only the fields. custNo uses the same key as CustInfoDTO, and staffNo
 * and userName share keys with CustRegistTmpDTO.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

/**
 * 操作员信息, 登录后以JSON存于 loginInfo/staffInfo.
 */
public class StaffInfoDTO extends BaseReqParameters {

	private String staffNo;
	private String userId;
	private String userName;
	private String custNo;
	private String roleId;
	private String telNo;
	private String email;
	/**
	 * registStep is a free string. This class neither restricts its values nor enforces any
	 * ordering between steps.
	 */
	private String registStep;
	/**
	 * Only the certificateEncryptNumber spelling exists here; CustInfoDTO uses
	 * encryptCertificateNumber instead, so the key differs between the two.
	 */
	private String certificateEncryptNumber;

	public String getStaffNo() {
		return staffNo;
	}

	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
		allParameters.put("staffNo", staffNo);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
		allParameters.put("userId", userId);
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
		allParameters.put("userName", userName);
	}

	public String getCustNo() {
		return custNo;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
		allParameters.put("custNo", custNo);
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
		allParameters.put("roleId", roleId);
	}

	public String getTelNo() {
		return telNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
		allParameters.put("telNo", telNo);
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
		allParameters.put("email", email);
	}

	public String getRegistStep() {
		return registStep;
	}

	public void setRegistStep(String registStep) {
		this.registStep = registStep;
		allParameters.put("registStep", registStep);
	}

	public String getCertificateEncryptNumber() {
		return certificateEncryptNumber;
	}

	public void setCertificateEncryptNumber(String certificateEncryptNumber) {
		this.certificateEncryptNumber = certificateEncryptNumber;
		allParameters.put("certificateEncryptNumber", certificateEncryptNumber);
	}

}
