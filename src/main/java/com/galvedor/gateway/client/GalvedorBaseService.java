/*
 * Builds signed requests for a payment gateway and sends them to one of three endpoints: non-batch
 * calls, batch calls with file uploads, and file downloads. Each request path writes callerIp and
 * language into the caller's parameter map, applies any timeouts set on the instance, signs the
 * map through signParameters and passes the request to HttpClientUtil. String replies are parsed
 * from JSON into the requested type with fastjson, while download replies go through a response
 * handler that writes to a given file. Batch calls sign first and then zip the upload files into a
 * temporary directory. Errors other than GatewayClientException are wrapped in one.
 */
package com.galvedor.gateway.client;

import com.alibaba.fastjson.JSON;
import com.galvedor.gateway.client.http.HttpClientUtil;
import com.galvedor.gateway.client.http.HttpRequest;
import com.galvedor.gateway.client.http.HttpUploadFile;
import com.galvedor.gateway.client.http.ParamsAndFileHttpResponse;
import com.galvedor.gateway.client.http.ParamsAndZipFileResponseHandler;
import com.galvedor.gateway.client.http.UploadHttpRequest;
import com.galvedor.gateway.client.security.SignProvider;
import com.galvedor.gateway.client.util.Assert;
import com.galvedor.gateway.client.util.Bytes;
import com.galvedor.gateway.client.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.http.client.HttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses reach the gateway through the protected send methods; each call reuses the provider,
 * client IP, language and temp directory fixed at construction.
 */
public class GalvedorBaseService {
	/**
	 * These endpoint fields are public, static and not final, so a change made anywhere affects
	 * every instance; each send method reads its field at call time.
	 */
	public static String DEFAULT_BATCH_KFT_GATEWAY_URL = "https://www.payment-gateway.example/gateway/batch";

	public static String DEFAULT_NONBATCH_KFT_GATEWAY_URL = "https://www.payment-gateway.example/gateway/nonbatch";

	public static String DEFAULT_FILE_KFT_GATEWAY_URL = "https://www.payment-gateway.example/gateway/file";

	private final Logger log = LoggerFactory.getLogger(GalvedorBaseService.class);

	
	/**
	 * Used both as the HTTP request charset and to turn the signing string into bytes, so the
	 * signed bytes are the UTF-8 encoding of the joined parameter string.
	 */
	private final String charset = "UTF-8";

	private String language = "zh_CN";

	/**
	 * Null means the timeout is never passed to the request, leaving the request object's own
	 * default; the setters accept only 1 to 600 and 1 to 120 seconds.
	 */
	private Integer responseTimeoutSeconds = null;
	private Integer connectionTimeoutSeconds = null;
	
	private final SignProvider signProvider;
	private final String clientIp;
	private final String tempZipFilePath ;



	/**
	 * The IPv4 check uses the pattern held on HttpRequest. tempZipFilePath is not checked here, so
	 * it may be empty for services that never use the batch path; doCompress checks it on first
	 * use.
	 */
	public GalvedorBaseService(SignProvider signProvider, String clientIp, String language,String tempZipFilePath) {
		super();
		if (signProvider == null) {
			throw new IllegalArgumentException("签名提供者不能为null!");
		}
		this.signProvider = signProvider;
		if(!HttpRequest.ipv4.matcher(clientIp).matches())
		{
			throw new IllegalArgumentException("ClientIp("+clientIp+") 格式错误!");
		}
		this.clientIp = clientIp;
		Assert.hasText(language,"客户端语言类型不能为空");
		this.language = language;
		this.tempZipFilePath=tempZipFilePath;
		log.info("KftService初始化完成.");
	}

