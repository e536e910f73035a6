/*
 * Holds a list of LookGridItemBean entries under picUrl; the setter stores the caller's list
 * without copying it and without forceUpdate.
 */
package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.BaseBean;

import java.util.List;

public class LookGridBean extends BaseBean {

    private List<LookGridItemBean> picUrl;

    public List<LookGridItemBean> getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(List<LookGridItemBean> picUrl) {
        this.picUrl = picUrl;
    }
}
