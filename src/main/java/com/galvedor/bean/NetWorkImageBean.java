/*
 * Bean holding a list of image address strings. The getter returns the stored list itself, and it
 * is null until set.
 */
package com.galvedor.bean;

import com.fenrivan.framework.beanview.BaseBean;

import java.util.List;

/**
 * 网络图片集合
 */
public class NetWorkImageBean extends BaseBean {

    private List<String> networkImages;

    public List<String> getNetworkImages() {
        return networkImages;
    }

    public void setNetworkImages(List<String> networkImages) {
        this.networkImages = networkImages;
    }
}
