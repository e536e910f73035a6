/*
 * Builds and caches the HTTPS clients used to reach the gateway, each trusting the bundled
 * keystore plus the bundled galvedor.cer certificate. getGalvedorService lazily creates one shared
 * GalvedorService that signs with the keystore key and sends through the shared HttpClient from
 * getNewHttpClient. Both are built under one shared lock and kept in volatile fields. The post
 * helpers instead use a single AsyncHttpClient whose SSL factory is rebuilt on every call, and
 * they send parameters signed by EncryptParamUtil.
 */
package com.galvedor.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fenrivan.framework.helper.SuperLog;
import com.galvedor.constant.SysConstant;
import com.galvedor.gateway.client.dto.LoginInputDTO;
import com.galvedor.gateway.client.dto.LoginMessageResultDTO;
import com.galvedor.gateway.client.security.KeystoreSignProvider;
import com.galvedor.gateway.client.util.EncryptionUtils;
import com.galvedor.util.EncryptParamUtil;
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
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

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

public final class GalvedorHttpUtilss {

		private GalvedorHttpUtilss() {
		}
		/**
		 * Timeouts in milliseconds, applied last to the HttpClient params and replacing the
		 * 10-second values set first.
		 */
		private static final int SET_CONNECTION_TIMEOUT = 30000;
		private static final int SET_SOCKET_TIMEOUT = 30000;
		/**
		 * One lock guards both lazy setups. It must be reentrant because getGalvedorService calls
		 * getNewHttpClient while already holding it.
		 */
		private static Lock lock = new ReentrantLock();

		/**
		 * Volatile so that the unlocked null check in getGalvedorService sees a fully built
		 * instance; the field is assigned only after every setup step has finished.
		 */
		private static volatile GalvedorService galvedorService = null;
		private static volatile HttpClient httpClient = null;

		/**
		 * Double-checked lazy setup: the fast path returns the cached service without locking, and
		 * the second null check under the lock stops two threads from each building one. Errors
		 * from reading assets or loading the keystore propagate to the caller and leave the field
		 * null, so the next call tries again.
		 */
		public static GalvedorService getGalvedorService(Activity activitty)
				throws Exception {
			if (galvedorService == null) {
				lock.lock();
				try {
					if (galvedorService == null) {
						// 开启keyStore配置文件
						InputStream in = activitty.getBaseContext().getAssets().open("galvedor.keystore");
						char[] password = "<KEYSTORE_PASSWORD>".toCharArray();
						String keyStoreType = "BKS";
						String alias = "galvedor";
						String serverHost = "10.37.20.4";
						// The keystore is read as BKS. The signing key under alias "galvedor" is
						// opened with the same password as the store.
						KeyStore ks = EncryptionUtils.loadKeyStore(in, password,
								keyStoreType);

						// The server certificate from galvedor.cer is added to the loaded keystore
						// under the entry "trust", so the keystore handed to the signer holds it
						// too.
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

						KeystoreSignProvider keystoreSignProvider = new KeystoreSignProvider(
								keyStoreType, ks, password, alias, password);
						//获取遵循httpClient为大宗商品订制的新的HttpClient
						GalvedorService service = new GalvedorService(
								getNewHttpClient(activitty),
								keystoreSignProvider, serverHost, "zh_CN",
								"G:/zip");
						// The service's own connection timeout is given in seconds, matching the
						// 30000 ms used for the HttpClient.
						service.setConnectionTimeoutSeconds(30);
						// These URL fields are static, so setting them changes the gateway
						// addresses for every GalvedorService instance.
						GalvedorService.DEFAULT_BATCH_KFT_GATEWAY_URL = SysConstant.DEFAULT_BATCH_KFT_GATEWAY_URL;
						GalvedorService.DEFAULT_NONBATCH_KFT_GATEWAY_URL = SysConstant.DEFAULT_NONBATCH_KFT_GATEWAY_URL;
						GalvedorService.DEFAULT_FILE_KFT_GATEWAY_URL = SysConstant.DEFAULT_FILE_KFT_GATEWAY_URL;
						galvedorService = service;
					}
				} finally {
					lock.unlock();
				}
			}
			return galvedorService;
		}

