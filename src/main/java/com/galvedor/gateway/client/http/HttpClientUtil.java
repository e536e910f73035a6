/*
 * Lazily created singleton that builds a GET or POST from a gateway HttpRequest and runs it on a
 * caller-supplied HttpClient, passing the response to a ResponseHandler. The typed request methods
 * differ only in which handler they give requestWithCustomObjectResult. That method builds the
 * request through initHttpMethod, which calls initGet or initPost. Failures inside it, including
 * the HttpResponseException a handler throws for status 300 or above, are logged and rethrown as
 * GatewayClientException.
 */
package com.galvedor.gateway.client.http;

import com.galvedor.gateway.client.GatewayClientException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 使用传入的HttpClient发送GET或POST请求的单例工具类.
 */
public class HttpClientUtil {

    /**
     * The single instance, created on the first call to get and returned to every later caller.
     */
    private static HttpClientUtil httpClient = null;

    /**
     * Guards creation of the instance so that concurrent first calls to get build only one.
     */
    private static Lock lock = new ReentrantLock();

    private final Logger log = LoggerFactory.getLogger(HttpClientUtil.class);

    /**
     * 3 × 40 × 1000 = 120000 ms, which is two minutes.
     */
    private static final long defaultHttpConnectionManagerTimeout = 3 * 40 * 1000;//回收连接的超时时间
    private final int defaultConnectionTimeout;
    private final int defaultSoTimeout;
    private final int defaultIdleConnTimeout;
    private final int defaultMaxPerRoute;
    private final int defaultMaxTotalConn;

    /**
     * Fixes the defaults: 30000 ms to connect, 300000 ms (five minutes) to read, 60000 ms idle, at
     * most 30 connections per route and 80 in total. The constructor is private, so instances come
     * only from get.
     */
    private HttpClientUtil() throws GatewayClientException {
        defaultConnectionTimeout = 30 * 1000;//连接超时，等待时间
        defaultSoTimeout = 5 * 60 * 1000;//响应读取超时
        defaultIdleConnTimeout = 60000;
        defaultMaxPerRoute = 30;
        defaultMaxTotalConn = 80;
    }

    /**
     *
     * <br>
     * <b>描述：</b>获取单例对象（双重检查加锁）
     * <br>
     *
     * @return
     * @throws GatewayClientException
     */
    public static HttpClientUtil get() throws GatewayClientException {
        // The unlocked check lets calls after creation return without taking the lock. The check
        // repeated under the lock stops a thread that waited on the lock from building a second
        // instance.
        if (httpClient == null) {
            lock.lock();
            try {
                if (httpClient == null) {
                    httpClient = new HttpClientUtil();
                }
            } finally {
                lock.unlock();
            }
        }
        return httpClient;
    }

    /**
     * <br>
     * <b>描述：</b>提交http请求，以字符串返回响应 <br>
     *
     * @param httpClient
     * @param request
     * @param retryCount
     * @param requestSentRetryEnabled
     * @return
     * @throws GatewayClientException
     */
    public String requestWithStringResult(final HttpClient httpClient, final HttpRequest request, int retryCount,
            boolean requestSentRetryEnabled) throws GatewayClientException {
        // Delegates with a StringResponseHandler, so the body comes back decoded as text.
        return requestWithCustomObjectResult(httpClient, request, retryCount, requestSentRetryEnabled,
                new StringResponseHandler());
    }

    public byte[] requestWithBytesResult(final HttpClient httpClient, final HttpRequest request, int retryCount,
            boolean requestSentRetryEnabled) throws GatewayClientException {
        return requestWithCustomObjectResult(httpClient, request, retryCount, requestSentRetryEnabled,
                new BytesResponseHandler());
    }

    /**
     * The handler is constructed while the arguments are evaluated, outside the try in
     * requestWithCustomObjectResult. So a null or directory downloadFile throws
     * IllegalArgumentException unwrapped, before any request is built.
     */
    public File requestWithFileResult(final HttpClient httpClient, final HttpRequest request, final File downloadFile,
            int retryCount, boolean requestSentRetryEnabled) throws GatewayClientException {
        return requestWithCustomObjectResult(httpClient, request, retryCount, requestSentRetryEnabled,
                new FileResponseHandler(downloadFile));
    }

    /**
     * 提交http请求:
     * <ol>
     * <li>创建HttpGet或HttpPost</li>
     * <li>设置HttpGet或HttpPost，（如参数）</li>
     * <li>httpclient.execute()提交请求，由responseHandler处理响应</li>
     * </ol>
     *
     */
    public <T> T requestWithCustomObjectResult(final HttpClient httpclient, final HttpRequest request, int retryCount,
            boolean requestSentRetryEnabled, final ResponseHandler<T> responseHandler) throws GatewayClientException {
        HttpRequestBase method = null;
        try {
            method = this.initHttpMethod(request);
            // execute the method.
            log.debug("开始发送http请求:targetUrl[{}],parameters[{}]", request.getTargetUrl(), request.getParameters());
            // execute passes the response to responseHandler and returns whatever the handler
            // returns. HttpClient releases the connection after the handler returns or throws.
            T result = httpclient.execute(method, responseHandler);
            return result;
        } catch (Throwable ex) {
            log.error("", ex);
            // Catching Throwable wraps errors from building the method and from the handler alike,
            // so callers only ever see GatewayClientException.
            throw new GatewayClientException(ex);
        }
    }

