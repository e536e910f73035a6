package com.fenrivan.framework.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fenrivan.framework.event.FormEvent;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.framework.iface.IFooterBarManager;
import com.fenrivan.framework.iface.IPageManager;
import com.fenrivan.framework.iface.IToolBarManager;
import com.squareup.otto.Subscribe;

/**
 * One page: it makes the page's fragment, fills its toolbar and hands it data. The page manager
 * (a DhccActivity) sets pageManager and extras, then calls onCreate. Events posted by the bean
 * views of this page's fragment reach onQueryCodeEvent / onFormEvent.
 */
public abstract class PageDataMaker implements Parcelable {
    protected IPageManager pageManager;
    protected IToolBarManager toolBarManager;
    protected IFooterBarManager footerBarManager;
    protected Bundle extras = new Bundle();
    private transient Object eventReceiver;

    public abstract void onCreate();

    public abstract void onToolBarSetter();

    public abstract int[] getViewBeanBinder();

    @NonNull
    public abstract BaseFragment getFragment();

    public abstract void getPageData(IDataTrans iDataTrans);

    public abstract void getMoreData(IDataTrans iDataTrans);

    @Override
    public abstract void writeToParcel(Parcel dest, int flags);

    public abstract void readFromParcel(Parcel source, ClassLoader classLoader);

    @Override
    public int describeContents() {
        return 0;
    }

    public void onDestroy() {
        if (eventReceiver != null) {
            BusProvider.unregister(eventReceiver);
            eventReceiver = null;
        }
    }

    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
    }

    protected void onFormEvent(FormEvent formEvent) {
    }

    /**
     * What Back does on this page: 0 goes back a page, 1 asks to press again to leave, 2 stays.
     */
    public int onGoBack() {
        return 0;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Called when the fragment is made for this page; from then on its events are delivered.
     */
    public PageDataMaker setToolBarManager(IToolBarManager toolBarManager) {
        this.toolBarManager = toolBarManager;
        if (eventReceiver == null) {
            eventReceiver = new EventReceiver();
            BusProvider.register(eventReceiver);
        }
        return this;
    }

    public PageDataMaker setFooterBarManager(IFooterBarManager footerBarManager) {
        this.footerBarManager = footerBarManager;
        return this;
    }

    public PageDataMaker setPageManager(IPageManager pageManager) {
        this.pageManager = pageManager;
        return this;
    }

    public Bundle getExtras() {
        return extras;
    }

    public PageDataMaker setExtras(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
        return this;
    }

    /**
     * A new page of this class for chaining setters; the page manager calls its onCreate when it is
     * shown.
     */
    protected <T extends PageDataMaker> T getPageDataMaker(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            StackHelper.printStack(e);
            return null;
        }
    }

    protected PageDataMaker getPageDataMaker(String className) {
        try {
            return (PageDataMaker) Class.forName(className).newInstance();
        } catch (Exception e) {
            StackHelper.printStack(e);
            return null;
        }
    }

    private boolean isMine(Object signObj) {
        return signObj != null && signObj == toolBarManager;
    }

    private class EventReceiver {
        @Subscribe
        public void onQueryCode(QueryCodeEvent event) {
            if (isMine(event.getSignObj()))
                onQueryCodeEvent(event);
        }

        @Subscribe
        public void onForm(FormEvent event) {
            if (isMine(event.getSignObj()))
                onFormEvent(event);
        }
    }
}
