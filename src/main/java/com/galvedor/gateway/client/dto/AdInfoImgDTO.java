/*
 * Describes an advertisement image entry by picture address, link address and type code. Each
 * setter stores the field and mirrors the value into the inherited allParameters under the field's
 * name, so all three values end up in the parameter collection.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

public class AdInfoImgDTO extends BaseReqParameters {

    /**
     * 图片链接地址
     */
    private String picAddr;
    /***
     * 广告url地址
     */
    private String urlAddr;

    /**
     * 广告类型 1.首页广告，2.帮助页消息，3公告，4图片链接,5资讯，6活动，p3中心底部广告
     */
    private String type;

    public String getPicAddr() {
        return picAddr;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
        this.allParameters.put("picAddr", picAddr);
    }

    public String getUrlAddr() {
        return urlAddr;
    }

    public void setUrlAddr(String urlAddr) {
        this.urlAddr = urlAddr;
        this.allParameters.put("urlAddr", urlAddr);
    }

    public String getType() {
        return type;
    }

    /**
     * type is a free string. None of the codes listed in the field comment are checked on set.
     */
    public void setType(String type) {
        this.type = type;
        this.allParameters.put("type", type);
    }
}
