/*
 * Holds the registration data staged while a customer completes their profile, per its header. It
 * spans the operator's own details, company identity and location, the legal representative,
 * contact channels, a settlement bank account and dealer details. Like the other request DTOs, it
 * extends BaseReqParameters, and every setter both assigns its field and puts the value into the
 * inherited allParameters under a key identical to the field name. Getters read only the fields.
 * Nothing here validates, trims or cross-checks values, and the setters are independent, so they
 * may be called in any order and any subset may be left unset.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

/**
 * 完善客户信息时暂存的注册资料.
 */
public class CustRegistTmpDTO extends BaseReqParameters {

	/**
	 * staffNo, wechat, userName and userTelNo carry data about the registering operator alongside
	 * the customer's fields. StaffInfoDTO uses the same "staffNo" and "userName" keys.
	 */
	private String staffNo;
	private String wechat;
	private String custName;
	private String shortName;
	private String custType;
	/**
	 * The province number is keyed "province" here, whereas CustInfoDTO and BankCityDTO use
	 * "provinceNo". The same value therefore lands under a different key depending on which DTO
	 * carries it.
	 */
	private String province;
	/**
	 * Name/number pairs (provinceCn with province, cityCn with cityNo) are set separately, and
	 * nothing keeps them consistent.
	 */
	private String provinceCn;
	private String cityNo;
	private String cityCn;
	private String corporation;
	/**
	 * encryptCertificateNumber and certificateEncryptNumber are two distinct fields with their own
	 * keys; setting one never sets the other. StaffInfoDTO has only certificateEncryptNumber, and
	 * CustInfoDTO has only encryptCertificateNumber.
	 */
	private String encryptCertificateNumber;
	private String certificateEncryptNumber;
	/**
	 * corporationTel and corporationPhone are separate entries, as are telNo and contactPhone, and
	 * fax and faxNo below. Each pair yields two keys in allParameters.
	 */
	private String corporationTel;
	private String corporationPhone;
	private String contacts;
	private String telNo;
	private String contactPhone;
	private String fax;
	private String address;
	private String postcode;
	private String email;
	private String faxNo;
	private String remark;
	/**
	 * businessLicense, organizationCode and creditCode are independent strings. The class does not
	 * require any one of them or check their format.
	 */
	private String businessLicense;
	private String organizationCode;
	private String creditCode;
	private String recCode;
	private String registAddr;
	private String userName;
	private String userTelNo;
	/**
	 * accountManager uses the same key as in CustInfoDTO.
	 */
	private String accountManager;
	/**
	 * Settlement account block: account name, bank type, account number (encryptAccount), and the
	 * bank's province, city and number. bankProvinceNo and bankCityNo have their own keys, so they
	 * never overwrite the customer's "province" or "cityNo" entries in allParameters.
	 */
	private String accountName;
	private String bankType;
	private String encryptAccount;
	private String bankProvinceNo;
	private String bankCityNo;
	private String bankNo;
	private String industryTypeCode;
	/**
	 * Dealer details, each stored and keyed independently of the corporation fields above.
	 */
	private String dealerName;
	private String dealerCertificateNumber;
	private String dealerPhone;

	/**
	 * As in the other request DTOs, getters return the field and ignore allParameters.
	 */
	public String getStaffNo() {
		return staffNo;
	}

