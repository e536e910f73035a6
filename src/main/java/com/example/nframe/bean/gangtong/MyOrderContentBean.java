/*
 * Text holder for an order's money and quantity figures: payment balance, saled and actual
 * quantity, total payment, price amount and price. All six are Strings stored as given, so any
 * number formatting or arithmetic happens outside this class.
 */
package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.BaseBean;

public class MyOrderContentBean extends BaseBean {

    /**
     * Field names match those on MyOrderDitBean, so the same figures can be copied across one to
     * one.
     */
    private String paymentBalance;
    private String saledQuantity;
    private String actualQuantity;
    private String totalPayment;
    private String priceAmount;
    private String price;

    public String getPrice() {
        return price;
    }

    /**
     * There is no validation, so empty or null strings are kept as they are.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceAmount() {
        return priceAmount;
    }

    public void setPriceAmount(String priceAmount) {
        this.priceAmount = priceAmount;
    }

    public String getPaymentBalance() {
        return paymentBalance;
    }

    public void setPaymentBalance(String paymentBalance) {
        this.paymentBalance = paymentBalance;
    }

    public String getSaledQuantity() {
        return saledQuantity;
    }

    public void setSaledQuantity(String saledQuantity) {
        this.saledQuantity = saledQuantity;
    }

    public String getActualQuantity() {
        return actualQuantity;
    }

    public void setActualQuantity(String actualQuantity) {
        this.actualQuantity = actualQuantity;
    }

    public String getTotalPayment() {
        return totalPayment;
    }

    public void setTotalPayment(String totalPayment) {
        this.totalPayment = totalPayment;
    }
}
