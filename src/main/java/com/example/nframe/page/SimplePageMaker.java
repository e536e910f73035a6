/*
 * Minimal page maker with no toolbar or setup work. getPageData builds a list holding one default
 * ButtonBean and passes it back through the IDataTrans it is given, rather than through the
 * fragment field. The RecycleFragment is created on the first call to getFragment and reused after
 * that.
 */
package com.example.nframe.page;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.fenrivan.beanview.bean.form.ButtonBean;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.R;

import java.util.ArrayList;
import java.util.List;

public class SimplePageMaker extends PageDataMaker {


    private RecycleFragment recycleFragment;

    @Override
    public void onCreate() {
    }

    @Override
    public void onToolBarSetter() {
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {

        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // A new one-item list on every load, so repeated loads never grow the page.
        List<Object> list = new ArrayList<>();
        list.add(new ButtonBean());
        iDataTrans.setPageData(list);
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel source, ClassLoader classLoader) {

    }


}
