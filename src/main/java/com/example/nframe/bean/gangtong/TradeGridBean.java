/*
 * Holds the grid's title and its TradeGridItemBean entries; the entries are kept in a field named
 * picUrl.
 */
package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.BaseBean;
import java.util.List;

/**
 * The titled grid of hot ports.
 */
public class TradeGridBean extends BaseBean {

    private String title;
    /**
     * The list is stored and returned as given, not copied.
     */
    private List<TradeGridItemBean> picUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TradeGridItemBean> getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(List<TradeGridItemBean> picUrl) {
        this.picUrl = picUrl;
    }
}
