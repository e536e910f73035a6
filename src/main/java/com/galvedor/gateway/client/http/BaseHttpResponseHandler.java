/*
 * Turns a gateway HTTP response into a BaseHttpResponse. A status of 300 or above raises an
 * exception, and status 288 yields the raw body as the payload. Any other status has its framed
 * body parsed by ResponseHandlerHelper.getParameters, and the entity is consumed on every path.
 */
package com.galvedor.gateway.client.http;

import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

/**
 * 通用的网关响应消息的处理。采用return new String(byte[],"UTF-8")的方式而不是org.apache.http.util.EntityUtils.toString(entity, charset)的方式处理字符编码。
 */
public class BaseHttpResponseHandler implements ResponseHandler<BaseHttpResponse> {

    @Override
    public BaseHttpResponse handleResponse(final HttpResponse response) throws ClientProtocolException, IOException {
        HttpEntity entity = null;
        try {
            entity = ResponseHandlerHelper.handleNon2xxStatus(response);
            Charset responseCharset = ResponseHandlerHelper.getResponseCharset(entity);
            // A 288 body carries no signature frame, so it becomes the payload and both signature
            // fields stay null.
            byte[] exceptionInfo = ResponseHandlerHelper.handleCustomExceptionStatus(response);
            if (exceptionInfo == null) {
                return ResponseHandlerHelper.getParameters(entity, responseCharset);
            } else {
                BaseHttpResponse br = new BaseHttpResponse(responseCharset);
                br.setBizParameters(exceptionInfo);
                return br;
            }
        } finally {
            // If handleNon2xxStatus threw, entity is still null and consume does nothing.
            EntityUtils.consume(entity);
        }
    }

}
