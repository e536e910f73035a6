/*
 * Builds and caches the network clients used to reach the gateway service. getGalvedorService
 * lazily creates one shared service under a lock, giving it a signing provider from the bundled
 * keystore and an HTTP client from getNewHttpClient, and copies the gateway URLs from SysConstant
 * into the service's static fields. getNewHttpClient and the nested AsyncHttpClientIntance each
 * build an SSL socket factory from the same keystore asset through MySSLSocketFactory. The post
 * methods send parameters signed by EncryptParamUtil through the asynchronous client.
 */
package com.galvedor.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fenrivan.framework.helper.SuperLog;
import com.galvedor.constant.SysConstant;
import com.galvedor.gateway.client.GalvedorService;
import com.galvedor.gateway.client.dto.LoginInputDTO;
import com.galvedor.gateway.client.dto.LoginMessageResultDTO;
import com.galvedor.gateway.client.security.KeystoreSignProvider;
import com.galvedor.gateway.client.util.EncryptionUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 与exgrain服务器相连接的工具类
 */
public final class GalvedorHttpUtils {

	/**
	 * Shared by getGalvedorService and getNewHttpClient; reentrancy matters because
	 * getGalvedorService calls getNewHttpClient while already holding it.
	 */
	private static Lock lock = new ReentrantLock();

	// 用于维护与exgrain连接状态的service
	private static volatile GalvedorService galvedorService = null;

	// 用长连接去做调用
	private static volatile HttpClient httpClient = null;

	/**
	 * 定义连接超时时间
	 */
	private static final int SET_CONNECTION_TIMEOUT = 30000;
	/**
	 * 定义 SO连接超时时间
	 */
	private static final int SET_SOCKET_TIMEOUT = 30000;

	private GalvedorHttpUtils() {
	}

	/**
	 * 获得exgrainServive的方法
	 * 
	 * @throws Exception
	 */
	public static GalvedorService getGalvedorService(Activity activitty) throws Exception {
		// Checked once without the lock and again inside it, so once the service is published
		// later calls return it without locking; volatile makes the built service visible to other
		// threads.
		if (galvedorService == null) {

			lock.lock();
			try {
				if (galvedorService == null) {
					InputStream in = activitty.getBaseContext().getAssets().open("galvedor.keystore");
					char[] password = "KEYSTORE_PASSWORD".toCharArray();
					String keyStoreType = "BKS";
					String alias = "galvedor";
					String serverHost = "10.37.20.4";

					KeyStore ks = EncryptionUtils.loadKeyStore(in, password, keyStoreType);

					CertificateFactory cf = CertificateFactory.getInstance("X.509");
					InputStream cer_in = activitty.getBaseContext().getAssets().open("galvedor.cer");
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
					GalvedorService service = new GalvedorService(getNewHttpClient(activitty), keystoreSignProvider, serverHost, "zh_CN", "G:/zip");
					service.setConnectionTimeoutSeconds(30);
					// These assignments change static fields shared by every GalvedorService, so
					// they apply to all instances, not only this one.
					GalvedorService.DEFAULT_BATCH_KFT_GATEWAY_URL = SysConstant.DEFAULT_BATCH_KFT_GATEWAY_URL;
					GalvedorService.DEFAULT_NONBATCH_KFT_GATEWAY_URL = SysConstant.DEFAULT_NONBATCH_KFT_GATEWAY_URL;
					GalvedorService.DEFAULT_FILE_KFT_GATEWAY_URL = SysConstant.DEFAULT_FILE_KFT_GATEWAY_URL;
					// Assigned last, after all setup, so a thread that sees a non-null value in
					// the unlocked check sees a configured service.
					galvedorService = service;
				}
			}finally {
				lock.unlock();
			}
		}
		return galvedorService;
	}

	/**
	 * 获得支持SSl certificates
	 * */

