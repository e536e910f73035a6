/*
 * Builds a standalone list view, for pop-ups, without a fragment. getView builds the view on its
 * first call and only then asks getPageData, whose answers come back through the IDataTrans
 * methods into the adapter. Bean events reach onQueryCodeEvent only while the view is attached and
 * only when signed with this maker.
 */
package com.fenrivan.beanview.extend;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrivan.beanview.adpater.RecyclerAdapter;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.iface.IDataTrans;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * A small page without a fragment (for pop-ups): a list of beans in a view. Its bean views carry
 * this maker as sign object, and their events reach onQueryCodeEvent.
 */
public abstract class ViewPageMaker implements IDataTrans {
    protected Context context;
    private final RecyclerAdapter recyclerAdapter;
    private LinearLayout view;
    /**
     * Registered on the bus on attach and unregistered on detach; the sign check drops events
     * signed with any other object.
     */
    private final Object eventReceiver = new Object() {
        @Subscribe
        public void onQueryCode(QueryCodeEvent event) {
            if (event.getSignObj() == ViewPageMaker.this)
                onQueryCodeEvent(event);
        }
    };

    public ViewPageMaker(Context context) {
        this.context = context;
        recyclerAdapter = new RecyclerAdapter(this);
        // Calls the abstract getViewBeanBinder from the superclass constructor, so an override
        // that reads the subclass's own fields sees them unset (null or zero).
        recyclerAdapter.setBeanViewHelper(BeanViewHelper.fromRaw(context, getViewBeanBinder()));
    }

    public abstract int[] getViewBeanBinder();

    public abstract void getPageData(IDataTrans iDataTrans);

    /**
     * Gets the list's layout params before the list is added, to change its size.
     */
    public void setLayoutParams(ViewGroup.LayoutParams params) {
    }

    public void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
    }

    public View getView() {
        if (view == null) {
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setBackgroundColor(0xFFFFFFFF);
            RecyclerView recyclerView = new RecyclerView(context);
            // A 4-span grid whose item spans come from the adapter; a span of 4 fills a row and a
            // span of 1 takes a quarter of it.
            final GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return recyclerAdapter.getSpanSize(position);
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(recyclerAdapter);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The hook may change the params before the list is added; the default WRAP_CONTENT
            // height lets the list grow with its items.
            setLayoutParams(params);
            view.addView(recyclerView, params);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    BusProvider.register(eventReceiver);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    BusProvider.unregister(eventReceiver);
                }
            });
            // Runs once, on the first getView and before the view is attached, so data may arrive
            // before events can be received.
            getPageData(this);
        }
        return view;
    }

    /**
     * Single objects and more-objects are ignored; only the list methods reach the adapter.
     */
    @Override
    public void setPageData(Object obj) {
    }

    @Override
    public void setPageData(List<? extends Object> list) {
        recyclerAdapter.replaceData(list);
    }

    @Override
    public void setMoreData(Object moreObj) {
    }

    @Override
    public void setMorePageData(List<? extends Object> list) {
        recyclerAdapter.appendData(list);
    }

    @Override
    public void replaceData(List<? extends Object> list, int pos) {
        recyclerAdapter.replaceData(list, pos);
    }

    @Override
    public void replaceData(List<? extends Object> list, int pos, int length) {
        recyclerAdapter.replaceData(list, pos, length);
    }
}
