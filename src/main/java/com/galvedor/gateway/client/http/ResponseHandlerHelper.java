/*
 * Static helpers shared by the response handlers: rejecting statuses of 300 and above, choosing
 * the body charset, copying a stream to a file, detecting status 288, parsing the framed
 * signature-plus-payload body and checking a signature. Handlers call handleNon2xxStatus first and
 * then getResponseCharset and handleCustomExceptionStatus. Only for statuses other than 288 do
 * they read the body, through getParameters or their own framing.
 */
package com.galvedor.gateway.client.http;

import com.alibaba.fastjson.JSON;
import com.galvedor.gateway.client.util.Assert;
import com.galvedor.gateway.client.util.Bytes;
import com.galvedor.gateway.client.util.EncryptionUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.cert.X509Certificate;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.ContentType;
import org.apache.http.util.EntityUtils;
import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 常用ResponseHandler方法
 */
public abstract class ResponseHandlerHelper {

    private static final Logger log = LoggerFactory.getLogger(ResponseHandlerHelper.class);

    /**
     * 处理非2xx状态的响应
     *
     * @param response
     * @return
     * @throws IOException
     */
    public static HttpEntity handleNon2xxStatus(HttpResponse response) throws IOException {
        StatusLine statusLine = response.getStatusLine();
        HttpEntity entity = response.getEntity();
        // Any status of 300 or above, redirects included, is treated as an error.
        if (statusLine.getStatusCode() >= 300) {
            Charset responseCharset = getResponseCharset(entity);
            // The body text follows the reason phrase in the exception message, for example "Not
            // Found:no such page".
            String result = EntityUtils.toString(entity, responseCharset);
            EntityUtils.consume(entity);
            throw new HttpResponseException(statusLine.getStatusCode(), statusLine.getReasonPhrase() + ":" + result);
        }
        return entity;
    }

    /**
     * 取响应contentType中的编码，没有时使用UTF-8。
     *
     * @param entity
     * @return
     */
    public static Charset getResponseCharset(HttpEntity entity) {
        // getOrDefault falls back to a default content type when the entity declares none. UTF-8
        // is used only when the resulting type carries no charset.
        ContentType contentType = ContentType.getOrDefault(entity);
        Charset charset = contentType.getCharset();
        if (charset == null) {
            charset = Charset.forName("UTF-8");
        }
        return charset;
    }

    public static File copy(InputStream content, File targetFile) throws IOException {
        Assert.notNull(content, "No inputStream specified");
        Assert.notNull(targetFile, "No output File specified");
        BufferedInputStream inStream = new BufferedInputStream(content);
        // FileOutputStream creates the target or truncates an existing one.
        OutputStream out = new BufferedOutputStream(new FileOutputStream(targetFile));
        try {
            final byte buffer[] = new byte[8192];// 8K的数据缓冲
            // Reads in 8 KB chunks until the end of the stream. For example, a 20000-byte stream
            // is written as 8192 + 8192 + 3616.
            for (int bytesRead; (bytesRead = inStream.read(buffer)) != -1;) {// 开始读取数据
                out.write(buffer, 0, bytesRead);
            }
            out.flush();
            return targetFile;
        } finally {// 关闭流
            // Each close failure is logged rather than thrown, so it cannot hide an exception from
            // the copy, and one failed close does not skip the other.
            try {
                inStream.close();
            } catch (IOException ex) {
                log.error("", ex);
            }
            try {
                out.close();
            } catch (IOException ex) {
                log.error("", ex);
            }
        }
    }

    /**
     * 得到响应的参数
     *
     * @param responseEntity
     * @param responseCharset
     * @return
     * @throws IOException
     */
    public static BaseHttpResponse getParameters(HttpEntity responseEntity, Charset responseCharset) throws IOException {
        InputStream in = responseEntity.getContent();
        byte[] buffer = new byte[4];
        // A single read must return all 4 prefix bytes; a shorter result is rejected as malformed.
        int read = in.read(buffer, 0, 4);
        if (read != 4) {
            throw new HttpResponseException(500,
                    "Response data format is not in conformity with the specification");
        }
        int parametersBytesLength = Bytes.bytes2int(buffer);
        long contentLength = responseEntity.getContentLength();
        // A negative length is rejected, and so is one that cannot fit in the body after the
        // prefix. When Content-Length is unknown (-1), only the sign is checked.
        if (parametersBytesLength < 0 || (contentLength >= 0 && parametersBytesLength > contentLength - 4)) {
            throw new HttpResponseException(500,
                    "Response data format is not in conformity with the specification");
        }

        buffer = new byte[parametersBytesLength];
        int read2 = Bytes.readInputStreamToArray(in, buffer, parametersBytesLength);
        if (read2 != parametersBytesLength) {
            throw new HttpResponseException(500,
                    "Response data format is not in conformity with the specification");
        }

        // The parameter segment is JSON text in the response charset, carrying signatureAlgorithm
        // and signatureInfo.
        SignatureInfo signatureInfo = JSON.parseObject(new String(buffer, responseCharset.name()),
                SignatureInfo.class);

        // The payload length is derived from Content-Length. For example, a body of 200 bytes with
        // a 50-byte segment starts the payload at 54 and reads 146 bytes.
        int bizParamsStartIndex = parametersBytesLength + 4;
        byte[] bizParams = Bytes.toBytes(in, (int) responseEntity.getContentLength() - bizParamsStartIndex);

        BaseHttpResponse br = new BaseHttpResponse(responseCharset);
        br.setSignatureAlgorithm(signatureInfo.getSignatureAlgorithm());
        br.setSignatureInfo(signatureInfo.getSignatureInfo());
        br.setBizParameters(bizParams);
        return br;
    }

    /**
     * 验证签名
     *
     * @param signatureAlgorithm
     * @param signatureInfo
     * @param data
     * @param x509certificate
     * @return
     * @throws Exception
     */
    public static boolean verifySign(String signatureAlgorithm, String signatureInfo, byte[] data,
            X509Certificate x509certificate) throws Exception {
        // signatureInfo is Base64 text. The decoded bytes, the data and the certificate go to
        // EncryptionUtils.verifySign, whose result is returned and whose exceptions propagate.
        byte[] decodeBase64 = Base64.decodeBase64(signatureInfo);
        boolean verifyResult = EncryptionUtils.verifySign(data, decodeBase64, x509certificate);
        return verifyResult;
    }

    /**
     * 处理自定义的异常状态.
     *
     * @param response
     * @return
     * @throws IOException
     */
    public static byte[] handleCustomExceptionStatus(HttpResponse response) throws IOException {
        StatusLine statusLine = response.getStatusLine();
        // Status 288 marks a body of error information, and its whole body is read and returned.
        // Null means the status was anything else.
        if (statusLine.getStatusCode() == 288) {
            return EntityUtils.toByteArray(response.getEntity());
        }
        return null;
    }

}
