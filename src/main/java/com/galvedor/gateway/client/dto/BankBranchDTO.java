/*
 * Bank branch entry that also exposes id and text copies of the bank number and name, the pair the
 * field comments tie to a select2 control. Only bankType and cityNo are mirrored into
 * allParameters. bankNo and bankName never enter the parameter collection through their setters.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

public class BankBranchDTO extends BaseReqParameters {

    private static final long serialVersionUID = -581273951583726921L;
    /**
     * 银行联行号
     */
    private String bankNo;

    /**
     * 完整的银行网点名称
     */
    private String bankName;

    /**
     * 银行的英文代码编号
     */
    private String bankType;

    /**
     * 城市编号
     */
    private String cityNo;

    /**
     * 银行网点id,为了适应前台select2插件
     */
    private String id;

    /**
     * 银行网点名称，为了适应前台select2插件
     */
    private String text;

    public String getBankNo() {
        return bankNo;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
    /**
     * id has no setter of its own and is assigned only here, so it follows bankNo only when
     * setBankNo is used. A null argument leaves both fields null.
     */
    public void setBankNo(String bankNo) {
        this.bankNo = bankNo == null ? null : bankNo.trim();
        this.id=bankNo;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * text likewise has no setter and is filled only from setBankName.
     */
    public void setBankName(String bankName) {
        this.bankName = bankName == null ? null : bankName.trim();
        this.text=bankName;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
        this.allParameters.put("bankType", bankType);
    }

    public String getCityNo() {
        return cityNo;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
        this.allParameters.put("cityNo", cityNo);
    }
}
