/*
 * Holds a list of MyOrderGridItemBean under picUrl; the setter assigns the caller's list with no
 * copy and no forceUpdate.
 */
package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.BaseBean;

import java.util.List;

public class MyOrderGridBean extends BaseBean {
    private List<MyOrderGridItemBean> picUrl;

    public List<MyOrderGridItemBean> getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(List<MyOrderGridItemBean> picUrl) {
        this.picUrl = picUrl;
    }
}
