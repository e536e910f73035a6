/*
 * Serializable holder of one application's permissions: its appId, plus menu and function
 * permissions, each kept as a single String. This class does not split or interpret those strings,
 * and its setters only assign fields.
 */
package com.galvedor.gateway.client.dto;

/**
 * 应用权限.
 */
public class PermissionDTO implements java.io.Serializable {

	private String appId;
	private String menuPermissions;
	private String funcPermissions;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getMenuPermissions() {
		return menuPermissions;
	}

	public void setMenuPermissions(String menuPermissions) {
		this.menuPermissions = menuPermissions;
	}

	public String getFuncPermissions() {
		return funcPermissions;
	}

	public void setFuncPermissions(String funcPermissions) {
		this.funcPermissions = funcPermissions;
	}

}
