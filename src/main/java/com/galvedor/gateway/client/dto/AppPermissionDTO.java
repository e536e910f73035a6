/*
 * Response holding an app id plus two string-keyed maps of PermissionDTO, one for menu permissions
 * and one for function permissions. The fields are public as well as having accessors, so callers
 * can read and replace them without going through getters or setters.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseResponseParameters;

import java.util.Map;

public class AppPermissionDTO extends BaseResponseParameters {

    private static final long serialVersionUID = -8724691447289846163L;
    public String appId;//系统app  1.交易 2.P3
    public Map<String, PermissionDTO> menuPermissions;
    public Map<String, PermissionDTO> funcPermissions;//功能权限

    public Map<String, PermissionDTO> getFuncPermissions() {
        return funcPermissions;
    }

    public void setFuncPermissions(Map<String, PermissionDTO> funcPermissions) {
        this.funcPermissions = funcPermissions;
    }

    public Map<String, PermissionDTO> getMenuPermissions() {
        return menuPermissions;
    }

    /**
     * Both map setters keep the caller's map itself rather than a copy, so later changes to that
     * map show here.
     */
    public void setMenuPermissions(Map<String, PermissionDTO> menuPermissions) {
        this.menuPermissions = menuPermissions;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
