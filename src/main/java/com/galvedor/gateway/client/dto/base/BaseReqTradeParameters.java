/*
 * Trade request base that adds an extendParams map and flattens it into one allParameters entry.
 */
package com.galvedor.gateway.client.dto.base;

import java.util.Map;

/**
 * 交易请求参数基类.
 * 业务接口的上送的入口参数会提供获取所有上送的参数集合方法.
 */
public abstract class BaseReqTradeParameters extends BaseReqParameters
{
    /**
     * 通用key-value扩展数据。 参数格式为key^value|key^value
     */
    protected Map<String,String> extendParams;

    /**
     * 通用扩展信息
     * @return
     */
    public Map<String, String> getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(Map<String, String> extendParams) {
        this.extendParams = extendParams;
        if (extendParams != null && extendParams.size() > 0){
            // 处理拼接的逻辑
            int size = extendParams.size();
            StringBuilder sb = new StringBuilder();
            int index = 0;
            for (String key : extendParams.keySet()){
                sb.append(key).append('^').append(extendParams.get(key));
                ++index;
                if (index < size){
                    sb.append('|');
                }
            }
            allParameters.put("extendParams",sb.toString());
        }
    }
}
