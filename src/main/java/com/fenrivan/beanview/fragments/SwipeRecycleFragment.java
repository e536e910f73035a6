/*
 * Lists beans in a four-column grid inside a custom swipe-refresh layout, with pull-to-refresh,
 * load-more when scrolled to the end, and a footer bean below the data. The first page is
 * requested from pageDataMaker in onCreateContentView and on each refresh, and more data is
 * requested from onScrollStateChanged once the last position is visible and scrolling stops. The
 * isRefresh flag is set when a request starts and cleared by setPageData, replaceData and
 * setMorePageData, which keeps a second load-more from starting meanwhile. The footer shows
 * loaderBean with loading or no-more-data text, or loadingBean in an error state that a tap or a
 * matching QueryCodeEvent retries.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.adpater.FooterRecyclerAdapter;
import com.fenrivan.beanview.bean.LoaderBean;
import com.fenrivan.beanview.bean.LoadingBean;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.view.MSwipeRefreshLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SwipeRecycleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private MSwipeRefreshLayout swipeRefreshLayout;
    private GridLayoutManager gridLayoutManager;
    private FooterRecyclerAdapter recyclerAdapter;
    private RecyclerView recyclerView;
    /**
     * Created with the fragment, so the same listener instance keeps its lastVisibleItem across
     * scrolls.
     */
    private ScrollListener scrollListener = new ScrollListener();
    private boolean isRefresh;
    private LinearLayout bottomContainer;
    private LoadingBean loadingBean;
    private LoaderBean loaderBean;
    private View baseView;
    /**
     * Stored so setNoFooter can be called before the view exists; it is applied in
     * onCreateContentView.
     */
    private boolean noFooter;


    @Override
    @NonNull
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_swipe_recycler_layout, container, false);
        bottomContainer = (LinearLayout) baseView.findViewById(R.id.id_bottom_conntainer);
        loadingBean = new LoadingBean();
        loadingBean.setOnClickListener(this);
        loaderBean = new LoaderBean();
        // The footer starts with the loading text and spinner; setNoMoreData switches it.
        loaderBean.setMsg("数据加载中。。");
        loaderBean.setShowLoading(true);
        swipeRefreshLayout = (MSwipeRefreshLayout) baseView.findViewById(R.id.id_swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_theme_color);
        // The adapter receives loadingBean and this fragment; after data arrives the footer is
        // switched to loaderBean through replaceTheFooterBean.
        recyclerAdapter = new FooterRecyclerAdapter(loadingBean, this);
        // A noFooter flag set through setNoFooter before creation takes effect here.
        if (noFooter) {
            recyclerAdapter.setShowFooterBean(false);
        }
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return recyclerAdapter.getSpanSize(position);
            }
        });
        recyclerView = (RecyclerView) baseView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerAdapter.setBeanViewHelper(BeanViewHelper.fromRaw(getContext(), pageDataMaker.getViewBeanBinder()));
        pageDataMaker.getPageData(this);
        return baseView;
    }


    /**
     * Implemented by a pageDataMaker that wants scroll offsets; onScrolled passes x as 0 and y
     * from getScrolledDistance.
     */
    public interface ScrolledListener {
        void onScrolled(int x, int y);
    }

    /**
     * Also gates load-more: while true, onScrollStateChanged never calls onPullfresh. loaderBean
     * is changed in place and forceUpdate is called after both of its fields are set.
     */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData) {
            loaderBean.setMsg("没有更多数据");
            loaderBean.setShowLoading(false);
            loaderBean.forceUpdate();
        } else {
            loaderBean.setMsg("数据加载中。。");
            loaderBean.setShowLoading(true);
            loaderBean.forceUpdate();
        }
    }

    /**
     * true stops swipe gestures and hides the footer together; false restores both.
     */
    public void disableSwipe(boolean disbale) {
        swipeRefreshLayout.setCantSwipe(disbale);
        recyclerAdapter.setShowFooterBean(!disbale);
    }

    @Override
    public void setPageData(Object obj) {

    }

    @Override
    public void setMoreData(Object moreObj) {

    }

    /**
     * Before the view is created only the flag is stored; afterwards the adapter is updated at
     * once.
     */
    public SwipeRecycleFragment setNoFooter(boolean bool) {
        noFooter = bool;
        if (recyclerAdapter != null) {
            recyclerAdapter.setShowFooterBean(!bool);
        }
        return this;
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {

        public int lastVisibleItem = 0;

        public ScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Load-more fires only when more data exists, no request is running, scrolling has
            // stopped and the last visible position is the final adapter item; e.g. with 21 items
            // it needs lastVisibleItem 20.
            if (!noMoreData && !isRefresh && newState == recyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == recyclerAdapter.getItemCount()) {

                onPullfresh();
            }
        }

        /**
         * Estimates pixels scrolled from the first child, taking every item to have its height:
         * position 3, height 100 and decorated bottom 40 give (3+1)*100-40 = 360. With no children
         * it returns 0.
         */
        private int getScrolledDistance() {
            View firstVisibleItem = recyclerView.getChildAt(0);
            if (firstVisibleItem == null) {
                return 0;
            }
            int firstItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
            int itemHeight = firstVisibleItem.getHeight();
            int firstItemBottom = gridLayoutManager.getDecoratedBottom(firstVisibleItem);
            return (firstItemPosition + 1) * itemHeight - firstItemBottom;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Recorded here for onScrollStateChanged, which reads it when the scroll ends.
            lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            totaly = getScrolledDistance();
            if (pageDataMaker instanceof ScrolledListener) {
                ((ScrolledListener) pageDataMaker).onScrolled(0, totaly);
            }
        }
    }

    private int totaly;
    private boolean noMoreData;

    @Override
    public void setPageData(List<? extends Object> list) {
        // Each full or partial replace also stops the spinner, puts loaderBean back as the footer,
        // clears the error flag and ends the isRefresh guard.
        recyclerAdapter.replaceData(list);
        swipeRefreshLayout.setRefreshing(false);
        recyclerAdapter.replaceTheFooterBean(loaderBean);
        loadingBean.setError(false);
        isRefresh = false;
    }

    @Override
    public void replaceData(List<? extends Object> list, int pos) {
        recyclerAdapter.replaceData(list, pos);
        swipeRefreshLayout.setRefreshing(false);
        recyclerAdapter.replaceTheFooterBean(loaderBean);
        loadingBean.setError(false);
        isRefresh = false;
    }

    @Override
    public void replaceData(List<? extends Object> list, int pos, int length) {
        recyclerAdapter.replaceData(list, pos, length);
        swipeRefreshLayout.setRefreshing(false);
        recyclerAdapter.replaceTheFooterBean(loaderBean);
        loadingBean.setError(false);
        isRefresh = false;
    }

    @Override
    public void setMorePageData(List<? extends Object> list) {
        // Only appends and releases the guard; the footer and spinner are left as they are.
        recyclerAdapter.appendData(list);
        isRefresh = false;

    }

    public void setLoadError() {
        // Empties the list and shows loadingBean as the footer in its error state, so a tap on it
        // or a QueryCodeEvent can retry.
        recyclerAdapter.replaceData(new ArrayList<>());
        loadingBean.setError(true);
        recyclerAdapter.replaceTheFooterBean(loadingBean);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Set before the request so load-more stays blocked until data comes back.
        isRefresh = true;
        pageDataMaker.getPageData(this);
    }

    /**
     * Goes through onRefresh, so it also sets isRefresh.
     */
    public void reload() {
        onRefresh();
    }


    public void onPullfresh() {
        // Shares isRefresh with onRefresh, so a pending request of either kind blocks another
        // load-more.
        isRefresh = true;
        pageDataMaker.getMoreData(this);
    }

    @Override
    public void onClick(View v) {
        // Only retries when loadingBean shows an error.
        if (loadingBean.isError()) {
            pageDataMaker.getPageData(this);
        }
    }

    @Subscribe
    public void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        // Acts only on events tagged with this fragment that carry a LoadingBean in error, so
        // events from other fragments or other beans are ignored.
        if (queryCodeEvent.getSignObj() == this && queryCodeEvent.getParam() instanceof LoadingBean && ((LoadingBean) queryCodeEvent.getParam()).isError()) {
            pageDataMaker.getPageData(this);
        }
    }

    /**
     * Requires the view to exist, since bottomContainer is found in onCreateContentView; any
     * earlier bottom view is removed first.
     */
    public void setBottomBeanView(BeanView beanView) {
        beanView.setSignObj(this);
        bottomContainer.removeAllViews();
        bottomContainer.addView(beanView.getView());
    }

    public void removeBottomView() {
        bottomContainer.removeAllViews();
    }


}
