/*
 * Holds per-container prices plus origin and destination as plain Strings with unchecked getters
 * and setters, each null until set.
 */
package com.example.nframe.bean.wuliu;

import com.fenrivan.framework.beanview.BaseBean;

public class WuliuBoxBean extends BaseBean {

    /**
     * Prices are text, so no parsing, rounding or currency handling happens here, and a missing
     * price simply stays null.
     */
    private String gp20Price;
    private String gp40Price;
    private String hq20Price;
    private String origin;
    private String destination;

    public String getGp20Price() {
        return gp20Price;
    }

    public void setGp20Price(String gp20Price) {
        this.gp20Price = gp20Price;
    }

    public String getGp40Price() {
        return gp40Price;
    }

    public void setGp40Price(String gp40Price) {
        this.gp40Price = gp40Price;
    }

    public String getHq20Price() {
        return hq20Price;
    }

    public void setHq20Price(String hq20Price) {
        this.hq20Price = hq20Price;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
