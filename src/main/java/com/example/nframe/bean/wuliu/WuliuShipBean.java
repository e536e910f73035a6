/*
 * Holds one route's origin, destination, price, expiry and tonnage, all as strings as received.
 */
package com.example.nframe.bean.wuliu;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * A bulk-shipping hot route; invalidate is the expiry in epoch milliseconds, as text.
 */
public class WuliuShipBean extends BaseBean {
    private String origin;
    private String destination;
    private String price;
    /**
     * invalidate is epoch milliseconds as text, so it has to be parsed, e.g. with Long.parseLong,
     * before any time comparison; "1000" means one second after the epoch.
     */
    private String invalidate;
    /**
     * tonnage and price stay text; no unit is attached here.
     */
    private String tonnage;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getInvalidate() {
        return invalidate;
    }

    public void setInvalidate(String invalidate) {
        this.invalidate = invalidate;
    }

    public String getTonnage() {
        return tonnage;
    }

    public void setTonnage(String tonnage) {
        this.tonnage = tonnage;
    }
}
