/*
 * Plain Serializable holder for a customer's settlement account: account name, bank number and
 * name, and the account number held in encryptAccount. It does not extend BaseReqParameters, so
 * its setters only assign fields and build no parameter map.
 */
package com.galvedor.gateway.client.dto;

/**
 * 客户结算账户.
 */
public class CustSettleDTO implements java.io.Serializable {

	private String accountName;
	private String bankNo;
	private String bankName;
	private String encryptAccount;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getEncryptAccount() {
		return encryptAccount;
	}

	public void setEncryptAccount(String encryptAccount) {
		this.encryptAccount = encryptAccount;
	}

}
