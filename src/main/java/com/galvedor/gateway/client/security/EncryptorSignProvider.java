/*
 * SignProvider whose sign method returns null for any plaintext and charset.
 */
package com.galvedor.gateway.client.security;

import java.nio.charset.Charset;

public class EncryptorSignProvider implements SignProvider {

	@Override
	public String sign(byte[] plaintext, Charset charset) throws Exception {
		return null;
	}

}
