/*
 * Reports the outcome of a phone check-code request: a timeout value, a success flag and failure
 * details. No setter writes into allParameters.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

public class PhoneCheckCodeDTO extends BaseReqParameters {

    private static final long serialVersionUID = 3902889141764844502L;

    /**
     * Defaults to 0 until set; this class fixes no unit.
     */
    private int phoneCheckCodeTimeOut;
	
	/**
	 * 调用服务后是否成功
	 */
	private boolean flag;
	
	/**
	 * 失败后返回的详细信息
	 */
	private String failureDetails;


	public int getPhoneCheckCodeTimeOut() {
		return phoneCheckCodeTimeOut;
	}

	public void setPhoneCheckCodeTimeOut(int phoneCheckCodeTimeOut) {
		this.phoneCheckCodeTimeOut = phoneCheckCodeTimeOut;
	}

	public String getFailureDetails() {
		return failureDetails;
	}

	public void setFailureDetails(String failureDetails) {
		this.failureDetails = failureDetails;
	}

	/**
	 * Named getFlag rather than isFlag; JavaBeans accepts either for a boolean.
	 */
	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
