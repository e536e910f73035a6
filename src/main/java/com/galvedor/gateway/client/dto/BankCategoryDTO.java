/*
 * Request parameters for a bank category. Each setter assigns its field and also puts the same
 * value into the inherited allParameters, under a key spelled exactly like the field name.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

/**
 * 银行类别.
 */
public class BankCategoryDTO extends BaseReqParameters {

	private String categoryNo;
	private String bankName;

	public String getCategoryNo() {
		return categoryNo;
	}

	/**
	 * Calling the setter again puts under the same "categoryNo" key again. The getter reads only
	 * the field, never allParameters.
	 */
	public void setCategoryNo(String categoryNo) {
		this.categoryNo = categoryNo;
		allParameters.put("categoryNo", categoryNo);
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
		allParameters.put("bankName", bankName);
	}

}
