/*
 * initPrivateKey loads the keystore once and fills both static fields. Afterwards signRequestParam
 * uses signProvider, and HttpRequestHelper reads trustStore through getTrustStore. A failed load
 * throws IllegalStateException, and signing before a successful load throws as well.
 */
package com.fenrivan.http;

import com.galvedor.gateway.client.security.KeystoreSignProvider;
import com.galvedor.gateway.client.util.EncryptionUtils;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Signs request parameters with the app's key (BKS keystore R.raw.galvedor): the non-empty
 * parameters but the signature ones, sorted by name and joined as "k=v&k=v", signed RSA, Base64.
 * The certificate (R.raw.exgraincer) is kept for the SSL set-up of HttpRequestHelper.
 */
public class RSAUtils {

    private static KeystoreSignProvider signProvider;
    private static KeyStore trustStore;

    public static synchronized void initPrivateKey(InputStream keystore, String storePass, String alias, InputStream cert) {
        try {
            // storePass serves as both the store password and the key password for alias.
            KeyStore ks = EncryptionUtils.loadKeyStore(keystore, storePass.toCharArray(), "BKS");
            signProvider = new KeystoreSignProvider("BKS", ks, storePass.toCharArray(), alias, storePass.toCharArray());
            try {
                X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(cert);
                // The certificate is added to the loaded keystore in memory only, so one KeyStore
                // holds both the signing key and the trusted certificate.
                ks.setCertificateEntry("trust", certificate);
            } finally {
                // The certificate stream is closed here even when parsing fails.
                cert.close();
            }
            trustStore = ks;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the app's keystore", e);
        }
    }

    static KeyStore getTrustStore() {
        return trustStore;
    }

    public static String signRequestParam(Map params) {
        if (signProvider == null) {
            throw new IllegalStateException("RSAUtils.initPrivateKey has not run");
        }
        try {
            return signProvider.sign(linkString(params).getBytes("UTF-8"), Charset.forName("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("cannot sign the request", e);
        }
    }

    /**
     * {b=2, a=1, c=, signature=x} yields a=1&b=2; signatureInfo and signatureAlgorithm are matched
     * ignoring case, signature only exactly, and keys sort in String order, so uppercase comes
     * before lowercase.
     */
    static String linkString(Map params) {
        List<String> keys = new ArrayList<>();
        for (Object key : params.keySet()) {
            Object value = params.get(key);
            String k = String.valueOf(key);
            if (value != null && !"".equals(String.valueOf(value)) && !k.equalsIgnoreCase("signatureInfo")
                    && !k.equalsIgnoreCase("signatureAlgorithm") && !k.equals("signature")) {
                keys.add(k);
            }
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            // The value is looked up again by the string form of its key.
            sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(params.get(k));
        }
        return sb.toString();
    }
}
