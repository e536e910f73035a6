/*
 * Holds the cells of a drop-down filter row and the listener told about taps. setStrings replaces
 * all cells with fresh ones, each with show off, then calls forceUpdate; TabCustomBeanView builds
 * one cell view per item and calls OnSelect after opening the tapped cell.
 */
package com.fenrivan.beanview.bean.util;

import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.framework.beanview.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of drop-down cells (filters). A tap on a cell opens it and tells the listener which one.
 */
public class TabCustomBean extends BaseBean {
    private List<TabCustomBaseBean> items = new ArrayList<>();
    @JSONField(serialize = false, deserialize = false)
    private OnSelectListener myListener;

    public void setStrings(String[] strings) {
        // A new list rather than a cleared one, so a list obtained earlier from getItems keeps the
        // old cells; a null array throws in the loop below.
        items = new ArrayList<>();
        for (String string : strings) {
            TabCustomBaseBean item = new TabCustomBaseBean();
            item.setText(string);
            items.add(item);
        }
        forceUpdate();
    }

    public List<TabCustomBaseBean> getItems() {
        return items;
    }

    @JSONField(serialize = false, deserialize = false)
    public OnSelectListener getMyListener() {
        return myListener;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setMyListener(OnSelectListener myListener) {
        this.myListener = myListener;
    }

    public interface OnSelectListener {
        void OnSelect(TabCustomBaseBean item, int index, View trigger);
    }
}
