/*
 * Base of the request parameter objects: each setter stores a value in its field and mirrors it
 * into allParameters under a fixed key, and getAllParameters() returns that map for building the
 * request.
 */
package com.galvedor.gateway.client.dto.base;

import com.galvedor.gateway.client.util.Assert;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求基类,对一些公共参数进行封装.
 */
public abstract class BaseReqParameters {
    /**接口名称*/
    protected String service;

    /**接口版本号*/
    protected String version;
    
    /**请求ID*/
    protected String reqNo;

    /**所有请求参数集合对象,用于接口调用的请求参数的封装,由特定的方法进行维护*/
    protected final Map<String,String> allParameters = new HashMap<>(30);

    public String getService() {
        return service;
    }

    public void setService(String service) {
        Assert.hasMaxLength(service, 64, "接口名称");
        this.service = service;
        allParameters.put("service",service);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        Assert.hasMaxLength(version, 13, "接口版本号");
        this.version = version;
        allParameters.put("version",version);
    }

    /**
     * 请求ID
     * @return
     */
    public String getReqNo() {
        return reqNo;
    }

    public void setReqNo(String reqNo) {
        // A null or empty reqNo skips the length check and is still stored, so the key reqNo is
        // present with that null or empty value.
        if (reqNo != null && ! "".equals(reqNo)){
            Assert.hasMaxLength(reqNo, 64, "请求ID");
        }
        this.reqNo = reqNo;
        allParameters.put("reqNo",reqNo);
    }

    /**
     * Returns the live map rather than a copy; entries a caller adds or removes change the
     * parameters held by this object.
     */
    public Map<String,String> getAllParameters() {
        return allParameters;
    }
}
