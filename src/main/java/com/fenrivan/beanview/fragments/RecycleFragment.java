/*
 * Displays beans in a RecyclerView grid of four columns, where the adapter sets how many columns
 * each position spans, plus a LinearLayout beneath the list that can hold one extra bean view. The
 * list starts with a single LoadingBean and onCreateContentView immediately asks pageDataMaker for
 * data, which arrives through setPageData or replaceData and replaces the placeholder.
 * setLoadError and setSuccess put the placeholder back in an error or success state, and a tap on
 * it in error retries the request. Flags from setNestedScroll and setOnScrollListener only matter
 * if set before onCreateContentView runs.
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

public class RecycleFragment extends BaseFragment implements View.OnClickListener {
    protected View baseView;
    protected GridLayoutManager gridLayoutManager;
    protected RecyclerAdapter recyclerAdapter;
    protected RecyclerView recyclerView;
    /**
     * Its one element is loadingBean, so the get(0) calls below act on the same bean that onClick
     * checks.
     */
    protected List<LoadingBean> loadingBeans;
    protected LoadingBean loadingBean;
    protected LinearLayout bottomContainer;
    protected boolean nestedScroll;
    private onScrollListener onScrollListener;

    @Override
    @NonNull
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Chooses between the two layouts once, at view creation; either one is then searched for
        // bottom_container and recycle_view.
        if (nestedScroll) {
            baseView = inflater.inflate(R.layout.fragment_recycler_nestedscroll_layout, container, false);
        } else {
            baseView = inflater.inflate(R.layout.fragment_recycler_layout, container, false);
        }
        bottomContainer = (LinearLayout) baseView.findViewById(R.id.bottom_container);
        // The placeholder takes this fragment as its click listener and becomes the whole initial
        // data set, so the grid shows it until the first page is delivered.
        loadingBean = new LoadingBean();
        loadingBean.setOnClickListener(this);
        loadingBeans = new ArrayList<>();
        loadingBeans.add(loadingBean);
        recyclerAdapter = new RecyclerAdapter(this);
        recyclerAdapter.replaceData(loadingBeans);
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        // Span per position is delegated to the adapter, out of 4: returning 2 puts two such items
        // side by side.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return recyclerAdapter.getSpanSize(position);
            }
        });
        recyclerView = (RecyclerView) baseView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(recyclerAdapter);
        // Registered only if a listener exists at this moment; one set later is kept but never
        // receives callbacks.
        if (onScrollListener != null) {
            recyclerView.addOnScrollListener(new ScrollListener());
        }
        // Installed before the data request so anything delivered back through setPageData can
        // already be turned into bean views.
        recyclerAdapter.setBeanViewHelper(BeanViewHelper.fromRaw(getContext(), pageDataMaker.getViewBeanBinder()));
        pageDataMaker.getPageData(this);
        return baseView;
    }


    public RecycleFragment setNestedScroll(boolean nestedScroll) {
        this.nestedScroll = nestedScroll;
        return this;
    }

    @Override
    public void setPageData(Object obj) {

    }

    @Override
    public void setPageData(List<? extends Object> list) {
        // The new list replaces the placeholder as well, and the error flag is reset so taps no
        // longer trigger a reload.
        recyclerAdapter.replaceData(list);
        loadingBean.setError(false);
    }

    @Override
    public void replaceData(List<? extends Object> list, int pos) {
        // Partial replacement is left to the adapter; the error flag is reset here too.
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
     * Any listed data is discarded and only the placeholder is shown, now marked as an error so
     * onClick will retry.
     */
    public void setLoadError() {
        loadingBeans.get(0).setError(true);
        recyclerAdapter.replaceData(loadingBeans);
    }

    @Override
    public void setMorePageData(List<? extends Object> list) {
        // Adds to the end of the current list; the placeholder state is left alone.
        recyclerAdapter.appendData(list);
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing unless the last load failed.
        if (loadingBean.isError()) {
            pageDataMaker.getPageData(this);
        }
    }

    /**
     * Requests the first page again regardless of the placeholder state.
     */
    public void reload() {
        pageDataMaker.getPageData(this);
    }

    /**
     * Replaces the list with the placeholder marked successful and showing the given text.
     */
    public void setSuccess(String success) {
        loadingBeans.get(0).setSuccess(true);
        loadingBeans.get(0).setMsg(success);
        recyclerAdapter.replaceData(loadingBeans);
    }


    /**
     * Only valid once onCreateContentView has assigned bottomContainer; the bean view is tagged
     * with this fragment and replaces any current bottom view.
     */
    public void setBottomBeanView(BeanView beanView) {
        beanView.setSignObj(this);
        bottomContainer.removeAllViews();
        bottomContainer.addView(beanView.getView());
    }

    public void removeBottomView() {
        bottomContainer.removeAllViews();
    }

    public RecycleFragment setOnScrollListener(RecycleFragment.onScrollListener onScrollListener) {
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
            // Called for every scroll movement; reports the first visible adapter position and the
            // bean there, and the position is RecyclerView.NO_POSITION (-1) if no item is laid
            // out.
            firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
            Object bean = recyclerAdapter.getBeanByPosition(firstVisible);
            if (onScrollListener != null) {
                onScrollListener.onScrollOnBean(bean, firstVisible);
            }
        }
    }

    /**
     * Receives the bean at the first visible position on each scroll; must be passed to
     * setOnScrollListener before the view is created to be called at all.
     */
    public interface onScrollListener {
        void onScrollOnBean(Object bean, int firstVisibleItem);
    }
}
