/*
 * Shows a page of beans in a four-column RecyclerView grid whose adapter decides each item's span,
 * with a LinearLayout under the list for an optional extra bean view. onCreateContentView builds
 * everything, fills the list with a single LoadingBean placeholder and asks pageDataMaker for the
 * first page. Results come back through setPageData or replaceData, which swap the adapter
 * content, while setLoadError and setSuccess put the placeholder back. setNestedScroll and
 * setOnScrollListener are read inside onCreateContentView, so they have to be called before the
 * view is created.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.adpater.RecyclerAdapter;
import com.fenrivan.beanview.bean.LoadingBean;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.SuperLog;

import java.util.ArrayList;
import java.util.List;

public class LdwRecycleFragment extends BaseFragment implements View.OnClickListener {
    protected View baseView;
    protected GridLayoutManager gridLayoutManager;
    protected RecyclerAdapter recyclerAdapter;
    protected RecyclerView recyclerView;
    /**
     * Built with loadingBean as its sole element, so get(0) in setLoadError and setSuccess is the
     * same bean that onClick checks.
     */
    protected List<LoadingBean> loadingBeans;
    protected LoadingBean loadingBean;
    protected LinearLayout bottomContainer;
    protected boolean nestedScroll;
    private onScrollListener onScrollListener;

    @Override
    @NonNull
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picks the nested-scroll layout only when setNestedScroll(true) ran before this;
        // whichever layout is used is searched for bottom_container and recycle_view below.
        if (nestedScroll) {
            baseView = inflater.inflate(R.layout.fragment_recycler_nestedscroll_layout, container, false);
        } else {
            baseView = inflater.inflate(R.layout.fragment_recycler_layout_ldw, container, false);
        }
        bottomContainer = (LinearLayout) baseView.findViewById(R.id.bottom_container);
        // The placeholder gets this fragment as its click listener and is the first data set, so
        // the grid shows a loading row until pageDataMaker delivers a page.
        loadingBean = new LoadingBean();
        loadingBean.setOnClickListener(this);
        loadingBeans = new ArrayList<>();
        loadingBeans.add(loadingBean);
        recyclerAdapter = new RecyclerAdapter(this);
        recyclerAdapter.replaceData(loadingBeans);
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        // Each position's width out of the four columns comes from the adapter, e.g. a span of 4
        // fills a whole row and 1 takes a quarter.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return recyclerAdapter.getSpanSize(position);
            }
        });
        recyclerView = (RecyclerView) baseView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(recyclerAdapter);
        // The scroll listener is only attached when a listener was set before this point; calling
        // setOnScrollListener later stores it but never registers ScrollListener.
        if (onScrollListener != null) {
            recyclerView.addOnScrollListener(new ScrollListener());
        }
        // Set before getPageData runs, so any data it hands back through setPageData finds the
        // helper already in place.
        recyclerAdapter.setBeanViewHelper(BeanViewHelper.fromRaw(getContext(), pageDataMaker.getViewBeanBinder()));
        pageDataMaker.getPageData(this);
        return baseView;
    }


    public LdwRecycleFragment setNestedScroll(boolean nestedScroll) {
        this.nestedScroll = nestedScroll;
        return this;
    }

    @Override
    public void setPageData(Object obj) {

    }

    @Override
    public void setPageData(List<? extends Object> list) {
        // Replaces whatever is listed, including the placeholder, and clears the placeholder's
        // error flag so a later tap on it doesn't trigger a reload.
        recyclerAdapter.replaceData(list);
        loadingBean.setError(false);
    }

    @Override
    public void replaceData(List<? extends Object> list, int pos) {
        recyclerAdapter.replaceData(list, pos);
        loadingBean.setError(false);
    }

    @Override
    public void replaceData(List<? extends Object> list, int pos, int length) {
        recyclerAdapter.replaceData(list, pos, length);
        loadingBean.setError(false);
    }

    @Override
    public void setMoreData(Object moreObj) {
        SuperLog.e("++++");
    }

    /**
     * Puts the flagged placeholder back as the only item, dropping any data shown, which arms
     * onClick for a retry.
     */
    public void setLoadError() {
        loadingBeans.get(0).setError(true);
        recyclerAdapter.replaceData(loadingBeans);
    }

    @Override
    public void setMorePageData(List<? extends Object> list) {
        // Appends without touching the placeholder's error flag.
        recyclerAdapter.appendData(list);
    }

    @Override
    public void onClick(View v) {
        // Taps only reload while the placeholder is in its error state; otherwise they are
        // ignored.
        if (loadingBean.isError()) {
            pageDataMaker.getPageData(this);
        }
    }

    /**
     * Requests the page unconditionally, unlike onClick.
     */
    public void reload() {
        pageDataMaker.getPageData(this);
    }

    /**
     * Shows the placeholder alone in its success state with the given message, replacing any data
     * listed.
     */
    public void setSuccess(String success) {
        loadingBeans.get(0).setSuccess(true);
        loadingBeans.get(0).setMsg(success);
        recyclerAdapter.replaceData(loadingBeans);
    }


    /**
     * Precondition: the view has been created, because bottomContainer is assigned in
     * onCreateContentView. Any previous bottom view is removed first, so at most one is shown.
     */
    public void setBottomBeanView(BeanView beanView) {
        beanView.setSignObj(this);
        bottomContainer.removeAllViews();
        bottomContainer.addView(beanView.getView());
    }

    public void removeBottomView() {
        bottomContainer.removeAllViews();
    }

    public LdwRecycleFragment setOnScrollListener(LdwRecycleFragment.onScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        return this;
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {

        public int firstVisible = 0;

        public ScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        private int getScrolledDistance() {
            View firstVisibleItem = recyclerView.getChildAt(0);
            int firstItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
            int itemHeight = firstVisibleItem.getHeight();
            int firstItemBottom = gridLayoutManager.getDecoratedBottom(firstVisibleItem);
            return (firstItemPosition + 1) * itemHeight - firstItemBottom;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Runs on every scroll and reports the adapter position of the first visible item with
            // its bean; the position is RecyclerView.NO_POSITION (-1) when nothing is laid out.
            firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
            Object bean = recyclerAdapter.getBeanByPosition(firstVisible);
            if (onScrollListener != null) {
                onScrollListener.onScrollOnBean(bean, firstVisible);
            }
        }
    }

    /**
     * Callback for the first visible bean on each scroll; it only fires if registered through
     * setOnScrollListener before the view is created.
     */
    public interface onScrollListener {
        void onScrollOnBean(Object bean, int firstVisibleItem);
    }
}
