/*
 * Keeps a private key taken from an already loaded key store at construction and signs byte arrays
 * with it. Each sign call builds a SHA1withRSA Signature from that key and returns the signature
 * as Base64 text. A missing key fails at construction, not at signing.
 */
package com.galvedor.gateway.client.security;

import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;

import org.apache.commons.codec.binary.Base64;

/**
 * 用密钥库中别名为 alias 的私钥做 RSA 签名 (SHA1withRSA), 结果为 Base64.
 */
public class KeystoreSignProvider implements SignProvider {

	public static final String ALGORITHM = "SHA1withRSA";

	private final PrivateKey privateKey;

	public KeystoreSignProvider(String keyStoreType, KeyStore keyStore, char[] storePassword, String alias,
			char[] keyPassword) throws Exception {
		this.privateKey = (PrivateKey) keyStore.getKey(alias, keyPassword);
		if (privateKey == null) {
			throw new IllegalArgumentException(keyStoreType + "密钥库中没有别名为" + alias + "的私钥");
		}
	}

	@Override
	public String sign(byte[] plaintext, Charset charset) throws Exception {
		// Each call gets its own Signature, so concurrent calls never share update state.
		Signature signature = Signature.getInstance(ALGORITHM);
		signature.initSign(privateKey);
		signature.update(plaintext);
		return new String(Base64.encodeBase64(signature.sign()), "US-ASCII");
	}
}
