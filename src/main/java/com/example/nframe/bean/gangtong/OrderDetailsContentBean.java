/*
 * Holds the content block of a listing's details as text fields, plus two booleans, other and
 * flag. Prices and quantities are strings as received, so no arithmetic happens here. Only the
 * favourite flag calls forceUpdate, so toggling the star can update a shown block; the other
 * setters do not.
 */
package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * The content block of the listing details: price, quantities, the settle flags and the
 * favourite star (flag).
 */
public class OrderDetailsContentBean extends BaseBean {

    private String title;
    private String price;
    private String priceType;
    /**
     * saledQuantity and saleQuantity are separate fields whose names differ by one letter, so pick
     * the getter with care.
     */
    private String saledQuantity;
    private String saleQuantity;
    private String transTypeCn;
    /**
     * isAgreeSettle is a String, not a boolean, so its getter returns text that must be compared
     * as text.
     */
    private String isAgreeSettle;
    private boolean other;
    private boolean flag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getSaledQuantity() {
        return saledQuantity;
    }

    public void setSaledQuantity(String saledQuantity) {
        this.saledQuantity = saledQuantity;
    }

    public String getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(String saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public String getTransTypeCn() {
        return transTypeCn;
    }

    public void setTransTypeCn(String transTypeCn) {
        this.transTypeCn = transTypeCn;
    }

    public String getIsAgreeSettle() {
        return isAgreeSettle;
    }

    public void setIsAgreeSettle(String isAgreeSettle) {
        this.isAgreeSettle = isAgreeSettle;
    }

    public boolean isOther() {
        return other;
    }

    public void setOther(boolean other) {
        this.other = other;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
        forceUpdate();
    }
}
