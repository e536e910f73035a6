/*
 * Hosts a swipe-to-refresh grid list that loads more items at its end, with the pages coming from
 * pageDataMaker. Creation and a swipe down call getPageData, and scrolling to rest on the last
 * item calls getMoreData. The results return through setPageData, replaceData, setMorePageData or
 * setLoadError. The adapter's footer switches between loaderBean (a loading message, or blank once
 * there is no more data) and loadingBean (error state), and an error footer retries the first
 * page. The isRefresh flag marks a request in flight, and noMoreData stops further load-more
 * calls.
 */
package com.galvedor.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrivan.beanview.adpater.FooterRecyclerAdapter;
import com.fenrivan.beanview.bean.LoaderBean;
import com.fenrivan.beanview.bean.LoadingBean;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.view.MSwipeRefreshLayout;
import com.galvedor.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用FooterRecyclerAdapter的下拉刷新、上拉加载列表
 */
public class BlSRecycleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private View baseView;
    private RecyclerView recyclerView;
    private LinearLayout bottomContainer;
    private FooterRecyclerAdapter recyclerAdapter;
    private GridLayoutManager gridLayoutManager;
    private MSwipeRefreshLayout swipeRefreshLayout;
    private LoadingBean loadingBean;
    private LoaderBean loaderBean;
    private ScrollListener scrollListener = new ScrollListener();
    /**
     * Set by setNoMoreData; while true the scroll listener never requests more data.
     */
    private boolean noMoreData;
    /**
     * Set when a first-page or more-data request is sent and cleared when setPageData, replaceData
     * or setMorePageData deliver results, so reaching the end meanwhile cannot fire a second
     * load-more request.
     */
    private boolean isRefresh;
    /**
     * Latest estimate from getScrolledDistance, recomputed on every scroll callback.
     */
    private int totaly;
    /**
     * Kept so that setNoFooter called before the view exists still hides the footer once the
     * adapter is built below.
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
        // loaderBean is the normal footer: a spinner with this message until setNoMoreData(true)
        // clears both.
        loaderBean.setMsg("数据加载中。。");
        loaderBean.setShowLoading(true);
        swipeRefreshLayout = (MSwipeRefreshLayout) baseView.findViewById(R.id.id_swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_theme_color);

        recyclerAdapter = new FooterRecyclerAdapter(loadingBean, this);
        if(noFooter){
            recyclerAdapter.setShowFooterBean(false);
        }
        // Four columns; the span lookup lets the adapter decide for each position how many of them
        // it fills.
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
        // The helper is built from pageDataMaker's binder before the first page is requested on
        // the next line, so the returned items can be bound to views.
        recyclerAdapter.setBeanViewHelper(BeanViewHelper.fromRaw(getContext(), pageDataMaker.getViewBeanBinder()));
        pageDataMaker.getPageData(this);
        return baseView;
    }

    /**
     * 设置没有更多数据
     * @param noMoreData
     */
    public void setNoMoreData(boolean noMoreData){
        this.noMoreData = noMoreData;
        // forceUpdate redraws the footer bean in place, because after a page load the adapter
        // already holds loaderBean.
        if(noMoreData){
            loaderBean.setMsg("");
            loaderBean.setShowLoading(false);
            loaderBean.forceUpdate();
        }else{
            loaderBean.setMsg("数据加载中。。");
            loaderBean.setShowLoading(true);
            loaderBean.forceUpdate();
        }
    }
    /**
     * Passing true both blocks the swipe gesture and hides the footer; false restores both.
     */
    public void disableSwipe(boolean disbale){
        swipeRefreshLayout.setCantSwipe(disbale);
        recyclerAdapter.setShowFooterBean(!disbale);
    }

    public void setPageData(Object obj){

    }
    public void setMoreData(Object moreObj){

    }
    /**
     * Applies at once if the adapter exists, otherwise at view creation; returns this so the call
     * can be chained.
     */
    public BlSRecycleFragment setNoFooter(boolean bool){
        noFooter = bool;
        if(recyclerAdapter != null){
            recyclerAdapter.setShowFooterBean(!bool);
        }
        return this;
    }

    /**
     * Replaces all items, stops the refresh spinner, puts back the normal loading footer and
     * clears the error flag so footer clicks stop retrying; both replaceData overloads do the same
     * after passing pos (and length) to the adapter.
     */
    public void setPageData(List<? extends Object> list){
        recyclerAdapter.replaceData(list);
        swipeRefreshLayout.setRefreshing(false);
        recyclerAdapter.replaceTheFooterBean(loaderBean);
        loadingBean.setError(false);
        isRefresh = false;
    }
    public void replaceData(List<? extends Object> list, int pos){
        recyclerAdapter.replaceData(list, pos);
        swipeRefreshLayout.setRefreshing(false);
        recyclerAdapter.replaceTheFooterBean(loaderBean);
        loadingBean.setError(false);
        isRefresh = false;
    }
    public void replaceData(List<? extends Object> list, int pos, int length){
        recyclerAdapter.replaceData(list, pos, length);
        swipeRefreshLayout.setRefreshing(false);
        recyclerAdapter.replaceTheFooterBean(loaderBean);
        loadingBean.setError(false);
        isRefresh = false;
    }

    /**
     * Appends without touching the footer or the spinner; clearing isRefresh lets the next idle
     * scroll at the end request again.
     */
    public void setMorePageData(List<? extends Object> list){
        recyclerAdapter.appendData(list);
        isRefresh = false;
    }
    /**
     * Empties the list and shows loadingBean in error state as the footer, which onClick and
     * onQueryCodeEvent take as the signal to retry the first page.
     */
    public void setLoadError(){
        recyclerAdapter.replaceData(new ArrayList<Object>());
        loadingBean.setError(true);
        recyclerAdapter.replaceTheFooterBean(loadingBean);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh(){
        isRefresh = true;
        pageDataMaker.getPageData(this);
    }
    public void reload(){
        onRefresh();
    }

    /**
     * Called by the scroll listener at the end of the list; marks a request in flight before
     * asking pageDataMaker for the next batch.
     */
    public void onPullfresh(){
        isRefresh = true;
        pageDataMaker.getMoreData(this);
    }

    @Override
    public void onClick(View v) {
        // The click listener is registered on loadingBean, so a click reloads only while the
        // footer shows an error.
        if(loadingBean.isError()){
            pageDataMaker.getPageData(this);
        }
    }

    @Subscribe
    public void onQueryCodeEvent(QueryCodeEvent queryCodeEvent){
        // Only an event tagged with this fragment and carrying a LoadingBean in error state
        // triggers a reload; all others are ignored.
        if(queryCodeEvent.getSignObj() == this){
            if(queryCodeEvent.getParam() instanceof LoadingBean){
                if(((LoadingBean) queryCodeEvent.getParam()).isError()){
                    pageDataMaker.getPageData(this);
                }
            }
        }
    }

    /**
     * 设置在底部一个自定义的BeanView
     * @param beanView
     */
    public void setBottomBeanView(BeanView beanView){
        // Tags the view with this fragment, the identity onQueryCodeEvent checks; any previous
        // bottom view is removed first.
        beanView.setSignObj(this);
        bottomContainer.removeAllViews();
        bottomContainer.addView(beanView.getView());
    }

    public void removeBottomView(){
        bottomContainer.removeAllViews();
    }

    private class ScrollListener extends RecyclerView.OnScrollListener{
        public int lastVisibleItem = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Nothing happens while a request is in flight or after the data is exhausted.
            if(noMoreData || isRefresh)return;
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                // Fires only when scrolling stops with the last adapter position visible: with 21
                // items, lastVisibleItem 20 gives 20 + 1 == 21 and requests more.
                if((lastVisibleItem + 1) == recyclerAdapter.getItemCount()){
                    onPullfresh();
                }
            }
        }

        /**
         * Estimates pixels scrolled by treating every item as tall as the first visible child:
         * (position + 1) × height minus that child's decorated bottom. Position 3, height 100 and
         * bottom 40 give 4 × 100 − 40 = 360; returns 0 when no child is laid out.
         */
        private int getScrolledDistance(){
            View firstVisibleItem = recyclerView.getChildAt(0);
            if(firstVisibleItem == null){
                return 0;
            }
            int firstItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
            int itemHeight = firstVisibleItem.getHeight();
            int firstItemBottom = gridLayoutManager.getDecoratedBottom(firstVisibleItem);
            return (firstItemPosition + 1) * itemHeight - firstItemBottom;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            totaly = getScrolledDistance();
            // Passes the total offset estimate, not the per-event delta, as dy with dx fixed at 0,
            // and only when pageDataMaker implements ScrolledListener.
            if(pageDataMaker instanceof ScrolledListener){
                ((ScrolledListener) pageDataMaker).onScrolled(0, totaly);
            }

        }
    }

    public interface ScrolledListener{
        void onScrolled(int dx, int dy);
    }
}
