// Stand-in for the CA client's Des3Util (the CA client is not served): a fresh triple-DES key as
// Base64 text, triple-DES encryption of text to Base64 and back, and AES-CBC decryption.
package com.obrenor.raapi.implement;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Des3Util {
    private static final String DES3 = "DESede";

    public static String getStrKey() {
        try {
            return Base64.getEncoder().encodeToString(KeyGenerator.getInstance(DES3).generateKey().getEncoded());
        } catch (Exception e) {
            return null;
        }
    }

    public static Key getKey(String strKey) {
        try {
            return new SecretKeySpec(Base64.getDecoder().decode(strKey), DES3);
        } catch (Exception e) {
            return null;
        }
    }

    public static String symmetricEncry(Key key, String text) {
        try {
            Cipher cipher = Cipher.getInstance(DES3 + "/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String symmetricDecry(Key key, String data) {
        try {
            Cipher cipher = Cipher.getInstance(DES3 + "/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] aesDecodeCBC(byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
