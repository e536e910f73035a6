/*
 * Shows a TabBean through a white TabTitleView and acts as its select listener. replaceView resets
 * the titles only for a new array reference, then always applies the current index. A tap stores
 * the index in the bean first and then returns whatever the bean's listener returns, or null when
 * there is none.
 */
package com.fenrivan.beanview.beanview.util;

import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.beanview.bean.util.TabBean;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.view.TabTitleView;

import java.util.List;

public class TabBeanView extends BeanView<TabBean> implements TabTitleView.OnSelectListener {
    private TabTitleView tabTitleView;
    private String[] shownTitles;

    @Override
    protected View getBeanView(ViewGroup parent) {
        tabTitleView = new TabTitleView(parent.getContext());
        tabTitleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabTitleView.setBackgroundColor(0xFFFFFFFF);
        return tabTitleView;
    }

    @Override
    protected void onAfterInitial() {
        tabTitleView.setOnSelectListener(this);
    }

    @Override
    public void replaceView(View view) {
        if (shownTitles != baseBean.getTitles()) {
            shownTitles = baseBean.getTitles();
            tabTitleView.setTitles(shownTitles);
        }
        tabTitleView.setCurrent(baseBean.getCurrent());
    }

    @Override
    public List<Object> onSelect(String title, int index) {
        // Stored before the listener runs, so the listener already sees the new index through
        // getCurrent.
        baseBean.setCurrent(index);
        if (baseBean.getOnSelectListener() != null)
            return baseBean.getOnSelectListener().onSelect(title, index);
        return null;
    }
}