	/**
	 * 设置超时响应时间
	 * 
	 * @param responseTimeoutSeconds
	 *            大于0且不超过10*60秒
	 * @throws GatewayClientException
	 */
	public void setResponseTimeoutSeconds(Integer responseTimeoutSeconds) throws GatewayClientException {
		// The bound is inclusive: 600 is accepted, 0 and 601 are rejected, and null is rejected
		// rather than clearing a value already set.
		if (isTimeMoreThanZeroMinAndLessThan10MinsOfResponseTimeout(responseTimeoutSeconds)) {
			this.responseTimeoutSeconds = responseTimeoutSeconds;
		} else {
			throw new GatewayClientException("设置的交易超时响应时间要大于0小于10分钟", null);
		}
	}
	
	
	/**
	 * 设置连接超时时间
	 * @throws GatewayClientException 
	 */
	public void setConnectionTimeoutSeconds(Integer connectionTimeoutSeconds)
			throws GatewayClientException {
		// Accepts 1 to 120 seconds inclusive; as with the response timeout, a rejected value
		// leaves the earlier setting in place.
		if (isTimeMoreThanZeroMinAndLessThan2MinsOfConnectionTimeout(connectionTimeoutSeconds)) {
			this.connectionTimeoutSeconds = connectionTimeoutSeconds;
		} else {
			throw new GatewayClientException("设置的交易连接超时时间要大于0小于2分钟", null);
		}
	}
	

	/**
	 * 非文件上传,泛型T的类型取决于接口文档中接口的返回类型
	 * @param httpClient
	 * @param parameters
	 * @param retryCount
	 * @param requestSentRetryEnabled
	 * @return
	 * @throws GatewayClientException
	 */
	protected <T> T sendNonbatchInfo(HttpClient httpClient,Map<String, String> parameters,int retryCount,boolean requestSentRetryEnabled,Class<T> resultType) throws GatewayClientException {
		// The parameter checks sit before the try block, so their IllegalArgumentException reaches
		// the caller unwrapped, while anything thrown inside the try becomes a
		// GatewayClientException.
		log.debug("组装非批量业务请求参数:[{}]", parameters);
		if (parameters == null || parameters.size() == 0) {
			throw new IllegalArgumentException("parameters不能为空");
		}
		Assert.notNull(resultType,"resultType不能为空");
		String stringResult=null;
		
		try {
			HttpRequest req = new HttpRequest(DEFAULT_NONBATCH_KFT_GATEWAY_URL, charset);
			req.setLanguage(this.language);
			req.setMethod("POST");
			setTimeoutOfHttpRequest(req);
			// These puts change the caller's map, and they run before signing so both values are
			// part of the signed string.
			parameters.put("callerIp",this.clientIp);
			parameters.put("language",this.language);
			Map<String, String> signParameters = signParameters(parameters, null);
			req.setParameters(signParameters);
			stringResult= HttpClientUtil.get().requestWithStringResult(httpClient, req, retryCount,
					requestSentRetryEnabled);
			// fastjson maps the reply text onto resultType; a reply that does not parse throws
			// inside the try and is wrapped.
			return JSON.parseObject(stringResult, resultType);
		}catch (Throwable e) {
			if (e instanceof GatewayClientException) {
				throw (GatewayClientException) e;
			}
			throw new GatewayClientException(e);
		}
	}

	private void setTimeoutOfHttpRequest(HttpRequest req) {
		if(connectionTimeoutSeconds!=null)
		{
			// Seconds are stored but the request takes milliseconds, so 30 becomes 30000; the
			// setters' upper bounds keep the product well inside int range.
			req.setConnectionTimeout(connectionTimeoutSeconds.intValue()*1000);
		}
		if(responseTimeoutSeconds!=null)
		{
			req.setTimeout(responseTimeoutSeconds.intValue()*1000);
		}
	}

	/**
	 * True for 1 to 600 inclusive; null fails the first test, so intValue is never called on null.
	 */
	private boolean isTimeMoreThanZeroMinAndLessThan10MinsOfResponseTimeout(Integer responseTimeoutSeconds) {
		return (responseTimeoutSeconds != null) && (responseTimeoutSeconds.intValue() > 0)
				&& (responseTimeoutSeconds.intValue() <= (10 * 60));
	}
	
