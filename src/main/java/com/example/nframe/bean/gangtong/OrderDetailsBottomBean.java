/*
 * Bean holding two click listeners, a right-button title, two quantity strings and a boolean flag.
 * Only setEnb calls forceUpdate after storing; every other setter just stores its value.
 */
package com.example.nframe.bean.gangtong;

import android.view.View;

import com.fenrivan.framework.beanview.BaseBean;

public class OrderDetailsBottomBean extends BaseBean {

    private View.OnClickListener btnLift;
    private View.OnClickListener btnRight;
    /**
     * 最小交易起点
     */
    private String minSaleQuantity;
    /**
     * 可交易量
     */
    private String noSaleQuantity;
    /**
     * Defaults to false until setEnb(true) is called.
     */
    private boolean isEnb;
    private String rightBtnTitle;

    public String getRightBtnTitle() {
        return rightBtnTitle;
    }

    public void setRightBtnTitle(String rightBtnTitle) {
        this.rightBtnTitle = rightBtnTitle;
    }

    public boolean isEnb() {
        return isEnb;
    }

    public void setEnb(boolean enb) {
        // The field is written before forceUpdate runs, so anything that reads isEnb during that
        // call sees the new value.
        isEnb = enb;
        forceUpdate();
    }

    public String getNoSaleQuantity() {
        return noSaleQuantity;
    }

    /**
     * No check relates this value to minSaleQuantity; both are free text and either may be null.
     */
    public void setNoSaleQuantity(String noSaleQuantity) {
        this.noSaleQuantity = noSaleQuantity;
    }

    public String getMinSaleQuantity() {
        return minSaleQuantity;
    }

    public void setMinSaleQuantity(String minSaleQuantity) {
        this.minSaleQuantity = minSaleQuantity;
    }

    public View.OnClickListener getBtnLift() {
        return btnLift;
    }

    public void setBtnLift(View.OnClickListener btnLift) {
        this.btnLift = btnLift;
    }

    public View.OnClickListener getBtnRight() {
        return btnRight;
    }

    public void setBtnRight(View.OnClickListener btnRight) {
        this.btnRight = btnRight;
    }
}
