/*
 * Abstract, Serializable base for responses. It carries an error code and a failure description
 * that subclasses can read or write directly, because both fields are protected.
 */
package com.galvedor.gateway.client.dto.base;

import java.io.Serializable;

/**
 * 应答基类: 错误码与失败原因.
 */
public abstract class BaseResponseParameters implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Protected, so subclass code can assign these without the setters. Both stay null until
	 * something sets them.
	 */
	protected String errorCode;

	protected String failureDetails;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getFailureDetails() {
		return failureDetails;
	}

	public void setFailureDetails(String failureDetails) {
		this.failureDetails = failureDetails;
	}
}
