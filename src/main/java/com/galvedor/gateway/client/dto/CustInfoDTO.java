/*
 * Customer profile record that, per its header, is kept as JSON after login. Each String setter
 * does two things: it assigns the field, and it puts the same value into the inherited
 * allParameters under a key equal to the field name, so the data can be read through getters or
 * through that map. The nested custAppertain is the one exception; it lives only in its field and
 * never reaches allParameters. No setter validates, trims or cross-checks what it receives.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

/**
 * 客户信息, 登录后以JSON存于 loginInfo/custInfo.
 */
public class CustInfoDTO extends BaseReqParameters {

	private String custNo;
	private String custName;
	private String shortName;
	/**
	 * custType and auditStatus are free strings; this class checks no set of allowed values.
	 */
	private String custType;
	private String auditStatus;
	private String address;
	private String contactPhone;
	private String contacts;
	private String email;
	/**
	 * fax and faxNo are separate fields with separate keys ("fax" and "faxNo"); setting one leaves
	 * the other untouched.
	 */
	private String fax;
	private String faxNo;
	private String postcode;
	private String recCode;
	private String registAddr;
	/**
	 * corporationPhone and corporationTel likewise go under different keys, and nothing links
	 * them.
	 */
	private String corporation;
	private String corporationPhone;
	private String corporationTel;
	/**
	 * Stored and put into allParameters exactly as passed; this class applies no encoding or
	 * decoding to it.
	 */
	private String encryptCertificateNumber;
	private String businessLicense;
	private String creditCode;
	private String organizationCode;
	private String industryTypeCode;
	/**
	 * Province and city each come as a number/name pair, and each half is set on its own, so
	 * nothing here ensures that provinceCn matches provinceNo or that cityCn matches cityNo.
	 */
	private String provinceNo;
	private String provinceCn;
	private String cityNo;
	private String cityCn;
	private String accountManager;
	/**
	 * Typed as CustAppertainDTO, not String, and its setter never writes to allParameters.
	 */
	private CustAppertainDTO custAppertain;

	/**
	 * Every getter in this class returns the field only. A value placed in allParameters by some
	 * other route is therefore not visible through the getters.
	 */
	public String getCustNo() {
		return custNo;
	}

	/**
	 * Pattern shared by every String setter below: assign the field first, then put under the
	 * field's name. A repeated call puts under the same key again.
	 */
	public void setCustNo(String custNo) {
		this.custNo = custNo;
		allParameters.put("custNo", custNo);
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
		allParameters.put("custName", custName);
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
		allParameters.put("shortName", shortName);
	}

	public String getCustType() {
		return custType;
	}

	public void setCustType(String custType) {
		this.custType = custType;
		allParameters.put("custType", custType);
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
		allParameters.put("auditStatus", auditStatus);
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
		allParameters.put("address", address);
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
		allParameters.put("contactPhone", contactPhone);
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
		allParameters.put("contacts", contacts);
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
		allParameters.put("email", email);
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
		allParameters.put("fax", fax);
	}

	public String getFaxNo() {
		return faxNo;
	}

	public void setFaxNo(String faxNo) {
		this.faxNo = faxNo;
		allParameters.put("faxNo", faxNo);
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
		allParameters.put("postcode", postcode);
	}

	public String getRecCode() {
		return recCode;
	}

	public void setRecCode(String recCode) {
		this.recCode = recCode;
		allParameters.put("recCode", recCode);
	}

	public String getRegistAddr() {
		return registAddr;
	}

	public void setRegistAddr(String registAddr) {
		this.registAddr = registAddr;
		allParameters.put("registAddr", registAddr);
	}

	public String getCorporation() {
		return corporation;
	}

	public void setCorporation(String corporation) {
		this.corporation = corporation;
		allParameters.put("corporation", corporation);
	}

	public String getCorporationPhone() {
		return corporationPhone;
	}

	public void setCorporationPhone(String corporationPhone) {
		this.corporationPhone = corporationPhone;
		allParameters.put("corporationPhone", corporationPhone);
	}

	public String getCorporationTel() {
		return corporationTel;
	}

	public void setCorporationTel(String corporationTel) {
		this.corporationTel = corporationTel;
		allParameters.put("corporationTel", corporationTel);
	}

	public String getEncryptCertificateNumber() {
		return encryptCertificateNumber;
	}

	public void setEncryptCertificateNumber(String encryptCertificateNumber) {
		this.encryptCertificateNumber = encryptCertificateNumber;
		allParameters.put("encryptCertificateNumber", encryptCertificateNumber);
	}

	public String getBusinessLicense() {
		return businessLicense;
	}

	public void setBusinessLicense(String businessLicense) {
		this.businessLicense = businessLicense;
		allParameters.put("businessLicense", businessLicense);
	}

	public String getCreditCode() {
		return creditCode;
	}

	public void setCreditCode(String creditCode) {
		this.creditCode = creditCode;
		allParameters.put("creditCode", creditCode);
	}

	public String getOrganizationCode() {
		return organizationCode;
	}

	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
		allParameters.put("organizationCode", organizationCode);
	}

	public String getIndustryTypeCode() {
		return industryTypeCode;
	}

	public void setIndustryTypeCode(String industryTypeCode) {
		this.industryTypeCode = industryTypeCode;
		allParameters.put("industryTypeCode", industryTypeCode);
	}

	public String getProvinceNo() {
		return provinceNo;
	}

	public void setProvinceNo(String provinceNo) {
		this.provinceNo = provinceNo;
		allParameters.put("provinceNo", provinceNo);
	}

	public String getProvinceCn() {
		return provinceCn;
	}

	public void setProvinceCn(String provinceCn) {
		this.provinceCn = provinceCn;
		allParameters.put("provinceCn", provinceCn);
	}

	public String getCityNo() {
		return cityNo;
	}

	public void setCityNo(String cityNo) {
		this.cityNo = cityNo;
		allParameters.put("cityNo", cityNo);
	}

	public String getCityCn() {
		return cityCn;
	}

	public void setCityCn(String cityCn) {
		this.cityCn = cityCn;
		allParameters.put("cityCn", cityCn);
	}

	public String getAccountManager() {
		return accountManager;
	}

	public void setAccountManager(String accountManager) {
		this.accountManager = accountManager;
		allParameters.put("accountManager", accountManager);
	}

	public CustAppertainDTO getCustAppertain() {
		return custAppertain;
	}

	/**
	 * Only the field is assigned, so allParameters has no entry for this object; it can be reached
	 * only through getCustAppertain.
	 */
	public void setCustAppertain(CustAppertainDTO custAppertain) {
		this.custAppertain = custAppertain;
	}

}
