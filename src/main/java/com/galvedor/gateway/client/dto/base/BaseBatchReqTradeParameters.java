/*
 * Batch request base that adds a free-form extendParams map, flattened into a single allParameters
 * entry.
 */
package com.galvedor.gateway.client.dto.base;

import java.util.Map;

/** 
 * 批量交易请求参数基类.
 */
public abstract class BaseBatchReqTradeParameters extends BaseBatchReqParameters
{
    /**
     * 通用key-value批量扩展数据。 参数格式为key^value|key^value
     */
    protected Map<String, String> extendParams;

    public BaseBatchReqTradeParameters()
    {
    }

    public Map<String, String> getExtendParams()
    {
        return this.extendParams;
    }

    public void setExtendParams(Map<String, String> extendParams)
    {
        this.extendParams = extendParams;
        // For {a=1, b=2} the loop builds a^1|b^2 in the map's iteration order, and the counter
        // leaves out a trailing '|'. A null or empty map updates the field but leaves any earlier
        // extendParams entry in allParameters.
        int size = extendParams == null ? 0 : extendParams.size();
        if (extendParams != null && size > 0)
        {
            StringBuilder sb = new StringBuilder();
            int index = 0;
            for (String key : extendParams.keySet())
            {
                sb.append(key).append('^').append(extendParams.get(key));
                if (++index < size)
                {
                    sb.append('|');
                }
            }
            this.allParameters.put("extendParams", sb.toString());
        }
    }
}
