/*
 * Shows a ViewPageBean as a fixed-height ViewPager whose pages are bean views built from the
 * bean's list, and rebuilds the adapter only when the list reference changes. Auto-advance uses
 * the next runnable posted on the pager: it is scheduled on attach and after each rebuild,
 * cancelled on detach, and each run reschedules itself.
 */
package com.fenrivan.beanview.beanview;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.beanview.bean.ViewPageBean;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.BeanView;

import java.util.List;

public class ViewPageBeanView extends BeanView<ViewPageBean> {
    private ViewPager viewPager;
    private List<?> pages;
    private BeanViewHelper beanViewHelper;

    /**
     * Moves one page on, wrapping from the last to the first; with 3 pages, item 2 goes to 0. With
     * one page or none it stops without rescheduling.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pages != null && pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
                schedule();
            }
        }
    };

    @Override
    protected View getBeanView(ViewGroup parent) {
        viewPager = new ViewPager(parent.getContext());
        // 200 dp tall, truncated to pixels; at density 3.0 that is 600 px.
        int height = (int) (200 * parent.getResources().getDisplayMetrics().density);
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return viewPager;
    }

    @Override
    protected void onAfterInitial() {
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                schedule();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                viewPager.removeCallbacks(next);
            }
        });
    }

    private void schedule() {
        // Cancelling first keeps at most one pending turn, so an attach followed by a rebuild does
        // not double the pace.
        viewPager.removeCallbacks(next);
        if (baseBean != null && baseBean.isAutoRecycle() && baseBean.getSeconds() > 0)
            viewPager.postDelayed(next, baseBean.getSeconds() * 1000L);
    }

    @Override
    public void replaceView(View view) {
        // The same list reference means nothing to rebuild, so contents changed in place show only
        // once a new list is set.
        if (pages == baseBean.getList())
            return;
        pages = baseBean.getList();
        beanViewHelper = BeanViewHelper.fromRaw(viewPager.getContext(), baseBean.getBindViews());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages == null ? 0 : pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new bean view carrying this view's sign object, so events from
                // pages are tagged like the carousel's own.
                Object item = pages.get(position);
                BeanView beanView = beanViewHelper.getBeanViewByBean(item);
                beanView.setSignObj(lifeSignObject);
                beanView.initialBeanView(container);
                beanView.setBean(item);
                beanView.replaceView(beanView.getView());
                container.addView(beanView.getView());
                return beanView.getView();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        schedule();
    }
}
