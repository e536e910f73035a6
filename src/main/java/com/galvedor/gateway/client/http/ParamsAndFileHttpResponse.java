/*
 * Response built by ParamsAndZipFileResponseHandler. byteResult holds either the parameter segment
 * that precedes the file in the body or the whole body of a status-288 response. The download file
 * is set only in the first case.
 */
package com.galvedor.gateway.client.http;

import com.galvedor.gateway.client.util.Assert;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class ParamsAndFileHttpResponse extends BaseHttpResponse {

    private static final long serialVersionUID = -7870994308137231081L;
    private byte[] byteResult;
    private File downlaodFile;

    public ParamsAndFileHttpResponse(Charset charset) {
        super(charset);
    }

    public byte[] getByteResult() {
        return byteResult != null ? byteResult : null;
    }

    /**
     * Package-private and null-rejecting, so only handlers in this package fill the field.
     */
    void setByteResult(byte[] byteResult) {
        Assert.notNull(byteResult, "[Assertion failed] - this argument[byteResult] is required; it must not be null");
        this.byteResult = byteResult;
    }

    public String getStringResult() throws UnsupportedEncodingException {
        // Decodes with the charset inherited from BaseHttpResponse.
        return byteResult != null ? new String(byteResult, getCharset().name()) : null;
    }

    public File getDownlaodFile() {
        return downlaodFile;
    }

    public void setDownlaodFile(File downlaodFile) {
        Assert.notNull(downlaodFile,
                "[Assertion failed] - this argument[downlaodFile] is required; it must not be null");
        this.downlaodFile = downlaodFile;
    }

}
