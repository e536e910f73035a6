/*
 * Collects login credentials and a key value; each setter stores the value in its field and also
 * puts it into the inherited allParameters map under the matching name, while toString builds a
 * summary that hides the secrets.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

public class LoginInputDTO extends BaseReqParameters {

    private String userId;
    private String password;
    private String mcryptKey;

    public String getMcryptKey() {
        return mcryptKey;
    }

    /**
     * Sent in allParameters like the other fields, yet toString never prints it.
     */
    public void setMcryptKey(String mcryptKey) {
        this.mcryptKey = mcryptKey;
        allParameters.put("mcryptKey", mcryptKey);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        allParameters.put("userId", userId);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        allParameters.put("password", password);
    }

    /**
     * Each part is appended only when non-null and is followed by ", ". The password prints as
     * **** and so does the whole parameter map, because setPassword put the password into that
     * map. With userId "u1" and a password set, output begins "LoginInputDTO [userId=u1,
     * password=****, ".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LoginInputDTO [");
        if (userId != null) {
            builder.append("userId=");
            builder.append(userId);
            builder.append(", ");
        }
        if (password != null) {
            builder.append("password=");
            builder.append("****");
            builder.append(", ");
        }
        if (getService() != null) {
            builder.append("getService()=");
            builder.append(getService());
            builder.append(", ");
        }
        if (getVersion() != null) {
            builder.append("getVersion()=");
            builder.append(getVersion());
            builder.append(", ");
        }
        if (getReqNo() != null) {
            builder.append("getReqNo()=");
            builder.append(getReqNo());
            builder.append(", ");
        }
        if (getAllParameters() != null) {
            builder.append("getAllParameters()=");
            builder.append("****");
            builder.append(", ");
        }
        if (getClass() != null) {
            builder.append("getClass()=");
            builder.append(getClass());
            builder.append(", ");
        }
        // hashCode is appended unconditionally, and the superclass's own toString output comes
        // last before the closing bracket.
        builder.append("hashCode()=");
        builder.append(hashCode());
        builder.append(", ");
        if (super.toString() != null) {
            builder.append("toString()=");
            builder.append(super.toString());
        }
        builder.append("]");
        return builder.toString();
    }


}
