/*
 * Bottom menu fragment that pairs a row of menu bean views with a ViewPager of pages. setPageData
 * builds one equally wide view per FooterMenuBean in the footer container, hands the same list to
 * a ViewPagerAdapter, then opens the selected page. Page change events from the pager are
 * forwarded to an optional outside listener, and setPageIndex moves the pager directly.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.adpater.ViewPagerAdapter;
import com.fenrivan.beanview.bean.FooterMenuBean;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.fragment.BaseFragment;

import java.util.List;

public class FooterFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private LinearLayout footerContainer;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private LinearLayout.LayoutParams splitLayoutParam;
    private BeanViewHelper beanViewHelper;
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    @NonNull
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_footer_view, container, false);
        footerContainer = (LinearLayout) baseView.findViewById(R.id.id_footer_container);
        viewPager = (ViewPager) baseView.findViewById(R.id.id_view_pager);
        // Width 1 with weight 1 gives every menu view an equal share of the row; the same params
        // object is set on each view.
        splitLayoutParam = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        beanViewHelper = BeanViewHelper.fromRaw(container.getContext(), pageDataMaker.getViewBeanBinder());
        pageDataMaker.getPageData(this);
        viewPager.addOnPageChangeListener(this);
        return baseView;
    }


    /**
     * Works only after setPageData has installed the adapter, and the index must be a valid page
     * position.
     */
    public void setPageIndex(int i) {
        viewPager.setCurrentItem(i);
    }

    @Override
    public void setPageData(Object data) {

    }

    @Override
    public void setMoreData(Object moreObj) {

    }

    @Override
    public void setPageData(List<? extends Object> list) {
        // The list must hold FooterMenuBean items.
        List<FooterMenuBean> mlist = (List<FooterMenuBean>) list;
        int current = 0;
        for (int i = 0; i < mlist.size(); i++) {
            // If several beans are marked selected, the last one wins; with none marked, page 0 is
            // opened.
            if(mlist.get(i).isSelect()){
                current = i;
            }
            // The view type comes from the bean, and the view is initialised against the footer
            // container before it receives its bean.
            int type = beanViewHelper.getType(mlist.get(i));
            BeanView beanView = beanViewHelper.getBeanViewByType(type);
            beanView.setSignObj(this);
            beanView.initialBeanView(footerContainer);
            beanView.setBean(mlist.get(i));
            beanView.replaceView(beanView.getView());
            beanView.getView().setLayoutParams(splitLayoutParam);
            // Views are appended, so a second call adds a further set of menu views after the
            // first.
            footerContainer.addView(beanView.getView());
        }


        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mlist);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(current);
    }

    @Override
    public void replaceData(List<? extends Object> data, int position) {

    }

    @Override
    public void replaceData(List<? extends Object> data, int timeStamp, int position) {

    }

    @Override
    public void setMorePageData(List<? extends Object> list) {

    }

    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }

    public FooterFragment setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
        return this;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Each of the three pager callbacks is passed through unchanged, but only when a listener
        // was set.
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