    /**
     * 初始化并设置请求参数（GET或POST）.
     *
     * @param request
     * @return
     * @throws URISyntaxException
     * @throws UnsupportedEncodingException
     */
    private HttpRequestBase initHttpMethod(HttpRequest request) throws URISyntaxException, UnsupportedEncodingException {
        HttpRequestBase method = null;
        // The comparison is exact and case-sensitive: "GET" builds a GET, and any other value,
        // including "get", builds a POST.
        if (request.getMethod().equals("GET")) {
            method = initGet(request);
        } else {
            //POST请求.
            method = initPost(request);
        }
        method.addHeader("User-Agent", "Mozilla/4.0");
        // Connection: close asks the server to close the socket after this response instead of
        // keeping it alive.
        method.setHeader("Connection", "close");
        method.removeHeaders("Expect");//去掉Expect请求头
        // Credentials used for HTTP authentication are encoded in the same charset as the request
        // parameters.
        method.getParams().setParameter("http.auth.credential-charset", request.getCharset());
        // The timeouts GalvedorBaseService sets on the request (ms); 0 keeps the client's own.
        if (request.getConnectionTimeout() > 0) {
            method.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, request.getConnectionTimeout());
        }
        if (request.getTimeout() > 0) {
            method.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, request.getTimeout());
        }
        return method;
    }

    private HttpRequestBase initGet(HttpRequest request) throws URISyntaxException {
        HttpRequestBase method = null;
        // Parameters are appended to any query the target URL already has, and URIBuilder
        // percent-encodes them when build is called.
        URIBuilder builder = new URIBuilder(request.getTargetUrl());
        Map<String, String> parameters = request.getParameters();
        // The parameters map must not be null; each entry becomes one query pair.
        for (String key : parameters.keySet()) {
            builder.addParameter(key, parameters.get(key));
        }
        method = new HttpGet(builder.build());
        return method;
    }

    private HttpRequestBase initPost(HttpRequest request) throws UnsupportedEncodingException {
        HttpPost method = null;
        method = new HttpPost(request.getTargetUrl());
        Map<String, String> parameters = request.getParameters();
        // Upload requests become multipart bodies; every other request becomes a URL-encoded form.
        if (request instanceof UploadHttpRequest) {
            MultipartEntity reqEntity = new MultipartEntity();
            for (String key : parameters.keySet()) {
                reqEntity.addPart(key,
                        new StringBody(parameters.get(key), "text/plain", Charset.forName(request.getCharset())));
            }
            for (HttpUploadFile file : ((UploadHttpRequest) request).getFiles()) {
                String fileName = file.getFileName();
                // The file name is URL-encoded in the request charset, so "a b.txt" is sent as
                // "a+b.txt".
                fileName = URLEncoder.encode(fileName, request.getCharset());
                // A file on disk is streamed through FileBody; otherwise the in-memory bytes are
                // sent through ByteArrayBody. The HttpUploadFile constructor admits exactly one of
                // the two.
                if (file.getFile() != null) {
                    reqEntity.addPart(file.getParameterName(), new FileBody(file.getFile(), fileName,
                            "application/octet-stream", request.getCharset()));
                } else {
                    reqEntity.addPart(file.getParameterName(),
                            new ByteArrayBody(file.getContent(), "application/octet-stream", fileName));
                }
            }
            method.setEntity(reqEntity);
        } else {
            List<NameValuePair> nvps = new ArrayList<NameValuePair>(parameters.size());
            for (String key : parameters.keySet()) {
                nvps.add(new BasicNameValuePair(key, parameters.get(key)));
            }
            // Names and values are encoded in the request charset, and pairs follow map iteration
            // order; for example {a=1, b=x y} gives "a=1&b=x+y".
            UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nvps, request.getCharset());
            method.setEntity(urlEncodedFormEntity);
            method.addHeader("Content-Type",
                    "application/x-www-form-urlencoded; text/html; charset=" + request.getCharset());
        }
        return method;
    }

    /**
     * 获得请求参数列表字符串,仅仅调试用.
     *
     * @param nameValues
     *            请求参数列表
     */
    protected String toString(NameValuePair[] nameValues) {
        // Joins pairs as name=value with & and no encoding, so {a=1, b=2} gives "a=1&b=2". A null
        // or empty array gives the text "null".
        String s;
        if (nameValues == null || nameValues.length == 0)
            s = "null";
        else {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < nameValues.length; i++) {
                NameValuePair nameValue = nameValues[i];
                if (i == 0) {
                    buffer.append(nameValue.getName() + "=" + nameValue.getValue());
                } else {
                    buffer.append("&" + nameValue.getName() + "=" + nameValue.getValue());
                }
            }
            s = buffer.toString();
        }
        return s;
    }

}
