package com.galvedor.gateway.client.http;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 一次网关HTTP请求: 目标地址、编码、方法、参数、语言与超时(毫秒).
 */
public class HttpRequest {

	/** 点分十进制的IPv4地址 */
	public static final Pattern ipv4 = Pattern
			.compile("^(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}$");

	/**
	 * Final and assigned only in the constructor, so a request's destination and charset cannot
	 * change once it is built.
	 */
	private final String targetUrl;

	private final String charset;

	private String method = "POST";

	/**
	 * Starts as an empty HashMap, so getParameters returns a map (not null) unless a caller
	 * replaces it.
	 */
	private Map<String, String> parameters = new HashMap<String, String>();

	private String language;

	/**
	 * Both timeouts are ints that stay 0 when never set.
	 */
	private int timeout;

	private int connectionTimeout;

	public HttpRequest(String targetUrl, String charset) {
		this.targetUrl = targetUrl;
		this.charset = charset;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public String getCharset() {
		return charset;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	/**
	 * Keeps the caller's map reference rather than a copy, and getParameters hands back that same
	 * map. Later changes made through either reference affect this request, and passing null
	 * leaves parameters null.
	 */
	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}
}
