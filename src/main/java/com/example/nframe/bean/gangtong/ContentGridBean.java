/*
 * Wraps the list of ContentItemBean attribute entries, kept in the field picUrl, that make up the
 * grid.
 */
package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.BaseBean;
import java.util.List;

/**
 * The attribute grid of a listing's details.
 */
public class ContentGridBean extends BaseBean {

    private List<ContentItemBean> picUrl;

    public List<ContentItemBean> getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(List<ContentItemBean> picUrl) {
        this.picUrl = picUrl;
    }
}
