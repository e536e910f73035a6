/*
 * Request parameters for a variety, given as an id and a name. Each setter assigns its field and
 * puts the value into the inherited allParameters under the field's own name.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

/**
 * 品种.
 */
public class VarietyMobileDTO extends BaseReqParameters {

	private String varietyId;
	private String varietyName;

	public String getVarietyId() {
		return varietyId;
	}

	public void setVarietyId(String varietyId) {
		this.varietyId = varietyId;
		allParameters.put("varietyId", varietyId);
	}

	public String getVarietyName() {
		return varietyName;
	}

	public void setVarietyName(String varietyName) {
		this.varietyName = varietyName;
		allParameters.put("varietyName", varietyName);
	}

}
