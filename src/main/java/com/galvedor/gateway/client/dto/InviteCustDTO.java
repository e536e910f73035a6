/*
 * Invitation request carrying an invitation code and the invited unit's name.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

public class InviteCustDTO extends BaseReqParameters {

    private static final long serialVersionUID = -581273951583726921L;

    /**
     * 邀请码
     */
    private String recCode;

    /**
     * 被邀请单位
     */
    private String inviteCustName;

    public String getRecCode() {
        return recCode;
    }

    public void setRecCode(String recCode) {
        this.recCode = recCode;
        this.allParameters.put("recCode", recCode);
    }

    public String getInviteCustName() {
        return inviteCustName;
    }

    /**
     * Only recCode goes into allParameters. inviteCustName is stored on the object alone and is
     * not among the parameters that setters produce.
     */
    public void setInviteCustName(String inviteCustName) {
        this.inviteCustName = inviteCustName;
    }
}
