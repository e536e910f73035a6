/*
 * Request parameters for looking up cities by province, carrying a province number plus a city
 * number and name. Every setter assigns its field and then mirrors the value into the inherited
 * allParameters, keyed by the field name.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

/**
 * 城市(按省份查询).
 */
public class BankCityDTO extends BaseReqParameters {

	private String provinceNo;
	private String cityNo;
	private String cityName;

	public String getProvinceNo() {
		return provinceNo;
	}

	/**
	 * Writes key "provinceNo", the same key that BankProvinceDTO and CustInfoDTO use for their
	 * province number.
	 */
	public void setProvinceNo(String provinceNo) {
		this.provinceNo = provinceNo;
		allParameters.put("provinceNo", provinceNo);
	}

	public String getCityNo() {
		return cityNo;
	}

	public void setCityNo(String cityNo) {
		this.cityNo = cityNo;
		allParameters.put("cityNo", cityNo);
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
		allParameters.put("cityName", cityName);
	}

}
