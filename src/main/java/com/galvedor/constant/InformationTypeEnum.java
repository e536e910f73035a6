/*
 * Fixed list of three news categories, each pairing a server code with a tab label. values()
 * returns them in declaration order.
 */
package com.galvedor.constant;

/**
 * 资讯类别：code 作为 typeNo 发给服务端，message 是页签标题。"shichang" 查询市场直播行情。
 */
public enum InformationTypeEnum {
    FIRST_VIEW("00001", "第一视角"),
    INDUSTRY_EXPRESS("kuaibao", "行业快报"),
    MARKET_LIVE("shichang", "市场直播");

    private final String code;
    private final String message;

    InformationTypeEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