		/**
		 * Builds the shared HttpClient once, trusting the keystore plus galvedor.cer. On any setup
		 * error it falls back to a plain DefaultHttpClient, so callers get a client either way.
		 */
		public static HttpClient getNewHttpClient(Activity activitty) {
			if (httpClient == null) {
				lock.lock();
				try {
				char[] password = "<KEYSTORE_PASSWORD>".toCharArray();
				// Uses the platform's default keystore type with the same asset and password as
				// getGalvedorService, then adds the server certificate.
				java.security.KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				InputStream in = activitty.getBaseContext().getAssets().open("galvedor.keystore");
					try {
						trustStore.load(in, password);//加载证书文件
					} finally {
						in.close();
					}
					addServerCertificate(activitty.getBaseContext(), trustStore);
					// The factory's TLS context gets trust managers built from this store, so
					// servers are checked against its certificates.
					SSLSocketFactory sf = new MySSLSocketFactory(trustStore);//重写SSLFactory，继承SSLFactory

					HttpParams params = new BasicHttpParams();//设置连接池参数
					HttpConnectionParams.setConnectionTimeout(params, 10000);
					HttpConnectionParams.setSoTimeout(params, 10000);
					HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
					HttpProtocolParams.setContentCharset(params, "UTF-8");

					SchemeRegistry registry = new SchemeRegistry();
					// Plain http goes to port 80, and https goes to port 443 through the custom
					// factory. No other scheme is registered.
					registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));//80端口，http协议，默认工厂
					registry.register(new Scheme("https", sf, 443));//443默认https端口

					ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

					// These calls overwrite the 10-second timeouts on the same params object, so
					// the client is built with 30-second connect and read timeouts.
					HttpConnectionParams.setConnectionTimeout(params, SET_CONNECTION_TIMEOUT);
					HttpConnectionParams.setSoTimeout(params, SET_SOCKET_TIMEOUT);
					httpClient = new DefaultHttpClient(ccm, params);
				} catch (Exception e) {
					Log.e("httpclicen init ", e.getMessage());
					httpClient = new DefaultHttpClient();
				} finally {
					lock.unlock();
				}
			}
			return httpClient;

		}

		/**
		 * 获取AsyncHttpClient单例
		 */
		private static class AsyncHttpClientIntance {
			private static AsyncHttpClient client = new AsyncHttpClient();

			/**
			 * Each call reloads the keystore and certificate and replaces the SSL factory on the
			 * shared instance. Any exception, such as a missing asset, makes it return null
			 * instead of the client.
			 */
			private static AsyncHttpClient getAsyncHttpClient(Context context) {
				try {
					char[] password = "<KEYSTORE_PASSWORD>".toCharArray();
					java.security.KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
					InputStream in = context.getAssets().open("galvedor.keystore");
					try {
						trustStore.load(in, password);//加载证书文件
					} finally {
						in.close();
					}
					addServerCertificate(context, trustStore);
					SSLSocketFactory sf = new MySSLSocketFactory(trustStore);//重写SSLFactory，继承SSLFactory
					client.setSSLSocketFactory(sf);
					return client;
				} catch (Exception e) {
					return null;
				}
			}
		}

		/**
		 * This is the public entry to the holder; the result is null if SSL setup fails.
		 */
		public static AsyncHttpClient getAsyncHttpClient(Context context) {
			return AsyncHttpClientIntance.getAsyncHttpClient(context);
		}

		/**
		 * Reads galvedor.cer as an X.509 certificate and stores it under the alias "trust",
		 * replacing any entry already under that alias. The stream is closed even if parsing
		 * fails.
		 */
		private static void addServerCertificate(Context context, KeyStore trustStore) throws Exception {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			InputStream cer_in = context.getAssets().open("galvedor.cer");
			try {
				trustStore.setCertificateEntry("trust", cf.generateCertificate(cer_in));
			} finally {
				cer_in.close();
			}
		}

		/**
		 * Logs the non-batch gateway URL, then posts the parameters to that URL after
		 * EncryptParamUtil signs them with the context.
		 */
		public static void post(Context context, Map<String, String> param, ResponseHandlerInterface responseHandlerInterface) {
			SuperLog.e("request " + SysConstant.DEFAULT_NONBATCH_KFT_GATEWAY_URL,1);
			GalvedorHttpUtilss.getAsyncHttpClient(context).post(SysConstant.DEFAULT_NONBATCH_KFT_GATEWAY_URL, EncryptParamUtil.signRequestParameters(param, context), responseHandlerInterface);
		}

		/**
		 * Works like the other post but sends to the given URL and writes no request log line.
		 */
		public static void post(Context context, String url, Map<String, String> param, ResponseHandlerInterface responseHandlerInterface) {
			GalvedorHttpUtilss.getAsyncHttpClient(context).post(url, EncryptParamUtil.signRequestParameters(param, context), responseHandlerInterface);
		}

		/**
		 * 重写SSLSocketFactory，指定SSL连接的SSL版本以及信任管理类
		 */
		private static class MySSLSocketFactory extends SSLSocketFactory {

			// SSL连接的上下文对象，内含证书管理对象
			SSLContext sslContext = SSLContext.getInstance("TLS");

			/**
			 * The sslContext field initializer runs after super(truststore) returns and before
			 * this body, so the context already exists when init is called here. It gets default
			 * key managers and random source, plus trust managers from the given store.
			 */
			public MySSLSocketFactory(java.security.KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
				super(truststore);


				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init(truststore);
				sslContext.init(null, tmf.getTrustManagers(), null);//使用证书库初始化信任管理器

			}

			/**
			 * Layers TLS over an existing socket, then runs the inherited host name verifier,
			 * which throws if the server certificate does not match the host.
			 */
			@Override
			public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
				SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
				getHostnameVerifier().verify(host, sslSocket);
				return sslSocket;
			}

			/**
			 * Returns an unconnected socket from the same TLS context for the connection code to
			 * connect later.
			 */
			@Override
			public Socket createSocket() throws IOException {
				return sslContext.getSocketFactory().createSocket();
			}

		}

		/**
		 * Sends one login request with fixed test values through the shared service and logs the
		 * returned result. Errors propagate to the caller.
		 */
		public void test(Activity activitty) throws Exception{
			GalvedorService galvedorService = getGalvedorService(activitty);
			Log.i("ks begin ", "dealing keystore begin");

			LoginInputDTO loginInputDTO = new LoginInputDTO();
			loginInputDTO.setUserId("testuser");
			loginInputDTO.setPassword("<PASSWORD>");
			loginInputDTO.setService("exg_login");
			loginInputDTO.setVersion("0.0.3-test");
			loginInputDTO.setReqNo("req9");

			LoginMessageResultDTO result = galvedorService.login(loginInputDTO);
			Log.i("result message", "result message" + result);
		}
	}
