/*
 * Quote listing summary: title, listing number and id, customer, effective date, year, port,
 * variety, trade direction, detail link and a list of ListQuoteDetailDTO lines. Only listNo goes
 * into allParameters. Unlike BargaingDTO, setting custNo or tradeId here adds nothing to the
 * parameters.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

import java.util.Date;
import java.util.List;

public class ListQuoteDTO extends BaseReqParameters {


    /**
     * 清单标题
     */
    private String listTitle;
    private String listNo;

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
     * 交易方向 ：BUY 收购 SALL 销售
     */
    private String transDirect;

    /**
     * 五行清单对象
     */
    private List<ListQuoteDetailDTO> applyInfos;

    /**
     * 详情链接地址
     */
    private String url;

    /**
     * 序列化
     */
    private static final long serialVersionUID = -7026674181011637464L;

    public String getListNo() {
        return listNo;
    }

    /**
     * setListNo is the only setter here that writes to allParameters, under the key "listNo".
     * Every other setter just assigns its field.
     */
    public void setListNo(String listNo) {
        this.listNo = listNo;
        this.allParameters.put("listNo", listNo);
    }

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
     * custNo and tradeId are plain assignments here, whereas BargaingDTO puts both into
     * allParameters. Code that relies on them as parameters cannot treat the two classes alike.
     */
    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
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

    public List<ListQuoteDetailDTO> getApplyInfos() {
        return applyInfos;
    }

    /**
     * applyInfos keeps the caller's list by reference, so later edits to that list show here.
     */
    public void setApplyInfos(List<ListQuoteDetailDTO> applyInfos) {
        this.applyInfos = applyInfos;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTransDirect() {
        return transDirect;
    }

    /**
     * transDirect is a free string. The values named in its field comment are not enforced, so any
     * text, including null, is stored.
     */
    public void setTransDirect(String transDirect) {
        this.transDirect = transDirect;
    }
}
