/*
 * Holds the gap height in dp and whether the top and bottom border lines show; DividerBeanView
 * reads these on each redraw.
 */
package com.fenrivan.beanview.bean.util;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * A blank gap between rows, height in dp, with optional border lines.
 */
public class DividerBean extends BaseBean {
    /**
     * A 10 dp gap with both borders on by default; none of the setters call forceUpdate.
     */
    private int height = 10;
    private boolean showTopBorder = true;
    private boolean showBottomBorder = true;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isShowTopBorder() {
        return showTopBorder;
    }

    public void setShowTopBorder(boolean showTopBorder) {
        this.showTopBorder = showTopBorder;
    }

    public boolean isShowBottomBorder() {
        return showBottomBorder;
    }

    public void setShowBottomBorder(boolean showBottomBorder) {
        this.showBottomBorder = showBottomBorder;
    }
}
