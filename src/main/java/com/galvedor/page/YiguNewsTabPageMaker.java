/*
 * Supplies the news tab screen as a YiguNewsTabFragment, built on the first getFragment call and
 * cached, and bound to the hosting activity from AttrGet.getContext(). Its toolbar, binder,
 * data-loading and parcel methods are empty, so this maker adds nothing beyond creating the
 * fragment.
 */
package com.galvedor.page;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.iface.IDataTrans;
import com.galvedor.base.ActivityExtendInterface;
import com.galvedor.fragments.homepage.YiguNewsTabFragment;

public class YiguNewsTabPageMaker extends PageDataMaker {

    YiguNewsTabFragment newsDetailFragment;

    public void onCreate() {
    }

    @Override
    public void onToolBarSetter() {
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{
        };
    }

    @Override
    @NonNull
    public BaseFragment getFragment() {
        if (newsDetailFragment == null ) {
            // The context must be an ActivityExtendInterface; any other type throws
            // ClassCastException here.
            newsDetailFragment = (YiguNewsTabFragment) (new YiguNewsTabFragment().setMain((ActivityExtendInterface) AttrGet.getContext()).setPageDataMaker(this));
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
    public void readFromParcel(Parcel in, ClassLoader loader) {

    }
}