	public static HttpClient getNewHttpClient(Activity activitty) {
		// Returns the cached client when present; otherwise builds one while holding the shared
		// lock and caches it.
		if (httpClient == null) {

			lock.lock();
			try {
				// 将服务器的证书放入字指中
				char[] password = "KEYSTORE_PASSWORD".toCharArray();
				InputStream in = activitty.getBaseContext().getAssets().open("galvedor.keystore");
				// Read with the platform default keystore type rather than BKS, and used here as
				// the trust store for TLS.
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				try {
					trustStore.load(in, password);
				} finally {
					in.close();
				}
				// Create a new ssl factory.
				SSLSocketFactory sf = new MySSLSocketFactory(trustStore);
				sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				// build a http-client.
				HttpParams params = new BasicHttpParams();
				// These 10000 ms values are replaced further down, after the connection manager is
				// built, by the 30000 ms connection constant for both timeouts.
				HttpConnectionParams.setConnectionTimeout(params, 10000);
				HttpConnectionParams.setSoTimeout(params, 10000);
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, "UTF-8");
				SchemeRegistry registry = new SchemeRegistry();
				registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				registry.register(new Scheme("https", sf, 443));
				ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
				HttpConnectionParams.setConnectionTimeout(params, SET_CONNECTION_TIMEOUT);
				HttpConnectionParams.setSoTimeout(params, SET_CONNECTION_TIMEOUT);
				httpClient = new DefaultHttpClient(ccm, params);
				return httpClient;
			} catch(Exception e ) {
				Log.e("httpclicen init ",e.getMessage());
				// On any setup failure a plain DefaultHttpClient without the custom trust store is
				// cached, so later calls receive it as well.
				httpClient =  new DefaultHttpClient();
				return httpClient;
			}finally {
				lock.unlock();
			}
		
		}
			return httpClient;
	}

	/**
	 * 获得支持SSL certificate的AsyncHttpClient
	 * */

	public static AsyncHttpClient getAsyncHttpClient(Context context) {
		return AsyncHttpClientIntance.getAsyncHttpClient(context);

	}

	private static class AsyncHttpClientIntance {
		/**
		 * Created once when the nested class is first used and shared by every caller; each
		 * getAsyncHttpClient call replaces its SSL socket factory.
		 */
		private static  AsyncHttpClient client = new AsyncHttpClient();;

		// 初始化失败时返回null
		private static AsyncHttpClient getAsyncHttpClient(Context context) {
			// An exception skips the assignment below, so null is returned and the shared client
			// keeps whatever factory it had before.
			AsyncHttpClient asyncClient = null;
			try {
				// 将服务器的证书放入字指中
				char[] password = "KEYSTORE_PASSWORD".toCharArray();
				InputStream in = context.getAssets().open("galvedor.keystore");
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				try {
					trustStore.load(in, password);
				} finally {
					in.close();
				}
				SSLSocketFactory sf = new MySSLSocketFactory(trustStore);
				sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				client.setSSLSocketFactory(sf);
				asyncClient = client;
			} catch (Exception e) {
			}
			return asyncClient;
		}
	}

	/**
	 * Socket factory for the Apache client whose sockets come from a TLS context built from the
	 * given trust store, with no client key.
	 */
	private static class MySSLSocketFactory extends SSLSocketFactory {

		SSLContext sslContext = SSLContext.getInstance("TLS");

		public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			// The superclass also receives the trust store, but both createSocket overrides below
			// use sslContext instead.
			super(truststore);
			// 只信任truststore中的证书
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(truststore);
			// A null key manager array means no client certificate is offered.
			sslContext.init(null, tmf.getTrustManagers(), null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
				UnknownHostException {
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}

	/**
	 * Instance method that logs in through the shared service with fixed test credentials and logs
	 * the result; the Activity is needed to read the keystore assets.
	 */
	public void test(Activity activitty) throws Exception {
		GalvedorService galvedorService = getGalvedorService(activitty);
		Log.i("ks begin ", "dealing keystore begin");
		LoginInputDTO loginInputDTO = new LoginInputDTO();
		loginInputDTO.setUserId("demo_user");
		loginInputDTO.setPassword("LOGIN_PASSWORD");
		loginInputDTO.setService("exg_login");
		loginInputDTO.setVersion("0.0.3-test");
		loginInputDTO.setReqNo("req9");
		LoginMessageResultDTO result = galvedorService.login(loginInputDTO);
		Log.i("result message", "result message" + result);
	}
	
	/**
	 * 发送http请求的测试方法
	 * @param context
	 * @param param 请求参数，这里不需求要如said，thumbprint，signatureInfo、signatureAlgorith等参数
	 * @param responseHandlerInterface 设置的传输完成后的回馈
	 * */
	
	public static void post(Context context,Map<String,String> param,ResponseHandlerInterface responseHandlerInterface){
		// Posts to the non-batch gateway URL; if signing fails, the RequestParams passed on is
		// null.
		SuperLog.e("request " +SysConstant.DEFAULT_NONBATCH_KFT_GATEWAY_URL,1);
		getAsyncHttpClient(context).post(SysConstant.DEFAULT_NONBATCH_KFT_GATEWAY_URL, EncryptParamUtil.signRequestParameters(param,context), responseHandlerInterface);
	}
	
	/**
	 * 发送http请求的测试方法
	 * @param context
	 * @param param 请求参数，这里不需求要如said，thumbprint，signatureInfo、signatureAlgorith等参数
	 * @param responseHandlerInterface 设置的传输完成后的回馈
	 * */
	public static void post(Context context,String url,Map<String,String> param,ResponseHandlerInterface responseHandlerInterface) {
		// Same as the other post but with a caller-chosen URL; a non-null param map is extended in
		// place with language and reqNo.
		getAsyncHttpClient(context).post(url, EncryptParamUtil.signRequestParameters(param,context), responseHandlerInterface);
	}

}
