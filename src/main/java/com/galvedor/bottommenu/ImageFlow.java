/*
 * Stacks a ViewPager of caller-supplied pages under a FlowPointView dot indicator, both filling
 * this frame. addFlowView builds both and hands the pages to an ImageFlowViewPagerAdapter built
 * with the indicator. It then registers that adapter as the pager's page-change listener.
 */
package com.galvedor.bottommenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class ImageFlow extends FrameLayout {
    private Context context;
    float scale;
    private Bitmap bg;
    ViewPager vp;
    FlowPointView pv;

    public ImageFlow(Context context) {
        super(context);
        setBackgroundColor(0x00FAFAFA);
        setDrawingCacheBackgroundColor(0x00FAFAFA);
    }

    public ImageFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds another pager and indicator on top of any earlier children.
     */
    public void addFlowView(Context context, List<View> views) {
        this.scale = context.getResources().getDisplayMetrics().density;
        ViewPager vp = new ViewPager(context);
        vp.setBackgroundColor(0x00FAFAFA);
        FlowPointView pv = new FlowPointView(context);
        vp.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        pv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        addView(vp);
        // Added after the pager, so the indicator is drawn over the pages.
        addView(pv);
        ImageFlowViewPagerAdapter flowViewPagerAdapter = new ImageFlowViewPagerAdapter(pv);
        for (View view : views) {
            flowViewPagerAdapter.addView(view);
        }
        vp.setAdapter(flowViewPagerAdapter);
        // The same adapter receives page changes, alongside the indicator it was built with.
        vp.setOnPageChangeListener(flowViewPagerAdapter);
    }
}
