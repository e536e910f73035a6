/*
 * Holds a gateway response: the signature algorithm and signature text read from the response's
 * parameter segment, the business payload as raw bytes, and the charset used to decode those
 * bytes. The charset is transient, so the custom writeObject and readObject carry it as its name
 * after the default fields.
 */
package com.galvedor.gateway.client.http;

import com.galvedor.gateway.client.util.Assert;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class BaseHttpResponse implements Serializable {

    private static final long serialVersionUID = -873248996124308992L;
    private String signatureAlgorithm;//签名算法
    private String signatureInfo;//签名信息
    /**
     * Charset is not serializable, so it is marked transient and rebuilt from its name in
     * readObject.
     */
    private transient Charset charset;
    private byte[] bizParameters;

    public BaseHttpResponse(Charset charset) {
        // Rejecting null here keeps getCharset and getBizParametersAsString from ever working with
        // a null charset.
        Assert.notNull(charset, "[Assertion failed] - this argument[charset] is required; it must not be null");
        this.charset = charset;
    }

    public String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public void setSignatureAlgorithm(String signatureAlgorithm) {
        this.signatureAlgorithm = signatureAlgorithm;
    }

    public String getSignatureInfo() {
        return signatureInfo;
    }

    public void setSignatureInfo(String signatureInfo) {
        this.signatureInfo = signatureInfo;
    }

    public Charset getCharset() {
        return charset;
    }

    public byte[] getBizParameters() {
        return bizParameters;
    }

    public String getBizParametersAsString() throws UnsupportedEncodingException {
        // Decodes with the response charset, for example UTF-8. It returns null rather than an
        // empty string when no payload was set.
        return bizParameters != null ? new String(bizParameters, charset.name()) : null;
    }

    public void setBizParameters(byte[] bizParameters) {
        this.bizParameters = bizParameters;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeUTF(charset.name());
    }

    /**
     * Must read in the same order writeObject wrote: the default fields first, then the charset
     * name.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        this.charset = Charset.forName(in.readUTF());
    }

}
