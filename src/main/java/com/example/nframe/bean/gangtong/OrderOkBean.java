/*
 * Holds the listing being answered, shown by OrderOkBeanView, and the quantity the user types as
 * the form value. Every listing field is text, including price, limits and the remaining amount,
 * and none of the setters calls forceUpdate.
 */
package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.FormBean;

/**
 * The listing being answered and the quantity typed (key oderPay).
 */
public class OrderOkBean extends FormBean {

    private String custName;
    private String title;
    private String url;
    private String price;
    /**
     * minNum and maxNum are only joined into the field's hint by OrderOkBeanView, e.g. "1" and
     * "50" give "1-50"; they are not checked against the typed value there.
     */
    private String minNum;
    private String maxNum;
    private String noSaleQuantity;
    private String varietyName;

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMinNum() {
        return minNum;
    }

    public void setMinNum(String minNum) {
        this.minNum = minNum;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    public String getNoSaleQuantity() {
        return noSaleQuantity;
    }

    public void setNoSaleQuantity(String noSaleQuantity) {
        this.noSaleQuantity = noSaleQuantity;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }

    private String value;

    @Override
    public void setValue(Object value) {
        // OrderOkBeanView passes either a number string or "" here; null stays null.
        this.value = value == null ? null : String.valueOf(value);
    }

    public String getValue() {
        return value;
    }
}
