/*
 * Checked exception, so callers must catch or declare it. It wraps the underlying cause, with or
 * without a message.
 */
package com.galvedor.gateway.client;

/**
 * 网关客户端调用失败(参数、签名、网络或应答解析出错).
 */
public class GatewayClientException extends Exception {

	private static final long serialVersionUID = 1L;

	public GatewayClientException(String message, Throwable cause) {
		super(message, cause);
	}

	public GatewayClientException(Throwable cause) {
		super(cause);
	}
}
