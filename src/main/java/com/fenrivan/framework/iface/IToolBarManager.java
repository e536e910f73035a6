/*
 * Controls the top tool bar: its parent group, the BeanView it shows, visibility, border and
 * overlap.
 */
package com.fenrivan.framework.iface;

import android.view.ViewGroup;

import com.fenrivan.framework.beanview.BeanView;

public interface IToolBarManager {
    ViewGroup getToolBarParent();

    void setToolBarView(BeanView view);

    void setVisible(boolean visible);

    void setBorderShow(boolean show);

    void setTopOver(boolean topOver);
}
