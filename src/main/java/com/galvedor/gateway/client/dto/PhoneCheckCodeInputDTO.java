/*
 * Carries a phone number for a check-code request, mirrored into the inherited allParameters map
 * under "phoneNumber" when set.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

public class PhoneCheckCodeInputDTO extends BaseReqParameters {


    private static final long serialVersionUID = 3902889141764844502L;

    private String phoneNumber;


	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		super.allParameters.put("phoneNumber",phoneNumber);
	}

}
