/*
 * Carries one image path string for a preview, which is null until setPath is called.
 */
package com.example.nframe.bean.shipment;

import com.fenrivan.framework.beanview.BaseBean;

public class ImagePreviewBean extends BaseBean {
    String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