	/**
	 * Every setter in this class follows this shape: assign the field, then put under the field's
	 * name. A repeated call simply puts under the same key again.
	 */
	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
		allParameters.put("staffNo", staffNo);
	}

	public String getWechat() {
		return wechat;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
		allParameters.put("wechat", wechat);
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

	public String getProvince() {
		return province;
	}

	/**
	 * Writes key "province", not "provinceNo".
	 */
	public void setProvince(String province) {
		this.province = province;
		allParameters.put("province", province);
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

	public String getCorporation() {
		return corporation;
	}

	public void setCorporation(String corporation) {
		this.corporation = corporation;
		allParameters.put("corporation", corporation);
	}

	public String getEncryptCertificateNumber() {
		return encryptCertificateNumber;
	}

	/**
	 * Touches only "encryptCertificateNumber"; certificateEncryptNumber keeps whatever it held.
	 */
	public void setEncryptCertificateNumber(String encryptCertificateNumber) {
		this.encryptCertificateNumber = encryptCertificateNumber;
		allParameters.put("encryptCertificateNumber", encryptCertificateNumber);
	}

	public String getCertificateEncryptNumber() {
		return certificateEncryptNumber;
	}

	/**
	 * Touches only "certificateEncryptNumber"; encryptCertificateNumber keeps whatever it held.
	 */
	public void setCertificateEncryptNumber(String certificateEncryptNumber) {
		this.certificateEncryptNumber = certificateEncryptNumber;
		allParameters.put("certificateEncryptNumber", certificateEncryptNumber);
	}

	public String getCorporationTel() {
		return corporationTel;
	}

	public void setCorporationTel(String corporationTel) {
		this.corporationTel = corporationTel;
		allParameters.put("corporationTel", corporationTel);
	}

	public String getCorporationPhone() {
		return corporationPhone;
	}

	public void setCorporationPhone(String corporationPhone) {
		this.corporationPhone = corporationPhone;
		allParameters.put("corporationPhone", corporationPhone);
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
		allParameters.put("contacts", contacts);
	}

	public String getTelNo() {
		return telNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
		allParameters.put("telNo", telNo);
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
		allParameters.put("contactPhone", contactPhone);
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
		allParameters.put("fax", fax);
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
		allParameters.put("address", address);
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
		allParameters.put("postcode", postcode);
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
		allParameters.put("email", email);
	}

	public String getFaxNo() {
		return faxNo;
	}

	public void setFaxNo(String faxNo) {
		this.faxNo = faxNo;
		allParameters.put("faxNo", faxNo);
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
		allParameters.put("remark", remark);
	}

	public String getBusinessLicense() {
		return businessLicense;
	}

	public void setBusinessLicense(String businessLicense) {
		this.businessLicense = businessLicense;
		allParameters.put("businessLicense", businessLicense);
	}

	public String getOrganizationCode() {
		return organizationCode;
	}

	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
		allParameters.put("organizationCode", organizationCode);
	}

	public String getCreditCode() {
		return creditCode;
	}

	public void setCreditCode(String creditCode) {
		this.creditCode = creditCode;
		allParameters.put("creditCode", creditCode);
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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
		allParameters.put("userName", userName);
	}

	public String getUserTelNo() {
		return userTelNo;
	}

	public void setUserTelNo(String userTelNo) {
		this.userTelNo = userTelNo;
		allParameters.put("userTelNo", userTelNo);
	}

	public String getAccountManager() {
		return accountManager;
	}

	public void setAccountManager(String accountManager) {
		this.accountManager = accountManager;
		allParameters.put("accountManager", accountManager);
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
		allParameters.put("accountName", accountName);
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
		allParameters.put("bankType", bankType);
	}

	public String getEncryptAccount() {
		return encryptAccount;
	}

	/**
	 * The value is kept verbatim. This class performs no encryption, masking or decoding of the
	 * account number.
	 */
	public void setEncryptAccount(String encryptAccount) {
		this.encryptAccount = encryptAccount;
		allParameters.put("encryptAccount", encryptAccount);
	}

	public String getBankProvinceNo() {
		return bankProvinceNo;
	}

	/**
	 * Bank location keys are prefixed with "bank", which keeps them apart from the customer's own
	 * province and city entries.
	 */
	public void setBankProvinceNo(String bankProvinceNo) {
		this.bankProvinceNo = bankProvinceNo;
		allParameters.put("bankProvinceNo", bankProvinceNo);
	}

	public String getBankCityNo() {
		return bankCityNo;
	}

	public void setBankCityNo(String bankCityNo) {
		this.bankCityNo = bankCityNo;
		allParameters.put("bankCityNo", bankCityNo);
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
		allParameters.put("bankNo", bankNo);
	}

	public String getIndustryTypeCode() {
		return industryTypeCode;
	}

	public void setIndustryTypeCode(String industryTypeCode) {
		this.industryTypeCode = industryTypeCode;
		allParameters.put("industryTypeCode", industryTypeCode);
	}

	public String getDealerName() {
		return dealerName;
	}

	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
		allParameters.put("dealerName", dealerName);
	}

	public String getDealerCertificateNumber() {
		return dealerCertificateNumber;
	}

	public void setDealerCertificateNumber(String dealerCertificateNumber) {
		this.dealerCertificateNumber = dealerCertificateNumber;
		allParameters.put("dealerCertificateNumber", dealerCertificateNumber);
	}

	public String getDealerPhone() {
		return dealerPhone;
	}

	public void setDealerPhone(String dealerPhone) {
		this.dealerPhone = dealerPhone;
		allParameters.put("dealerPhone", dealerPhone);
	}

}
