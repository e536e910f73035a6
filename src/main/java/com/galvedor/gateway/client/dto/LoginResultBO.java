/*
 * Holds what a successful login returns: role code, per-platform permissions keyed by string,
 * customer info and staff info. The fields are public and also have getters and setters, so they
 * can be read or written either way.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseResponseParameters;

import java.util.Map;

/**
 * 登陆成功返回的BO
 *
 */
public class LoginResultBO extends BaseResponseParameters {
    private static final long serialVersionUID = 8976294794637815568L;
    /**
     * 角色代码
     */
    public String roleId;
    /**
     * 当前角色对应的平台权限
     */
    public Map<String, AppPermissionDTO> appPermissions;

    public CustInfoDTO custInfo;
    /**
     * 现在可能是null
     */
    public StaffInfoDTO staff;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public Map<String, AppPermissionDTO> getAppPermissions() {
        return appPermissions;
    }

    public void setAppPermissions(Map<String, AppPermissionDTO> appPermissions) {
        this.appPermissions = appPermissions;
    }

    public CustInfoDTO getCustInfo() {
        return custInfo;
    }

    public void setCustInfo(CustInfoDTO custInfo) {
        this.custInfo = custInfo;
    }

    public StaffInfoDTO getStaff() {
        return staff;
    }

    public void setStaff(StaffInfoDTO staff) {
        this.staff = staff;
    }

    @Override
    public String toString() {
        // Prints only roleId, the customer name and the staff number, null-guarding custInfo and
        // staff so a missing staff record shows "staff=null" instead of throwing; the permissions
        // map is never printed.
        return "LoginResultBO [roleId=" + roleId + ", custInfo="
                + (custInfo != null ? custInfo.getCustName() : null) + ", staff="
                + (staff != null ? staff.getStaffNo() : null) + "]";
    }
}
