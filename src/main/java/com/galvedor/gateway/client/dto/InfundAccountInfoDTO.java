/*
 * Request parameters describing a customer's deposit account: customer number, sub-account name
 * and number, and bank name. Each setter assigns its field and puts the value into the inherited
 * allParameters under the field name, and each getter reads only the field.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

/**
 * 入金账户信息.
 */
public class InfundAccountInfoDTO extends BaseReqParameters {

	private String custNo;
	private String bankSubAccountName;
	private String bankSubAccount;
	private String bankName;

	public String getCustNo() {
		return custNo;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
		allParameters.put("custNo", custNo);
	}

	public String getBankSubAccountName() {
		return bankSubAccountName;
	}

	public void setBankSubAccountName(String bankSubAccountName) {
		this.bankSubAccountName = bankSubAccountName;
		allParameters.put("bankSubAccountName", bankSubAccountName);
	}

	public String getBankSubAccount() {
		return bankSubAccount;
	}

	/**
	 * The sub-account number is stored and keyed as given; this class does no formatting or
	 * masking of it.
	 */
	public void setBankSubAccount(String bankSubAccount) {
		this.bankSubAccount = bankSubAccount;
		allParameters.put("bankSubAccount", bankSubAccount);
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
		allParameters.put("bankName", bankName);
	}

}
