/*
 * Form bean holding a BigDecimal amount, two plan strings, a string named asd and a string value.
 * Only setValue transforms its input; every other setter just stores.
 */
package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.FormBean;

import java.math.BigDecimal;

public class ZfhkBean extends FormBean {

    /**
     * The only BigDecimal field, kept as given, so a scale such as 10.0 versus 10.00 is preserved.
     */
    private BigDecimal advanceDefaultOffsetAmount;

    private String planQuantity;
    private String planBalance;

    public String getAsd() {
        return asd;
    }

    public void setAsd(String asd) {
        this.asd = asd;
    }

    private String asd;

    public BigDecimal getAdvanceDefaultOffsetAmount() {
        return advanceDefaultOffsetAmount;
    }

    public void setAdvanceDefaultOffsetAmount(BigDecimal advanceDefaultOffsetAmount) {
        this.advanceDefaultOffsetAmount = advanceDefaultOffsetAmount;
    }

    public String getValue() {
        return value;
    }

    public String getPlanQuantity() {
        return planQuantity;
    }

    public void setPlanQuantity(String planQuantity) {
        this.planQuantity = planQuantity;
    }

    public String getPlanBalance() {
        return planBalance;
    }

    public void setPlanBalance(String planBalance) {
        this.planBalance = planBalance;
    }

    @Override
    public void setValue(Object value) {
        // Every argument passes through String.valueOf, so a BigDecimal 5.50 becomes "5.50" and a
        // null becomes "null"; this class has no String overload.
        this.value=String.valueOf(value);
    }

    private String value;
}
