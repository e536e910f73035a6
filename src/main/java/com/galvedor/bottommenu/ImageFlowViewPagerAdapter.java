/*
 * Pager adapter over a growing list of ready-made page views that also serves as a page-change
 * listener. addView appends a page, resizes the FlowPointView dot count and refreshes the pager.
 * onPageSelected moves the highlighted dot, but only if the caller registers this adapter on the
 * ViewPager.
 */
package com.galvedor.bottommenu;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ImageFlow 的分页适配器，翻页时同步圆点指示。
 */
public class ImageFlowViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private FlowPointView pointView;
    private List<View> views = new ArrayList<View>();

    public ImageFlowViewPagerAdapter(FlowPointView pointView) {
        this.pointView = pointView;
    }

    public void addView(View view) {
        views.add(view);
        pointView.setPointNum(views.size());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is only detached from the container. The views list keeps it, so
        // instantiateItem can add the same view again later.
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        pointView.setSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
