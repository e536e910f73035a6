/*
 * Loads a key store from a stream, registering BouncyCastle first when a BKS store is requested.
 * Also checks SHA1withRSA signatures against a certificate's public key.
 */
package com.galvedor.gateway.client.util;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.Security;
import java.security.Signature;
import java.security.cert.X509Certificate;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 密钥库读取与签名验证 (SHA1withRSA; BKS 密钥库由 BouncyCastle 提供).
 */
public final class EncryptionUtils {

	private EncryptionUtils() {
	}

	public static KeyStore loadKeyStore(InputStream in, char[] password, String keyStoreType) throws Exception {
		// The provider is added only when none with its name is registered, so repeated loads
		// never stack providers.
		if ("BKS".equalsIgnoreCase(keyStoreType) && Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
		KeyStore ks = KeyStore.getInstance(keyStoreType);
		try {
			ks.load(in, password);
		} finally {
			// The stream is closed here even when load fails, so callers must not reuse it.
			in.close();
		}
		return ks;
	}

	public static boolean verifySign(byte[] data, byte[] sign, X509Certificate certificate) throws Exception {
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initVerify(certificate.getPublicKey());
		signature.update(data);
		return signature.verify(sign);
	}
}
