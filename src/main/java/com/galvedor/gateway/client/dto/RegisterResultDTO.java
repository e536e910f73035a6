/*
 * Serializable registration result that carries only the staff number returned for the new
 * registration.
 */
package com.galvedor.gateway.client.dto;

/**
 * 注册结果.
 */
public class RegisterResultDTO implements java.io.Serializable {

	private String staffNo;

	public String getStaffNo() {
		return staffNo;
	}

	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
	}

}
