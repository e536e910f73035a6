/*
 * A fragment whose content is a full-size WebView. onCreateContentView makes the WebView first and
 * then asks the page maker for data with this fragment, so the maker can reach the view through
 * getWebView during that call. Every IDataTrans method is a no-op, so list data has no effect
 * here.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenrivan.framework.fragment.BaseFragment;

import java.util.List;

/**
 * A page whose content is one WebView; the maker loads it in getPageData.
 */
public class WebViewFragment extends BaseFragment {
    private WebView webView;

    @Override
    @NonNull
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(container.getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageDataMaker.getPageData(this);
        return webView;
    }

    public WebView getWebView() {
        // Null before onCreateContentView; after onDestroyView it still returns the destroyed
        // WebView.
        return webView;
    }

    @Override
    public void onDestroyView() {
        // Null when the content view was never created; destroy releases the WebView before the
        // base class tears down the view.
        if (webView != null)
            webView.destroy();
        super.onDestroyView();
    }

    @Override
    public void setPageData(Object obj) {
    }

    @Override
    public void setPageData(List<? extends Object> list) {
    }

    @Override
    public void setMoreData(Object moreObj) {
    }

    @Override
    public void setMorePageData(List<? extends Object> list) {
    }

    @Override
    public void replaceData(List<? extends Object> list, int pos) {
    }

    @Override
    public void replaceData(List<? extends Object> list, int pos, int length) {
    }
}
