/*
 * Request describing a listing to bargain over: title, customer, listing id, effective date, year,
 * delivery port, variety, and a list of ApplyInformationDTO counter-offer lines. Only custNo and
 * tradeId are mirrored into allParameters by their setters. The other fields, including the list,
 * are carried only on the object.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

import java.util.Date;
import java.util.List;

public class BargaingDTO extends BaseReqParameters {

    /**
     * 清单标题
     */
    private String listTitle;

    /**
     * 客户编号
     */
    private String custNo;

    /**
     * 清单编号
     */
    private String tradeId;


    /**
     * 清单生效日
     */
    private Date enableDate;

    /**
     * 年份
     */
    private String goodsYear;

    /**
     * 离岸港口
     */
    private String deliveryWareDesc;

    /**
     * 品种
     */
    private String varietyName;


    /**
     * 五行清单对象
     */
    private List<ApplyInformationDTO> applyInfos;

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public String getCustNo() {
        return custNo;
    }

    /**
     * custNo and tradeId are the only values that become parameters, so they must be set through
     * these setters for allParameters to hold them.
     */
    public void setCustNo(String custNo) {
        this.custNo = custNo;
        this.allParameters.put("custNo",custNo);
    }

    public Date getEnableDate() {
        return enableDate;
    }

    public void setEnableDate(Date enableDate) {
        this.enableDate = enableDate;
    }

    public String getGoodsYear() {
        return goodsYear;
    }

    public void setGoodsYear(String goodsYear) {
        this.goodsYear = goodsYear;
    }

    public String getDeliveryWareDesc() {
        return deliveryWareDesc;
    }

    public void setDeliveryWareDesc(String deliveryWareDesc) {
        this.deliveryWareDesc = deliveryWareDesc;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }

    public List<ApplyInformationDTO> getApplyInfos() {
        return applyInfos;
    }

    /**
     * The list is kept by reference, not copied, so adding to the caller's list afterwards also
     * changes applyInfos here. Null is stored as is.
     */
    public void setApplyInfos(List<ApplyInformationDTO> applyInfos) {
        this.applyInfos = applyInfos;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
        this.allParameters.put("tradeId",tradeId);
    }
}
