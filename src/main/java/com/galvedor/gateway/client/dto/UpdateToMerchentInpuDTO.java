/*
 * Carries the fields for an update-merchant request: customer, staff and region identifiers,
 * addresses and contact details, handler and legal-representative data, settlement bank account
 * data and company registration codes. Every setter stores its value in the field and also puts it
 * into the inherited allParameters map, under a key spelled like the field name.
 * getAllParameters() from BaseReqParameters therefore ends up with one entry per field that has
 * been set, along with service, version and reqNo. Fields never set are absent from the map rather
 * than mapped to null, and calling a setter again replaces the earlier entry.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

/**
 * 更新商户接口请求参数封装类。
 */
public class UpdateToMerchentInpuDTO extends BaseReqParameters {
    /** 客户编号*/
    private String custNo;
    /** 员工编号*/
    private String staffNo;
    /** 省份编号*/
    private String provinceNo;
    /** 省份名称*/
    private String provinceCn;
    /** 城市编号*/
    private String cityNo;
    /** 城市名称*/
    private String cityCn;
    /** 注册地址*/
    private String registAddr;
    /** 公司地址*/
    private String address;
    /** 邮编*/
    private String postcode;
    /** 联系电话*/
    private String contactPhone;
    /** 传真*/
    private String fax;
    /** 邮箱*/
    private String email;
    /** 推荐码*/
    private String recCode;
    /** 经办人*/
    private String dealerName;
    /** 经办人证件号*/
    private String dealerCertificateNumber;
    /** 经办人联系电话*/
    private String dealerPhone;
    /** 法定代表人*/
    private String corporation;
    /** 法定代表人证件号*/
    private String certificateNumber;
    /** 法人代表手机号码*/
    private String corporationPhone;
    /** 法人代表固定电话号码*/
    private String corporationTel;
    /** 银行账号*/
    private String accountNo;
    /** 账号类型*/
    private String bankType;
    /** 省份代码*/
    private String province;
    /** 城市名称*/
    private String city;
    /** 银行行号*/
    private String bankNo;
    /** 开户名*/
    private String accountName;
    /** 营业执照*/
    private String businessLicense;
    /** 传真号码*/
    private String faxNo;
    /** 组织机构代码*/
    private String organizationCode;
    /** 客户名称*/
    private String custName;
    /** 联系人*/
    private String contacts;
    /** 联系电话*/
    private String contactsTelNo;
    /** 客户经理编号*/
    private String accountManager;
    /** 客户信用代码 */
    private String creditCode;
    /** 行业类别代码*/
    private String industryTypeCode;
    
