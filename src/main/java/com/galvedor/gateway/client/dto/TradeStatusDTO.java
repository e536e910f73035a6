/*
 * Request parameters for a trade-status query, holding a status code and its text description on
 * top of BaseReqParameters.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

/**
 * @description 交易状态查询接口请求参数封装类。
 */
public class TradeStatusDTO extends BaseReqParameters
{
    /**
     *  交易状态
     */
    private String transStatus;
    /**
     *  对交易状态的描述。比如成功、失败等
     */
    private String transStatusCn;

    public String getTransStatus() {
        return transStatus;
    }

    /**
     * Only the field is set here; unlike the base-class setters, nothing is put into
     * allParameters, so neither status field shows up in getAllParameters().
     */
    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public String getTransStatusCn() {
        return transStatusCn;
    }

    public void setTransStatusCn(String transStatusCn) {
        this.transStatusCn = transStatusCn;
    }
}
