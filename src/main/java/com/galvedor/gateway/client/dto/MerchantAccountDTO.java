/*
 * Describes a merchant account: identity, main-account flag, balances, bank sub-account, status,
 * bank type, timestamps and a digest. Every String setter both sets its field and puts the value
 * into the inherited allParameters map under the field's name. The BigDecimal balance setters and
 * the Date setters only set the field, so balances and dates never reach that map through this
 * class.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

import java.math.BigDecimal;
import java.util.Date;

public class MerchantAccountDTO extends BaseReqParameters {

    private String accountId;

    private String custNo;

    private String isMain;

    /**
     * balance, frozenBalance and availableBalance are stored independently; nothing here checks
     * that available equals balance minus frozen, so values of 100, 30 and 80 are kept exactly as
     * given.
     */
    private BigDecimal balance;

    private BigDecimal frozenBalance;

    private BigDecimal availableBalance;

    private String bankSubAccount;

    private String bankSubAccountName;

    private String accountStatus;

    private String bankType;

    private Date regDate;

    private Date updDate;

    /**
     * Mirrored into allParameters like the other strings; this class neither computes nor verifies
     * the digest.
     */
    private String dataDigest;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
        super.allParameters.put("accountId", accountId);
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
        super.allParameters.put("custNo", custNo);
    }

    public String getIsMain() {
        return isMain;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
        super.allParameters.put("isMain", isMain);
    }

    public BigDecimal getBalance() {
        return balance;
    }

    /**
     * Field only; unlike the String setters this does not touch allParameters.
     */
    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public BigDecimal getFrozenBalance() {
        return frozenBalance;
    }

    public void setFrozenBalance(BigDecimal frozenBalance) {
        this.frozenBalance = frozenBalance;
    }

    public BigDecimal getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(BigDecimal availableBalance) {
        this.availableBalance = availableBalance;
    }

    public String getBankSubAccount() {
        return bankSubAccount;
    }

    public void setBankSubAccount(String bankSubAccount) {
        this.bankSubAccount = bankSubAccount;
        super.allParameters.put("bankSubAccount", bankSubAccount);
    }

    public String getBankSubAccountName() {
        return bankSubAccountName;
    }

    public void setBankSubAccountName(String bankSubAccountName) {
        this.bankSubAccountName = bankSubAccountName;
        super.allParameters.put("bankSubAccountName", bankSubAccountName);
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
        super.allParameters.put("accountStatus", accountStatus);
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
        super.allParameters.put("bankType", bankType);
    }

    public Date getRegDate() {
        return regDate;
    }

    /**
     * regDate and updDate are field-only and stay out of allParameters.
     */
    public void setRegDate(Date regDate) {
        this.regDate = regDate;
    }

    public Date getUpdDate() {
        return updDate;
    }

    public void setUpdDate(Date updDate) {
        this.updDate = updDate;
    }

    public String getDataDigest() {
        return dataDigest;
    }

    public void setDataDigest(String dataDigest) {
        this.dataDigest = dataDigest;
        super.allParameters.put("dataDigest", dataDigest);
    }

}