	/**
	 * Same shape as the response check with a 120-second ceiling: 120 passes, 121 fails.
	 */
	private boolean isTimeMoreThanZeroMinAndLessThan2MinsOfConnectionTimeout(Integer connectionTimeoutSeconds) {
		return (connectionTimeoutSeconds != null) && (connectionTimeoutSeconds.intValue() > 0)
				&& (connectionTimeoutSeconds.intValue() <= (2 * 60));
	}

	/**
	 * 泛型T的类型取决于接口文档中接口的返回类型
	 * @param httpClient
	 * @param parameters
	 * @param uploadFiles
	 * @param retryCount
	 * @param requestSentRetryEnabled
	 * @return
	 * @throws GatewayClientException
	 */
	protected <T> T sendBatchInfo(HttpClient httpClient,Map<String, String> parameters, List<HttpUploadFile> uploadFiles,
			int retryCount, boolean requestSentRetryEnabled,Class<T> resultType) throws GatewayClientException {
		// Both the parameter map and the upload list must be non-empty; these checks throw
		// IllegalArgumentException outside the try, unlike failures during signing, zipping or
		// sending.
		log.debug("组装批量业务请求参数:[{}]", parameters);
		if (parameters == null || parameters.size() == 0) {
			throw new IllegalArgumentException("parameters不能为空");
		}
		if (uploadFiles == null || uploadFiles.size() == 0) {
			throw new IllegalArgumentException("uploadFiles不能为空");
		}
		Assert.notNull(resultType,"resultType不能为空");
		String stringResult=null;
		
		try {
			parameters.put("callerIp",this.clientIp);
			parameters.put("language",this.language);
			// Signing must come before doCompress because doCompress replaces each file-backed
			// upload with its zip; in this order fileDigest covers the original files, not the
			// archives that are actually sent.
			Map<String, String> signParameters = signParameters(parameters, uploadFiles);
			List<HttpUploadFile> uploadZipFiles = doCompress(uploadFiles);
			UploadHttpRequest req = new UploadHttpRequest(DEFAULT_BATCH_KFT_GATEWAY_URL, charset, uploadZipFiles);
			req.setParameters(signParameters);//set signed parameters
			req.setLanguage(this.language);
			req.setMethod("POST");
			setTimeoutOfHttpRequest(req);
			stringResult= HttpClientUtil.get().requestWithStringResult(httpClient, req, retryCount,
					requestSentRetryEnabled);
			return JSON.parseObject(stringResult, resultType);
	
		}catch (Throwable e) {
			if (e instanceof GatewayClientException) {
				throw (GatewayClientException) e;
			}
			throw new GatewayClientException(e);
		}
	}

	/**
	 * Only uploads whose content is null are zipped; in-memory uploads pass through untouched. The
	 * same list is returned with its file-backed entries pointed at new zip files, so the caller's
	 * HttpUploadFile objects change too.
	 */
	private List<HttpUploadFile> doCompress(List<HttpUploadFile> uploadFiles) throws GatewayClientException {
		Assert.hasText(tempZipFilePath,"使用批量接口时,压缩文件存放的临时目录不能为空");
		//验证临时文件夹
		File zipDir = new File(tempZipFilePath);
		// These directory checks run outside the loop's try, so an unwritable directory surfaces
		// as IllegalArgumentException while a failed creation becomes GatewayClientException.
		if(zipDir.exists()&&!zipDir.canWrite())//存在但不可写
		{
			throw new IllegalArgumentException("存放压缩文件的临时目录["+tempZipFilePath+"]已存在,且不可写");
		}else if(!zipDir.exists())
		{
			try {
				FileUtils.forceMkdir(zipDir);
			} catch (IOException e) {
				throw new GatewayClientException("存放压缩文件的临时目录不存在.创建存放压缩文件的临时目录时出现异常.", e);
			}
		}
		for (final HttpUploadFile uf : uploadFiles) {
			try {
				if (uf.getContent() == null) {
					int randomInt = new Random().nextInt();
					// The name joins the upload name, the current millisecond and a random int,
					// which can be negative: with millis 123 and random -7 it is
					// report.csv123--7.zip. A clash that does happen throws and is wrapped by the
					// catch below.
					File zipFile = new File(tempZipFilePath+"/" + uf.getFileName() + System.currentTimeMillis()+"-"+randomInt+".zip" );
					if(zipFile.exists()&&zipFile.isFile())
					{
						throw new IllegalArgumentException("在存放压缩文件的临时目录["+tempZipFilePath+"]中出现重复的文件名["+uf.getFileName()+".zip]");
					}
					zipTo(uf.getFile(), uf.getFileName(), zipFile);
					// From here on the upload points at the archive, so any later getFile call
					// yields the zip rather than the source.
					uf.setFile(zipFile);
				}
			} catch (Exception e) {
				throw new GatewayClientException("压缩上传文件时出现异常", e);
			}
		}
		return uploadFiles;
	}

