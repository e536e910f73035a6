package com.galvedor.gateway.client.security;

import java.nio.charset.Charset;

/**
 * Produces a string signature over raw bytes. The charset tells the implementation how those bytes
 * are encoded.
 */
public interface SignProvider {

	/**
	 * 签名
	 * @param plaintext 需要签名的数据
	 * @param charset 编码
	 */
	public String sign(byte[] plaintext, Charset charset) throws Exception;
	
}
