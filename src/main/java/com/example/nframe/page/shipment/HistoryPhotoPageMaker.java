/*
 * Shows the photos cached locally under the key given by setKey, as one history bean in a recycle
 * list. Tapping one of its pictures opens the image-preview page with that picture's URL. The
 * cached list is read on every load, and there is no paging.
 */
package com.example.nframe.page.shipment;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.beanview.toolbar.TitleCenterBtnBarView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
import com.fenrivan.database.CacheProvider;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.R;
import com.example.nframe.bean.shipment.HisImageBean;
import com.example.nframe.bean.shipment.HistoryPhotoBean;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * 提交照片历史
 ********************************************************************************/
public class HistoryPhotoPageMaker extends PageDataMaker {

    private RecycleFragment recycleFragment;
    private List<Object> list;
    private List<HisImageBean> pics;
    /**
     * Cache key for the stored pictures. It must be set before the page loads.
     */
    private String key;

    public HistoryPhotoPageMaker setKey(String key) {
        this.key = key;
        return this;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onToolBarSetter() {
        ToolbarBean toolbarBean = new ToolbarBean();
        toolbarBean.setTitle("提交历史");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, TitleCenterBtnBarView.class, toolBarManager.getToolBarParent()));

    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        if (recycleFragment == null) {
            RecycleFragment fragment = new RecycleFragment();
            recycleFragment = (RecycleFragment) fragment.setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans dataTrns) {
        list = new ArrayList<>();
        // Reads every HisImageBean stored under key. The whole list is wrapped in a single bean,
        // so the recycle list always holds exactly one item.
        pics = CacheProvider.getObjects(key, HisImageBean.class);
        HistoryPhotoBean historyPhotoBean = new HistoryPhotoBean();
        historyPhotoBean.setPicUrl(pics);
        // Matches the "imgClick" code checked in onQueryCodeEvent.
        historyPhotoBean.setQueryCode("imgClick");
        list.add(historyPhotoBean);
        recycleFragment.setPageData(list);

    }

    /**
     * Left empty because the first load already shows the full cached list.
     */
    @Override
    public void getMoreData(IDataTrans dataTrns) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public void readFromParcel(Parcel in, ClassLoader cl) {
    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent event) {
        if ("imgClick".equals(event.getQueryCode())) {
            HisImageBean imageBean = (HisImageBean) event.getParam();
            // The preview maker's setter returns the maker itself, so it can be passed straight to
            // jumpTo.
            pageManager.jumpTo(getPageDataMaker(ImagePreviewPageMaker.class).setImgPath(imageBean.getPicUrl()));
        }

    }
}
