/*
 * Hosts a single NewsDetailFragment and passes it the JSON content string given through
 * setContent. The maker loads no data, supplies no view binders and saves no state, so all display
 * work happens in the fragment.
 */
package com.galvedor.page;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.iface.IDataTrans;
import com.galvedor.base.ActivityExtendInterface;
import com.galvedor.fragments.NewsDetailFragment;

public class NewsDetailWebPageMaker extends PageDataMaker {
    /**
     * Must be set before the first getFragment call, because the fragment receives it only when it
     * is created.
     */
    private String content;
    NewsDetailFragment newsDetailFragment;

    /**
     * Returns this so the call can be chained inside pageManager.jumpTo, as HomePageMaker does.
     */
    public NewsDetailWebPageMaker setContent(String content){
        this.content=content;
        return this;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onToolBarSetter() {

    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[0];
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        if (newsDetailFragment==null){
            // Built once; the current context must implement ActivityExtendInterface, or the cast
            // throws ClassCastException.
            newsDetailFragment= (NewsDetailFragment) new NewsDetailFragment()
                    .setPageManager(pageManager)
                    .setContent(content)
                    .setMain((ActivityExtendInterface) AttrGet.getContext())
                    .setPageDataMaker(this);
        }
        return newsDetailFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {

    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel in, ClassLoader classLoader) {

    }
}
