/*
 * Gathers the fields of a registration form, including the phone check code; each of the seven
 * setters stores its field and puts the value into the inherited allParameters map under the
 * field's name.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

/**
 * 一般注册用户输入的信息
 */
public class NormalRegisterInpuDTO extends BaseReqParameters {
    private String userId;

    /**
     * userId and userName are separate entries; neither is derived from the other.
     */
    private String userName;

    private String password;

    private String custName;

    private String telNo;

    private String phoneCheckCode;

    private String shortName;


	/**
	 * No setter checks for null or empty input; a null argument is still handed to
	 * allParameters.put.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
		allParameters.put("userId",userId);
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
		allParameters.put("userName",userName);
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
		allParameters.put("password",password);
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
		allParameters.put("custName",custName);
	}

	public String getTelNo() {
		return telNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
		allParameters.put("telNo",telNo);
	}

	public String getPhoneCheckCode() {
		return phoneCheckCode;
	}

	public void setPhoneCheckCode(String phoneCheckCode) {
		this.phoneCheckCode = phoneCheckCode;
		allParameters.put("phoneCheckCode",phoneCheckCode);
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
		allParameters.put("shortName",shortName);
	}
}