    public String getCustNo() {
		return custNo;
	}
	/**
	 * No validation happens here, unlike the length checks in the base-class setters; a null
	 * argument is stored as a null map value, which HashMap accepts, so the key is present with a
	 * null value.
	 */
	public void setCustNo(String custNo) {
		this.custNo = custNo;
		allParameters.put("custNo", custNo);
	}
	public String getStaffNo() {
		return staffNo;
	}
	/**
	 * Each key string is written out by hand and is independent of the field name; renaming the
	 * field leaves the key as it is, while editing the literal changes what getAllParameters()
	 * reports.
	 */
	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
		allParameters.put("staffNo", staffNo);
	}
	public String getProvinceNo() {
		return provinceNo;
	}
	/**
	 * provinceNo and the later province field are separate entries under different keys; setting
	 * one neither fills nor clears the other.
	 */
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
	/**
	 * Likewise, cityNo here and city further down are kept independently under the keys cityNo and
	 * city.
	 */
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
	public String getRegistAddr() {
		return registAddr;
	}
	public void setRegistAddr(String registAddr) {
		this.registAddr = registAddr;
		allParameters.put("registAddr", registAddr);
	}
	public String getAddress() {
		return address;
	}
	/**
	 * address and registAddr are independent keys; nothing copies one into the other when only one
	 * is set.
	 */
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
	public String getContactPhone() {
		return contactPhone;
	}
	/**
	 * contactPhone here and contactsTelNo below land under two different keys, so a caller that
	 * fills only one leaves the other out of the map.
	 */
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
		allParameters.put("contactPhone", contactPhone);
	}
	public String getFax() {
		return fax;
	}
	/**
	 * fax and faxNo are likewise two distinct entries.
	 */
	public void setFax(String fax) {
		this.fax = fax;
		allParameters.put("fax", fax);
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
		allParameters.put("email", email);
	}
	public String getRecCode() {
		return recCode;
	}
	public void setRecCode(String recCode) {
		this.recCode = recCode;
		allParameters.put("recCode", recCode);
	}
	public String getDealerName() {
		return dealerName;
	}
	/**
	 * dealerName, dealerCertificateNumber and dealerPhone are each set on their own; this class
	 * requires none of them.
	 */
	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
		allParameters.put("dealerName", dealerName);
	}
	public String getDealerCertificateNumber() {
		return dealerCertificateNumber;
	}
	/**
	 * Certificate numbers are stored as plain strings, with no format or length check on this
	 * side.
	 */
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
	public String getCorporation() {
		return corporation;
	}
	public void setCorporation(String corporation) {
		this.corporation = corporation;
		allParameters.put("corporation", corporation);
	}
	public String getCertificateNumber() {
		return certificateNumber;
	}
	public void setCertificateNumber(String certificateNumber) {
		this.certificateNumber = certificateNumber;
		allParameters.put("certificateNumber", certificateNumber);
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
	public String getAccountNo() {
		return accountNo;
	}
	/**
	 * The account number goes into the map as given; bankType, province, city, bankNo and
	 * accountName, which follow, each need their own setter call.
	 */
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
		allParameters.put("accountNo", accountNo);
	}
	public String getBankType() {
		return bankType;
	}
	public void setBankType(String bankType) {
		this.bankType = bankType;
		allParameters.put("bankType", bankType);
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
		allParameters.put("province", province);
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
		allParameters.put("city", city);
	}
	public String getBankNo() {
		return bankNo;
	}
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
		allParameters.put("bankNo", bankNo);
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
		allParameters.put("accountName", accountName);
	}
	public String getBusinessLicense() {
		return businessLicense;
	}
	public void setBusinessLicense(String businessLicense) {
		this.businessLicense = businessLicense;
		allParameters.put("businessLicense", businessLicense);
	}
	public String getFaxNo() {
		return faxNo;
	}
	public void setFaxNo(String faxNo) {
		this.faxNo = faxNo;
		allParameters.put("faxNo", faxNo);
	}
	public String getOrganizationCode() {
		return organizationCode;
	}
	/**
	 * organizationCode, businessLicense and creditCode are independent keys; none of these setters
	 * derives one value from another.
	 */
	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
		allParameters.put("organizationCode", organizationCode);
	}
	public String getCustName() {
		return custName;
	}
	/**
	 * custName pairs with custNo at the top of the class, but the two are mapped independently.
	 */
	public void setCustName(String custName) {
		this.custName = custName;
		allParameters.put("custName", custName);
	}
	public String getContacts() {
		return contacts;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
		allParameters.put("contacts", contacts);
	}
	public String getContactsTelNo() {
		return contactsTelNo;
	}
	public void setContactsTelNo(String contactsTelNo) {
		this.contactsTelNo = contactsTelNo;
		allParameters.put("contactsTelNo", contactsTelNo);
	}
	public String getAccountManager() {
		return accountManager;
	}
	/**
	 * accountManager is mapped under its own key, with no check against staffNo.
	 */
	public void setAccountManager(String accountManager) {
		this.accountManager = accountManager;
		allParameters.put("accountManager", accountManager);
	}
	public String getCreditCode() {
		return creditCode;
	}
	public void setCreditCode(String creditCode) {
		this.creditCode = creditCode;
		allParameters.put("creditCode", creditCode);
	}
	public String getIndustryTypeCode() {
		return industryTypeCode;
	}
	/**
	 * Last of the mirrored setters; a new field added to this class needs the same two steps, or
	 * its value never reaches allParameters.
	 */
	public void setIndustryTypeCode(String industryTypeCode) {
		this.industryTypeCode = industryTypeCode;
		allParameters.put("industryTypeCode", industryTypeCode);
	}
}
