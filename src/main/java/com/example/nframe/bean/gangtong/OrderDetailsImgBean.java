/*
 * Holds one carousel picture's address in url together with num and all, all three kept as text.
 */
package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * One picture of the listing details carousel, with the browse count.
 */
public class OrderDetailsImgBean extends BaseBean {

    /**
     * num and all are strings, so any count shown is passed through as received, not computed.
     */
    private String num;
    private String url;
    private String all;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }
}