	/**
	 * Writes one entry named entryName holding the whole source, copied in 8 KB chunks;
	 * try-with-resources closes both streams, and closing the ZipOutputStream finishes the
	 * archive. FileOutputStream creates or overwrites the target.
	 */
	private static void zipTo(File source, String entryName, File target) throws IOException {
		try (FileInputStream in = new FileInputStream(source);
				ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(target))) {
			zos.putNextEntry(new ZipEntry(entryName));
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				zos.write(buf, 0, n);
			}
			zos.closeEntry();
		}
	}

	/**
	 * downloadFile may be a new file or an existing regular file, but not null or an existing
	 * directory. Checks before the try throw unwrapped.
	 */
	protected ParamsAndFileHttpResponse requestParamsAndFile(HttpClient httpClient,Map<String, String> parameters,File downloadFile, int retryCount,
			boolean requestSentRetryEnabled) throws GatewayClientException {
		if (downloadFile == null||(downloadFile.exists()&&downloadFile.isDirectory()) ) {
			throw new IllegalArgumentException("downloadFile["+(downloadFile == null ? null : downloadFile.getAbsolutePath())+"]必须是一个不存在的文件,不能为null,且不能是一个已存在的目录");
		}
		if (parameters == null || parameters.size() == 0) {
			throw new IllegalArgumentException("parameters不能为空");
		}
		try {
			HttpRequest req = new HttpRequest(DEFAULT_FILE_KFT_GATEWAY_URL, charset);
			parameters.put("callerIp",this.clientIp);
			parameters.put("language",this.language);
			req.setParameters(parameters);
			req.setLanguage(this.language);
			req.setMethod("POST");
			setTimeoutOfHttpRequest(req);
			Map<String, String> signParameters = signParameters(parameters, null);
			req.setParameters(signParameters);
			// Unlike the other paths, the reply is not parsed as JSON here; the handler bound to
			// downloadFile builds the returned object.
			ParamsAndFileHttpResponse result = HttpClientUtil.get().requestWithCustomObjectResult(httpClient, req,
					retryCount, requestSentRetryEnabled,new ParamsAndZipFileResponseHandler(downloadFile));
			return result;
		} catch (Throwable e) { 
			if (e instanceof GatewayClientException) {
				throw (GatewayClientException) e;
			}
			throw new GatewayClientException(e);
		}
		
	}

	/**
	 * Same checks and signing as requestParamsAndFile, but the reply is handed to
	 * requestWithFileResult together with downloadFile, and the File it returns is passed back.
	 */
	private File requestFile(HttpClient httpClient,Map<String, String> parameters,File downloadFile, int retryCount,
			boolean requestSentRetryEnabled) throws GatewayClientException {
		if (downloadFile == null||(downloadFile.exists()&&downloadFile.isDirectory()) ) {
			throw new IllegalArgumentException("downloadFile["+(downloadFile == null ? null : downloadFile.getAbsolutePath())+"]必须是一个不存在的文件,不能为null,且不能是一个已存在的目录");
		}
		if (parameters == null || parameters.size() == 0) {
			throw new IllegalArgumentException("parameters不能为空");
		}
		try {
			HttpRequest req = new HttpRequest(DEFAULT_FILE_KFT_GATEWAY_URL, charset);
			parameters.put("callerIp",this.clientIp);
			parameters.put("language",this.language);
			req.setParameters(parameters);
			req.setLanguage(this.language);
			req.setMethod("POST");
			setTimeoutOfHttpRequest(req);
			Map<String, String> signParameters = signParameters(parameters, null);
			req.setParameters(signParameters);
			File result = HttpClientUtil.get().requestWithFileResult(httpClient, req,
					downloadFile, retryCount, requestSentRetryEnabled);
			return result;
		} catch (Throwable e) { 
			if (e instanceof GatewayClientException) {
				throw (GatewayClientException) e;
			}
			throw new GatewayClientException(e);
		}
	}

	/**
	 * Signs a filtered copy rather than the input map: blank values and any old signature fields
	 * are dropped, fileDigest is added when there are uploads, and the sorted key=value string is
	 * signed. For {b=2, a=1, c=""} the signed text is a=1&b=2. The returned copy also holds
	 * signatureInfo from the provider and signatureAlgorithm set to RSA.
	 */
	private Map<String, String> signParameters(Map<String, String> originalParameters,List<HttpUploadFile> uploadFiles) throws Exception {
		Map<String, String> parameters = paramsFilter(originalParameters);
		attachFileDigest(parameters,uploadFiles);
		String prestr = createLinkString(parameters);
		Charset encoding ;
		encoding = Charset.forName(charset);
		String encodeBase64String = signProvider.sign(prestr.getBytes(charset),encoding);
		parameters.put("signatureInfo", encodeBase64String);
		parameters.put("signatureAlgorithm", "RSA");
		return parameters;
	}

	/**
	 * 添加fileDigest字段给parameters<br/>值为各上传文件摘要依次拼接
	 * @param parameters
	 * @param uploadFiles
	 * @throws Exception
	 */
	private void attachFileDigest(Map<String,String> parameters,List<HttpUploadFile> uploadFiles) throws Exception
	{
		// A null or empty list adds no fileDigest key, so non-batch signatures never contain one.
		if(uploadFiles!=null&&uploadFiles.size()>0)
		{
			StringBuilder sb=new StringBuilder();
			for(HttpUploadFile file:uploadFiles)
			{
				// Digests are joined in list order with no separator, so reordering the uploads
				// changes the signed string; in-memory content and file-backed uploads use
				// different Bytes helpers.
				if(file.getContent()!=null)
				{
					String md5 = Bytes.getMD5(file.getContent(),charset);
					sb.append(md5);
				}else{
					String fileMD5Base64 = Bytes.getFileMD5Base64(file.getFile(),charset);
					sb.append(fileMD5Base64);
				}
			}
			parameters.put("fileDigest", sb.toString());
		}
	}

	/**
	 * 去除signatureInfo,signatureAlgorithm和空值
	 * @param parameters
	 * @return
	 */
	private static Map<String, String> paramsFilter(Map<String, String> parameters) {
		// Null and empty-string values are skipped, and the signature keys are matched ignoring
		// case, so SIGNATUREINFO is dropped too.
		Map<String, String> result = new HashMap<>(parameters.size());
		if (parameters == null || parameters.size() <= 0) {
			return result;
		}
		for (String key : parameters.keySet()) {
			String value = parameters.get(key);
			if (value == null || "".equals(value) || key.equalsIgnoreCase("signatureAlgorithm")
					|| key.equalsIgnoreCase("signatureInfo")) {
				continue;
			}
			result.put(key, value);
		}
		return result;
	}

	/**
	 * 正排序,按照参数名字,拼接参数名字和参数值
	 * 
	 * @param params
	 * @return
	 */
	private static String createLinkString(Map<String, String> params) {

		// Keys sort by String natural order, so uppercase sorts before lowercase (Z before a);
		// values are joined raw without URL encoding, and an empty map gives an empty string.
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);

		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			String value = params.get(key);

			sb.append(key).append("=").append(value);
			// The ampersand goes between pairs only, so {a=1, b=2} yields a=1&b=2 with no trailing
			// separator.
			if (i < keys.size() - 1) {
				sb.append("&");
			}
		}

		return sb.toString();
	}

}
