/*
 * Splits a framed response body into a parameter segment and a file. The first 4 bytes give the
 * segment length as an int, the next that many bytes become byteResult, and every remaining byte
 * is streamed to the download file. Statuses of 300 and above raise HttpResponseException, and
 * status 288 returns its body as byteResult with no file.
 */
package com.galvedor.gateway.client.http;

import com.galvedor.gateway.client.util.Bytes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

public class ParamsAndZipFileResponseHandler implements ResponseHandler<ParamsAndFileHttpResponse> {

    private final File downloadFile;

    public ParamsAndZipFileResponseHandler(File downloadFile) {
        // Same rule as FileResponseHandler: only null or an existing directory is rejected.
        if (downloadFile == null || (downloadFile.exists() && downloadFile.isDirectory())) {
            throw new IllegalArgumentException("The downloadFile is required; it must not be null or directory.");
        }
        this.downloadFile = downloadFile;
    }

    @Override
    public ParamsAndFileHttpResponse handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
        HttpEntity entity = null;
        try {
            entity = ResponseHandlerHelper.handleNon2xxStatus(response);
            Charset responseCharset = ResponseHandlerHelper.getResponseCharset(entity);
            ParamsAndFileHttpResponse result = new ParamsAndFileHttpResponse(responseCharset);

            byte[] exceptionInfo = ResponseHandlerHelper.handleCustomExceptionStatus(response);
            if (exceptionInfo != null) {//异常信息不会带zip包
                result.setByteResult(exceptionInfo);
                return result;
            }

            InputStream in = entity.getContent();
            int writeSize = 4;
            byte[] buffer = new byte[writeSize];
            // Any count other than 4 means the body ended before the length prefix was complete.
            int actualReadLength = Bytes.readInputStreamToArray(in, buffer, writeSize);
            if (actualReadLength != writeSize) {
                throw new HttpResponseException(500,
                        "响应数据的格式不符合接口规范," + "byte[]前4位应该是表示参数内容的长度,但实际上没有读取到4位.");
            }
            int parametersBytesLength = Bytes.bytes2int(buffer);
            long contentLength = entity.getContentLength();
            // A negative length is rejected, and so is one larger than the body minus the prefix.
            // With Content-Length 100, a prefix of 96 is accepted and leaves no file bytes, while
            // 97 is rejected. When the length is unknown (-1), only the sign is checked.
            if (parametersBytesLength < 0 || (contentLength >= 0 && parametersBytesLength > contentLength - writeSize)) {
                throw new HttpResponseException(500,
                        "响应数据的格式不符合接口规范," + "byte[]前4位显示参数内容长度为[" + parametersBytesLength + "],与响应内容长度不符.");
            }

            // Bytes after the parameters are written to the download file below.
            buffer = new byte[parametersBytesLength];
            // A short count here means the body ended inside the parameter segment.
            if (Bytes.readInputStreamToArray(in, buffer, parametersBytesLength) != parametersBytesLength) {
                throw new HttpResponseException(500,
                        "响应数据的格式不符合接口规范," + "byte[]前4位显示参数内容长度为[" + parametersBytesLength + "],但实际上没有读到这么长的内容.");
            }

            result.setByteResult(buffer);
            // copy reads to the end of the stream, so when Content-Length is known the file
            // receives its length minus 4 minus the segment length. For example, 100 − 4 − 30 = 66
            // bytes.
            result.setDownlaodFile(ResponseHandlerHelper.copy(in, downloadFile));
            return result;
        } finally {
            EntityUtils.consume(entity);
        }
    }

}
