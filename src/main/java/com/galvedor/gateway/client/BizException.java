/*
 * Unchecked business exception that pairs a caller-supplied code with its message; overriding
 * fillInStackTrace makes construction skip capturing the stack.
 */
package com.galvedor.gateway.client;

/**
 * 带错误码的业务异常，不填充堆栈
 */
public class BizException extends RuntimeException {

	private static final long serialVersionUID = 2885519212577054735L;

	public BizException(String code, String message) {
        super(message);
        this.code = code;
    }

    private String code;

    public String getCode() {
        return code;
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return null;
    }
}
