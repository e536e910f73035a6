/*
 * Holds a customer's attached documents: company, financial and legal-representative seals,
 * application form, market agreement, licences and certificates, and ID cards. It also records who
 * registered and last updated the record and when. Every field is a String except the two Date
 * timestamps. No setter writes to allParameters, so none of these values enter the parameter
 * collection.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

import java.util.Date;

public class CustAppertainDTO extends BaseReqParameters {

    /**客户编号**/
    private String custNo;
    /**企业印章**/
    private String enterpriseStamp;
    /**财务章**/
    private String financialChop;
    /**法人章**/
    private String legalChapter;
    /**入会申请表**/
    private String applyForm;
    /**市场协议**/
    private String marketProtocol;
    /**营业执照**/
    private String businessLicense;
    /**税务登记证**/
    private String taxLicense;
    /**组织机构代码证**/
    private String oranCodeAnnex;
    /**法人代表身份证**/
    private String legalIdCard;
    /**办理人身份证**/
    private String dealerIdCard;

    /** 签约人员身份证复印件**/
    private String sigerIdcardCopy;
    /**注册人员**/
    private String regUser;
    /**注册时间**/
    private Date regTime;
    /**修改人员**/
    private String updUser;
    /**修改时间**/
    private Date updTime;
    /**
     * Declaring serialVersionUID after the fields has no effect on its meaning. Changing its value
     * makes previously serialized instances fail to deserialize against this class.
     */
    private static final long serialVersionUID = 3471167482020262896L;

    public String getCustNo() {
        return custNo;
    }

    /**
     * Setters here do no trimming, validation or null checks, so empty strings and null are stored
     * exactly as given.
     */
    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getEnterpriseStamp() {
        return enterpriseStamp;
    }

    public void setEnterpriseStamp(String enterpriseStamp) {
        this.enterpriseStamp = enterpriseStamp;
    }

    public String getFinancialChop() {
        return financialChop;
    }

    public void setFinancialChop(String financialChop) {
        this.financialChop = financialChop;
    }

    public String getLegalChapter() {
        return legalChapter;
    }

    public void setLegalChapter(String legalChapter) {
        this.legalChapter = legalChapter;
    }

    public String getApplyForm() {
        return applyForm;
    }

    public void setApplyForm(String applyForm) {
        this.applyForm = applyForm;
    }

    public String getMarketProtocol() {
        return marketProtocol;
    }

    public void setMarketProtocol(String marketProtocol) {
        this.marketProtocol = marketProtocol;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getTaxLicense() {
        return taxLicense;
    }

    public void setTaxLicense(String taxLicense) {
        this.taxLicense = taxLicense;
    }

    public String getOranCodeAnnex() {
        return oranCodeAnnex;
    }

    public void setOranCodeAnnex(String oranCodeAnnex) {
        this.oranCodeAnnex = oranCodeAnnex;
    }

    public String getLegalIdCard() {
        return legalIdCard;
    }

    public void setLegalIdCard(String legalIdCard) {
        this.legalIdCard = legalIdCard;
    }

    public String getDealerIdCard() {
        return dealerIdCard;
    }

    public void setDealerIdCard(String dealerIdCard) {
        this.dealerIdCard = dealerIdCard;
    }

    public String getRegUser() {
        return regUser;
    }

    /**
     * regUser and updUser are set independently of the timestamps. Nothing here fills regTime or
     * updTime when the user fields change.
     */
    public void setRegUser(String regUser) {
        this.regUser = regUser;
    }

    public Date getRegTime() {
        return regTime;
    }

    /**
     * regTime and updTime keep the caller's Date object itself, so later changes to that Date show
     * through the getters.
     */
    public void setRegTime(Date regTime) {
        this.regTime = regTime;
    }

    public String getUpdUser() {
        return updUser;
    }

    public void setUpdUser(String updUser) {
        this.updUser = updUser;
    }

    public Date getUpdTime() {
        return updTime;
    }

    public void setUpdTime(Date updTime) {
        this.updTime = updTime;
    }

    public String getSigerIdcardCopy() {
        return sigerIdcardCopy;
    }

    public void setSigerIdcardCopy(String sigerIdcardCopy) {
        this.sigerIdcardCopy = sigerIdcardCopy;
    }
}
