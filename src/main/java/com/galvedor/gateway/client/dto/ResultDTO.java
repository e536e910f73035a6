/*
 * Generic envelope for a response: a result string (documented as success or error), a message,
 * and a typed responseInfo payload. Fields are set independently, so nothing ties message or
 * responseInfo to the value of result.
 */
package com.galvedor.gateway.client.dto;

import java.io.Serializable;

/**
 * 通用应答: result (success / error), message 与 responseInfo.
 */
public class ResultDTO<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;

	private String message;

	/**
	 * Java serialization of a ResultDTO succeeds only if the runtime payload object is itself
	 * Serializable; T carries no such bound.
	 */
	private T responseInfo;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getResponseInfo() {
		return responseInfo;
	}

	public void setResponseInfo(T responseInfo) {
		this.responseInfo = responseInfo;
	}
}
