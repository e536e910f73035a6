/*
 * A RecycleFragment laid out with an AppBarLayout top area above the content view. onCreateView
 * requires a pageDataMaker and builds the toolbar holders, a bean-view helper and the content from
 * onCreateContentView. Callers then fill the top area with one BeanView or with bean views made
 * from a list. Each fill first clears the top area but keeps the toolbar container and its border
 * view.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.BeanView;

import java.util.List;

public class CoordinatorFragment extends RecycleFragment {

    private AppBarLayout topContainer;
    private BeanViewHelper beanViewHelper;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (pageDataMaker == null) {
            // Throws when no page data maker was set before the view is created.
            throw new RuntimeException("必须设置pageMaker");
        }
        View baseView = inflater.inflate(R.layout.fragment_cooder_layout, container, false);
        toolBarContainer = (ViewGroup) baseView.findViewById(R.id.toolbar_child_container);
        toolBarBorderView = baseView.findViewById(R.id.id_toolbar_border);
        contentView = (ViewGroup) baseView.findViewById(R.id.content_view);
        topContainer = (AppBarLayout) baseView.findViewById(R.id.id_top_container);
        // The toolbar holder views are assigned first, so the maker's toolbar setup can find them.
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

    public void setTopBeanViews(List<? extends Object> list){
        removeTopView();
        for(int i = 0;i< list.size();i++) {
            // The helper picks a bean view type for each list item, and each view is initialised
            // against topContainer before it receives its bean.
            BeanView beanView = beanViewHelper.getBeanViewByBean(list.get(i));
            beanView.setSignObj(this);
            beanView.initialBeanView(topContainer);
            beanView.setBean(list.get(i));
            beanView.replaceView(beanView.getView());
            topContainer.addView(beanView.getView());
        }
        topContainer.requestLayout();
    }

    public void removeTopView(){
        for(int i = 0;i<topContainer.getChildCount();i++){
            View v = topContainer.getChildAt(i);
            if(v!= toolBarContainer && v != toolBarBorderView){
                topContainer.removeView(v);
                // Removing a child shifts the later ones down by one slot, so the index is stepped
                // back to check the child now at i.
                i--;
            }
        }
        topContainer.requestLayout();
    }

    @Override
    public RecycleFragment setNestedScroll(boolean nestedScroll) {
        // Returns this without storing the flag, so nested scrolling cannot be switched here.
        return this;
    }
}
