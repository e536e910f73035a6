/*
 * A static confirmation screen showing one OrderSuccessBean, with no network request. The toolbar
 * back button and the left button both pop three pages off the page stack and then post an
 * OrderOkEvent on the bus. The right button opens MyOrderListPageMaker as a new activity and
 * finishes the current one.
 */
package com.example.nframe.page.gangtong;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.OrderSuccessBean;
import com.example.nframe.event.OrderOkEvent;
import com.example.nframe.toolbar.ToolbarCenterBeanView;
import com.example.nframe.toolbar.bean.ToolbarCenterBean;

import java.util.ArrayList;
import java.util.List;

public class LookOrderSuccessPageMaker extends PageDataMaker {

    /**
     * Created lazily in getFragment; getPageData assumes it already exists.
     */
    private RecycleFragment recycleFragment;

    @Override
    public void onCreate() {
    }


    @Override
    public void onToolBarSetter() {
        ToolbarCenterBean toolbarBean = new ToolbarCenterBean();
        toolbarBean.setTitle("发起应单操作成功");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three successive gobacks pop three pages; the event is posted afterwards so
                // subscribers react once the stack has unwound.
                pageManager.goback();
                pageManager.goback();
                pageManager.goback();
                BusProvider.post(new OrderOkEvent());
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, ToolbarCenterBeanView.class, toolBarManager.getToolBarParent()));

    }

    @Override
    public int[] getViewBeanBinder() {
        // Same raw view-binding resources as the other pages in this package.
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
        // Content is built locally, so iDataTrans is not used and no loading step is needed.
        List<Object> objectList = new ArrayList<>();
        OrderSuccessBean orderSuccessBean = new OrderSuccessBean();
        orderSuccessBean.setLeftTitle("查看挂单");
        orderSuccessBean.setRightTitle("我的交易");
        orderSuccessBean.setContent("发起应单操作成功");
        orderSuccessBean.setLeftBtnClcik(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same unwinding as the toolbar back button, so both exits leave the stack in the
                // same state.
                pageManager.goback();
                pageManager.goback();
                pageManager.goback();
                BusProvider.post(new OrderOkEvent());
            }
        });
        orderSuccessBean.setRightBtnClcik(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // The order list opens in a new activity, then finishActivity closes the activity
            // hosting this page.
            pageManager.jumpToActivity(MyOrderListPageMaker.class);
                pageManager.finishActivity();
            }
        });
        objectList.add(orderSuccessBean);
        recycleFragment.setPageData(objectList);
    }


    @Override
    public void getMoreData(IDataTrans iDataTrans) {
        //遇到底部 加载更多后会回调此方法
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel source, ClassLoader classLoader) {

    }


}
