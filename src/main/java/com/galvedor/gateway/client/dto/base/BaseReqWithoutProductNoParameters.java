/*
 * Request base that parallels BaseReqParameters without extending it: it repeats the service,
 * version and reqNo handling, adds merchantId, and mirrors all four into its own allParameters map
 * under fixed keys.
 */
package com.galvedor.gateway.client.dto.base;

import com.galvedor.gateway.client.util.Assert;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求基类,对一些公共参数进行封装.
 */
public abstract class BaseReqWithoutProductNoParameters
{
    /**商户身份ID*/
    protected String merchantId;

    /**接口名称*/
    protected String service;

    /**接口版本号*/
    protected String version;

    /**请求ID*/
    protected String reqNo;

    /**所有请求参数集合对象,用于接口调用的请求参数的封装,由特定的方法进行维护*/
    protected final Map<String,String> allParameters = new HashMap<>(30);


    public String getService()
    {
        return this.service;
    }

    public void setService(String service)
    {
        Assert.hasMaxLength(service, 64, "接口名称");
        this.service = service;
        this.allParameters.put("service", service);
    }

    public String getVersion()
    {
        return this.version;
    }

    public void setVersion(String version)
    {
        Assert.hasMaxLength(version, 13, "接口版本号");
        this.version = version;
        this.allParameters.put("version", version);
    }

    /**
     * 商户身份id
     * 
     * @return
     */
    public String getMerchantId()
    {
        return this.merchantId;
    }

    /**
     * 商户身份id
     * 
     * @param value
     */
    public void setMerchantId(String value)
    {
        // merchantId gets the tightest limit of these setters, 20, passed to Assert.hasMaxLength;
        // service is given 64 and version 13.
        Assert.hasMaxLength(value, 20, "商户身份ID");
        this.merchantId = value;
        this.allParameters.put("merchantId", value);
    }

    /**
     * 请求ID
     * 
     * @return
     */
    public String getReqNo()
    {
        return this.reqNo;
    }

    public void setReqNo(String reqNo)
    {
        // A null or empty reqNo skips the length check but is still put into the map, unlike
        // merchantId, service and version, which are always passed to Assert.
        if (reqNo != null && !"".equals(reqNo))
        {
            Assert.hasMaxLength(reqNo, 64, "请求ID");
        }
        this.reqNo = reqNo;
        this.allParameters.put("reqNo", reqNo);
    }

    /**
     * Hands out the internal map itself, so callers see later setter calls, and any changes they
     * make stay in it.
     */
    public Map<String, String> getAllParameters()
    {
        return this.allParameters;
    }
}
