/*
 * Holds one account transaction record: account type, record id, transaction type and status codes
 * with their descriptions, contract, amount, payer and payee names, the frozen and available
 * balances before the transaction, and two time values. Setters here only assign their field and
 * write to no parameter collection. Codes stay as strings, and nothing in this class maps a code
 * to its description.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseResponseParameters;

import java.math.BigDecimal;
import java.util.Date;

public class AccountDetailsResultDTO extends BaseResponseParameters {


    private static final long serialVersionUID = 4698437740834556000L;

    /**
     * 账户类型 value="1">保证金账户 3资金账户 4货款账户
     */
    private String paymentType;

    /**
     * 流水号
     */
    private String recordId;
    /**
     * 20 合约交易 30:交货单占货款 40:交货单释放货款 60:资金充值 70:资金提现 80：冻结交货单货款 90 解冻交货单货款
     */
    private String transType;

    /**
     * 交易类型描述
     */
    private String transTypeDesc;
    /**
     * 0 待付款 1失败 2交易成功
     */
    private String transStatus;


    /**
     * 交易状态描述
     */
    private String transStatusDesc;
    /**
     * 合同编号
     */
    private String contractId;

    /**
     * 交易金额
     */
    private BigDecimal amount;

    /**
     * 付款客户名称
     */
    private String paymentCustName;

    /**
     * 收款客户名称
     */
    private String collectCustName;

    /**
     * 交易前冻结资金余额
     */
    private BigDecimal preFreezeBalance;

    /**
     * 交易前可用资金余额
     */
    private BigDecimal preAvaliableBalance;

    /**
     * 交易时间
     */
    private String regTime;
    /**
     * 交易日期
     */
    private Date createTime;


    /**
     * Money values are BigDecimal so amounts stay exact. No scale or rounding is applied on set,
     * so each value keeps whatever scale it was given.
     */
    public BigDecimal getPreFreezeBalance() {
        return preFreezeBalance;
    }

    public void setPreFreezeBalance(BigDecimal preFreezeBalance) {
        this.preFreezeBalance = preFreezeBalance;
    }

    public BigDecimal getPreAvaliableBalance() {
        return preAvaliableBalance;
    }

    public void setPreAvaliableBalance(BigDecimal preAvaliableBalance) {
        this.preAvaliableBalance = preAvaliableBalance;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getTransTypeDesc() {
        return transTypeDesc;
    }

    public void setTransTypeDesc(String transTypeDesc) {
        this.transTypeDesc = transTypeDesc;
    }

    public String getTransStatusDesc() {
        return transStatusDesc;
    }

    public void setTransStatusDesc(String transStatusDesc) {
        this.transStatusDesc = transStatusDesc;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * transType and transStatus are set independently of transTypeDesc and transStatusDesc, so
     * nothing here keeps a code and its description consistent.
     */
    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public String getPaymentCustName() {
        return paymentCustName;
    }

    public void setPaymentCustName(String paymentCustName) {
        this.paymentCustName = paymentCustName;
    }

    public String getCollectCustName() {
        return collectCustName;
    }

    public void setCollectCustName(String collectCustName) {
        this.collectCustName = collectCustName;
    }

    /**
     * regTime is a String while createTime is a java.util.Date. The two time fields come in
     * different forms, and no conversion links them in this class.
     */
    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * The Date is stored by reference, so the caller's Date and this field are the same instance.
     * Mutating that Date later changes this record.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
