/*
 * Places the inherited swipe-refresh list inside a coordinator layout whose AppBarLayout holds the
 * toolbar and any number of bean views above the list. onCreateView inflates the outer layout,
 * fills the toolbar and content fields, lets pageDataMaker set up the toolbar, then nests the list
 * built by onCreateContentView into contentView. setTopBeanView and setTopBeanViews replace the
 * app bar's bean views, while removeTopView keeps the toolbar container and its border.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.BeanView;

import java.util.List;

/**
 * 滚动相关碎片
 */

public class SwipeCoordinatorFragment extends SwipeRecycleFragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private BeanViewHelper beanViewHelper;
    private AppBarLayout topContainer;

    public SwipeCoordinatorFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // pageDataMaker has to be assigned before the view is created, since the toolbar setup,
        // the bean binder and the data loading below all go through it.
        if (pageDataMaker == null) {
            throw new RuntimeException("必须设置pageMaker");
        }
        View baseView = inflater.inflate(R.layout.fragment_cooder_layout, container, false);
        toolBarContainer = (ViewGroup) baseView.findViewById(R.id.toolbar_child_container);
        toolBarBorderView = baseView.findViewById(R.id.id_toolbar_border);
        contentView = (ViewGroup) baseView.findViewById(R.id.content_view);
        topContainer = (AppBarLayout) baseView.findViewById(R.id.id_top_container);
        // Called once the toolbar fields above are assigned and before the list is built.
        pageDataMaker.onToolBarSetter();
        beanViewHelper = BeanViewHelper.fromRaw(getContext(), pageDataMaker.getViewBeanBinder());
        contentView.addView(onCreateContentView(inflater, container, savedInstanceState));
        return baseView;
    }

    public void setTopBeanView(BeanView beanView) {
        beanView.setSignObj(this);
        removeTopView();
        topContainer.addView(beanView.getView());
        topContainer.requestLayout();
    }

    public void setTopBeanViews(List<? extends Object> list) {
        removeTopView();
        for (int i = 0; i < list.size(); i++) {
            // Each bean gets a BeanView chosen by the helper, initialised with the app bar as
            // parent, then bound to the bean before its view is added.
            BeanView beanView = beanViewHelper.getBeanViewByBean(list.get(i));
            beanView.setSignObj(this);
            beanView.initialBeanView(topContainer);
            beanView.setBean(list.get(i));
            beanView.replaceView(beanView.getView());
            topContainer.addView(beanView.getView());
        }
        topContainer.requestLayout();
    }

    public void removeTopView() {
        // Removing a child shifts later ones down, so i is stepped back to recheck the same index;
        // e.g. with [toolbar, A, B], A goes at i=1, B moves to index 1 and goes next, leaving only
        // the toolbar.
        for (int i = 0; i < topContainer.getChildCount(); i++) {
            View v = topContainer.getChildAt(i);
            if (v != toolBarContainer && v != toolBarBorderView) {
                topContainer.removeView(v);
                i--;
            }
        }
        topContainer.requestLayout();
    }

}
