/*
 * Builds a fragment page that wraps subclass content in a shared layout with a toolbar slot, a
 * toolbar border and a content area. A PageDataMaker must be supplied with setPageDataMaker before
 * the view is created; it receives this fragment as its toolbar manager and sets up the toolbar
 * once the containers are found. Pause, resume and destroy go first to registered LifeCycle
 * listeners, then to the PageDataMaker, then out as a bus event. The toolbar methods work on views
 * looked up in onCreateView, so they only work after it has run.
 */
package com.fenrivan.framework.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.framework.R;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.framework.iface.IFooterBarManager;
import com.fenrivan.framework.iface.IToolBarManager;
import com.fenrivan.framework.iface.LifeCycle;
import com.fenrivan.framework.iface.LifeCycleManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements IDataTrans, IToolBarManager, LifeCycleManager {

    protected ViewGroup toolBarContainer;
    protected ViewGroup contentView;
    protected View toolBarBorderView;
    protected PageDataMaker pageDataMaker;
    /**
     * Listeners are notified in registration order, and null entries are skipped by the lifecycle
     * loops; onDestroy clears the list and then sets it to null.
     */
    private List<LifeCycle> lifeCycles = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The PageDataMaker is used right below, so a fragment without one fails here instead of
        // showing a page with no toolbar.
        if (pageDataMaker == null)
            throw new RuntimeException("必须设置pageMaker");
        View baseView = inflater.inflate(R.layout.fragment_main, container, false);
        toolBarContainer = (ViewGroup) baseView.findViewById(R.id.toolbar_child_container);
        toolBarBorderView = baseView.findViewById(R.id.id_toolbar_border);
        contentView = (ViewGroup) baseView.findViewById(R.id.id_content);
        // This runs only after the three views are looked up, because the PageDataMaker holds this
        // fragment as its toolbar manager and the toolbar methods here use those views.
        pageDataMaker.onToolBarSetter();
        // The subclass view is added to the content container here, so onCreateContentView must
        // return a view with no parent, or addView throws.
        contentView.addView(onCreateContentView(inflater, contentView, savedInstanceState));
        return baseView;
    }

    @Override
    public LifeCycle registerLifeCycle(LifeCycle lifeCycle) {
        // The argument is returned so callers can register and keep a reference in one expression;
        // a null argument is not stored and null comes back.
        if (lifeCycle == null)
            lifeCycle = null;
        else
            lifeCycles.add(lifeCycle);
        return lifeCycle;
    }

    @Override
    public void unregisterLifeCycle(LifeCycle lifeCycle) {
        lifeCycles.remove(lifeCycle);
    }

    /**
     * The maker is linked back to this fragment before it is stored, so a null argument fails at
     * that first call.
     */
    public BaseFragment setPageDataMaker(PageDataMaker pageDataMaker) {
        pageDataMaker.setToolBarManager(this);
        this.pageDataMaker = pageDataMaker;
        return this;
    }

    public void setFooterBarManager(IFooterBarManager footerBarManager) {
        // The footer manager is forwarded only when a PageDataMaker is already set; a call made
        // before setPageDataMaker is dropped.
        if (pageDataMaker != null)
            pageDataMaker.setFooterBarManager(footerBarManager);
    }

    @NonNull
    protected abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savaedInstanceState);

    @Override
    public void onPause() {
        super.onPause();
        for (LifeCycle lifeCycle : lifeCycles) {
            if (lifeCycle != null)
                lifeCycle.onPause();
        }
        if (pageDataMaker != null)
            pageDataMaker.onPause();
        // 1 = pause
        BusProvider.post(new FragmentLifeEvent(1, this));

    }

    @Override
    public void onResume() {
        super.onResume();
        for (LifeCycle lifeCycle : lifeCycles) {
            if (lifeCycle != null)
                lifeCycle.onResume();
        }
        if (pageDataMaker != null)
            pageDataMaker.onResume();
        // 2 = resume
        BusProvider.post(new FragmentLifeEvent(2, this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (LifeCycle lifeCycle : lifeCycles) {
            if (lifeCycle != null)
                lifeCycle.onDestroy();

        }
        // Listeners and then the PageDataMaker are released only after each has been told about
        // the destroy and the event is posted.
        lifeCycles.clear();
        lifeCycles = null;
        if (pageDataMaker != null)
            pageDataMaker.onDestroy();
        // 3 = destroy
        BusProvider.post(new FragmentLifeEvent(3, this));

        pageDataMaker = null;
    }

    /**
     * onShow and onHide are empty hooks for subclasses; nothing in this class calls them.
     */
    public void onShow() {

    }

    public void onHide() {

    }

    @Override
    public ViewGroup getToolBarParent() {
        return toolBarContainer;
    }

    @Override
    public void setBorderShow(boolean show) {

        toolBarBorderView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setToolBarView(BeanView view) {
        toolBarContainer.removeAllViews();
        view.setSignObj(this);
        toolBarContainer.addView(view.getView());
    }

    @Override
    public void setTopOver(boolean topOver) {
        // When topOver is true, the top padding is set to 0 so content starts under the toolbar.
        // Otherwise the padding is set to the toolbarHeight dimen read through AttrGet, which must
        // already be initialised.
        if (topOver)
            contentView.setPadding(contentView.getPaddingLeft(), 0, contentView.getPaddingRight(), contentView.getPaddingBottom());
        else {
            contentView.setPadding(contentView.getPaddingLeft(), (int) AttrGet.getDimenRes(R.dimen.toolbarHeight), contentView.getPaddingRight(), contentView.getPaddingBottom());
        }
    }

    @Override
    public void setVisible(boolean visible) {
        toolBarContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding the toolbar also removes the top padding and the border; showing it again
        // restores neither, so callers must call setTopOver and setBorderShow themselves.
        if (!visible) {
            setTopOver(true);
            setBorderShow(false);
        }
    }
}
