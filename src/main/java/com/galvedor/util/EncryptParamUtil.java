/*
 * Signs request parameter maps with a private key loaded from a bundled keystore asset. Both
 * public methods follow one path: load the keystore, add a certificate as a trusted entry, build a
 * sign provider, remove empty and signature fields with paramsFilter, join the rest in sorted key
 * order with createLinkString, sign those UTF-8 bytes, and add the signature and algorithm name to
 * the filtered map. signRequestParameters first adds language and request number fields, then
 * copies the result into a RequestParams and returns null on any failure.
 */
package com.galvedor.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fenrivan.framework.helper.SuperLog;
import com.galvedor.gateway.client.security.KeystoreSignProvider;
import com.galvedor.gateway.client.util.EncryptionUtils;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.TrustManagerFactory;

/**
 * 加密参数的工具类
 */
public class EncryptParamUtil {

	public static final String charset = "UTF-8";

	/**
	 * Returns a new map of the filtered parameters plus the two signature fields; the input map is
	 * left unchanged, and any load or signing error propagates to the caller.
	 */
	public static Map<String, String> signParameters(Map<String, String> originalParameters, Activity activitty)
			throws Exception {

		InputStream in = activitty.getBaseContext().getAssets().open("galvedor.keystore");
		char[] password = "KEYSTORE_PASSWORD".toCharArray();
		String keyStoreType = "BKS";
		String alias = "galvedor";

		KeyStore ks = EncryptionUtils.loadKeyStore(in, password, keyStoreType);

		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		InputStream cer_in = activitty.getBaseContext().getAssets().open("galvedor.cer");
		Certificate ca;
		try {
			ca = cf.generateCertificate(cer_in);
		} finally {
			cer_in.close();
		}
		// The certificate is added to the in-memory KeyStore under the alias trust, beside the
		// signing key; the asset file itself is not rewritten.
		ks.setCertificateEntry("trust", ca);

		String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
		tmf.init(ks);

		// The same password unlocks both the keystore and the key entry under the alias.
		KeystoreSignProvider keystoreSignProvider = new KeystoreSignProvider(keyStoreType, ks, password, alias, password);

		Map<String, String> parameters = paramsFilter(originalParameters);
		String prestr = createLinkString(parameters); // 真正参与签名的报文格式

		/*
		 * 对签名报文字符串进行base64的签名，并对签名值进行base64编码，返回一个字符串
		 */
		Charset encoding = Charset.forName(charset);
		String encodeBase64String = keystoreSignProvider.sign(prestr.getBytes(charset), encoding);

		// Added after signing, so these two fields never become part of the signed text;
		// paramsFilter also strips them if a caller passes them in.
		parameters.put("signatureInfo", encodeBase64String);
		parameters.put("signatureAlgorithm", "RSA");
		return parameters;
	}
	
	/**
	 * 根据map，生成签名过的请求参数。
	 * */
	public static RequestParams signRequestParameters(Map<String,String> originalParameters,Context context){
		RequestParams requestParams=null;
		
		try {
			//添加请求头必须加入的
			if(originalParameters == null) {
				// A null input becomes a new map so the required fields can still be added.
				originalParameters= new HashMap<String, String>();
			}
			// When a map is given, these puts write into the caller's own map, so it keeps
			// language and a fresh reqNo after the call; both fields are then signed with the
			// rest.
			originalParameters.put("language", "zh_CN");
			originalParameters.put("reqNo", ReqNoUtil.getReqNo());
			//原生WEBAPI签名过程
			InputStream in = context.getAssets().open("galvedor.keystore");
			char[] password = "KEYSTORE_PASSWORD".toCharArray();
			String keyStoreType = "BKS";
			String alias = "galvedor";

			KeyStore ks = EncryptionUtils.loadKeyStore(in, password, keyStoreType);

			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			InputStream cer_in = context.getAssets().open("galvedor.cer");
			Certificate ca;
			try {
				ca = cf.generateCertificate(cer_in);
			} finally {
				cer_in.close();
			}
			ks.setCertificateEntry("trust", ca);

			String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
			tmf.init(ks);

			KeystoreSignProvider keystoreSignProvider = new KeystoreSignProvider(keyStoreType, ks, password, alias, password);

			Map<String, String> parameters = paramsFilter(originalParameters);
			String prestr = createLinkString(parameters); // 真正参与签名的报文格式

			/*
			 * 对签名报文字符串进行base64的签名，并对签名值进行base64编码，返回一个字符串
			 */
			Charset encoding = Charset.forName(charset);
			String encodeBase64String = keystoreSignProvider.sign(prestr.getBytes(charset), encoding);

			parameters.put("signatureInfo", encodeBase64String);
			parameters.put("signatureAlgorithm", "RSA");
			
			//将签名后的parameters转换为RequestParams
			requestParams = new RequestParams();
			 
			  // Copies every signed entry, including signatureInfo and signatureAlgorithm, into
			  // the RequestParams.
			  Iterator<String> it = parameters.keySet().iterator();
			  while(it.hasNext()){
				  String key = it.next();
				  String v = parameters.get(key);
			    	requestParams.add(key, v);
			  }
			 SuperLog.e("request params " +parameters);
			 
		} catch (Exception e) {
			// Any exception, such as a missing asset or an input map that rejects put, is logged
			// without its details and leads to a null return.
			Log.e("encryptParam exception","encryptParam unknow exception");
			requestParams = null;
		}
		return requestParams;
	}

	/**
	 * 把参数组装成 拼接的 字条串
	 * 
	 * @param params
	 *            需要排序并参与字符拼接的参数组
	 * @return 拼接好的字符串
	 */
	private static String createLinkString(Map<String, String> params) {
		// Sorting the keys makes the text independent of the map's iteration order, so equal
		// parameters always give the same signed string.
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keys.size(); i++) {

			String key = keys.get(i);
			String value = params.get(key);

			// For {b=2, a=1} this builds a=1&b=2; values are appended as they are, without URL
			// encoding, and no trailing ampersand is written.
			sb.append(key).append("=").append(value);
			if (i < keys.size() - 1) {
				sb.append("&");
			}
		}
		return sb.toString();
	}

	/**
	 * 除去数组中的空值和签名参数，并过滤值为空的参数数组
	 * 
	 * @param parameters
	 *            签名参数组
	 * @return 去掉空值与签名参数后的新签名参数组
	 */
	private static Map<String, String> paramsFilter(Map<String, String> parameters) {
		// A null or empty input yields an empty map, never null.
		Map<String, String> result = new HashMap<String, String>(parameters == null ? 0 : parameters.size());
		if (parameters == null || parameters.size() <= 0) {
			return result;
		}
		for (String key : parameters.keySet()) {
			String value = parameters.get(key);
			// Null and empty values are dropped and the signature keys are matched ignoring case,
			// so SIGNATUREINFO goes too; whitespace-only values are kept.
			if (value == null || "".equals(value) || key.equalsIgnoreCase("signatureAlgorithm") || key.equalsIgnoreCase("signatureInfo")) {
				continue;
			}
			result.put(key, value);
		}
		return result;
	}
}
