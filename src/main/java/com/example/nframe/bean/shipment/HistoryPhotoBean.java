/*
 * Wraps a list of HisImageBean history pictures; the list is stored as given and is null until
 * setPicUrl is called.
 */
package com.example.nframe.bean.shipment;

import com.fenrivan.framework.beanview.BaseBean;

import java.util.List;

public class HistoryPhotoBean extends BaseBean {
    private List<HisImageBean> picUrl;


    public List<HisImageBean> getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(List<HisImageBean> picUrl) {
        this.picUrl = picUrl;
    }
}
