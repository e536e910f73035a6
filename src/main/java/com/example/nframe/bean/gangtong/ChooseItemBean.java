package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * One entry of a ChooseListPageMaker list: a code with its value, and for contracts
 * also a name and a type.
 */
public class ChooseItemBean extends BaseBean {

    private String codeId;
    private String codeValue;
    private String codeName;
    private String codeType;

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }
}
