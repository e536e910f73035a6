/*
 * Holds a tab strip's titles, the selected index and an optional select listener for TabBeanView.
 * Setting titles or current calls forceUpdate, and TabBeanView itself calls setCurrent when a tab
 * is tapped, before passing the tap on.
 */
package com.fenrivan.beanview.bean.util;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.framework.beanview.BaseBean;
import com.fenrivan.view.TabTitleView;

/**
 * A tab strip row: the titles, the current tab, and who hears a tap.
 */
public class TabBean extends BaseBean {
    private String[] titles;
    private int current;
    @JSONField(serialize = false, deserialize = false)
    private TabTitleView.OnSelectListener onSelectListener;

    public String[] getTitles() {
        return titles;
    }

    /**
     * TabBeanView resets its titles only when handed a different array reference, so editing
     * entries of the same array in place is not picked up.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
        forceUpdate();
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
        forceUpdate();
    }

    @JSONField(serialize = false, deserialize = false)
    public TabTitleView.OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setOnSelectListener(TabTitleView.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
