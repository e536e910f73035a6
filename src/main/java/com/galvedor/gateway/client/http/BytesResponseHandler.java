/*
 * Returns the whole body of a response with status below 300 as a byte array. It raises
 * HttpResponseException for 300 and above and consumes the entity afterwards.
 */
package com.galvedor.gateway.client.http;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

/**
 * 通用的字节附件响应消息的处理
 */
public class BytesResponseHandler implements ResponseHandler<byte[]> {

    @Override
    public byte[] handleResponse(final HttpResponse response) throws ClientProtocolException, IOException {
        HttpEntity entity = null;
        try {
            entity = ResponseHandlerHelper.handleNon2xxStatus(response);
            return EntityUtils.toByteArray(entity);
        } finally {
            EntityUtils.consume(entity);
        }
    }

}
