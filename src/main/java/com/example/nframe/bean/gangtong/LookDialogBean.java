/*
 * Plain text holder for a dialog: type, time, actual quantity and balance, and a deposit offset
 * with its own show flag. Its setters only store values.
 */
package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.BaseBean;

public class LookDialogBean extends BaseBean {
    private String type;
    private String time;
    /**
     * Quantities and balances are kept as strings, so no numeric parsing or formatting happens
     * here.
     */
    private String actualQuantity;
    private String actualBalance;

    private String depositOffset;

    /**
     * Defaults to false, and depositOffset is kept whether or not this flag is set.
     */
    private boolean showDeposit;

    public boolean isShowDeposit() {
        return showDeposit;
    }

    public void setShowDeposit(boolean showDeposit) {
        this.showDeposit = showDeposit;
    }

    public String getDepositOffset() {
        return depositOffset;
    }

    public void setDepositOffset(String depositOffset) {
        this.depositOffset = depositOffset;
    }

    public String getActualQuantity() {
        return actualQuantity;
    }

    public void setActualQuantity(String actualQuantity) {
        this.actualQuantity = actualQuantity;
    }

    public String getActualBalance() {
        return actualBalance;
    }

    public void setActualBalance(String actualBalance) {
        this.actualBalance = actualBalance;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
