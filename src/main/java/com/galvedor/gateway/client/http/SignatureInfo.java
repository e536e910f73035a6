/*
 * Immutable pair of a signature algorithm name and signature text.
 * ResponseHandlerHelper.getParameters parses it from the JSON parameter segment and copies it into
 * a BaseHttpResponse.
 */
package com.galvedor.gateway.client.http;

import java.io.Serializable;

public class SignatureInfo implements Serializable {

    private static final long serialVersionUID = -543749329564338898L;
    private final String signatureAlgorithm;//签名算法
    private final String signatureInfo;//签名内容

    public SignatureInfo(String signatureAlgorithm, String signatureInfo) {
        this.signatureAlgorithm = signatureAlgorithm;
        this.signatureInfo = signatureInfo;
    }

    public String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public String getSignatureInfo() {
        return signatureInfo;
    }

}
