/*
 * Request parameters for a province: a number and a name. Each setter assigns the field and puts
 * the value into the inherited allParameters under the field's own name.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

/**
 * 省份.
 */
public class BankProvinceDTO extends BaseReqParameters {

	private String provinceNo;
	private String provinceName;

	public String getProvinceNo() {
		return provinceNo;
	}

	public void setProvinceNo(String provinceNo) {
		this.provinceNo = provinceNo;
		allParameters.put("provinceNo", provinceNo);
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
		allParameters.put("provinceName", provinceName);
	}

}
