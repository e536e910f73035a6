/*
 * Wraps a login response: the result object and a flag, false unless set, telling the caller
 * whether a validation code must be supplied.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseResponseParameters;

public class LoginMessageResultDTO extends BaseResponseParameters {
    private static final long serialVersionUID = -6838622381183686216L;

    private LoginResultBO loginResultBO;
    private boolean needValidateCode = false;

    public LoginResultBO getLoginResultBO() {
        return loginResultBO;
    }

    public void setLoginResultBO(LoginResultBO loginResultBO) {
        this.loginResultBO = loginResultBO;
    }

    public boolean isNeedValidateCode() {
        return needValidateCode;
    }

    public void setNeedValidateCode(boolean needValidateCode) {
        this.needValidateCode = needValidateCode;
    }

}
