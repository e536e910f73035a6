package com.example.nframe.util;

import android.support.annotation.Nullable;

import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.http.RSAUtils;
import com.fenrivan.http.TRequestPromise;

/**
 * The nframe pages' request to the gateway: "nonbatch" (the service named by the "service"
 * parameter) or the upload paths "uploadListImg", "uploadLogisticsImg", "uploadRegisterImg",
 * resolved against AttrGet.baseURL. The parameters are signed the gateway's way
 * (signatureInfo, signatureAlgorithm) instead of the framework's token.
 */
public class TNRequestPromise extends TRequestPromise {

    public static TNRequestPromise get(String url, @Nullable PageDataMaker pageDataMaker) {
        TNRequestPromise promise = new TNRequestPromise();
        if (pageDataMaker != null) {
            promise.setBaseFragment(pageDataMaker.getFragment());
        }
        SuperLog.e("call " + url, 1);
        promise.setUrl(url);
        return promise;
    }

    @Override
    protected void beforePostParam() {
        param.put("signatureInfo", RSAUtils.signRequestParam(param));
        param.put("signatureAlgorithm", "RSA");
    }
}
