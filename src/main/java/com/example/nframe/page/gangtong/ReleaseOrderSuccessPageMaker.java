package com.example.nframe.page.gangtong;

import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.OrderSuccessBean;
import com.example.nframe.toolbar.ToolbarCenterBeanView;
import com.example.nframe.toolbar.bean.ToolbarCenterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Success screen shown after a listing is posted. The transDirect code in vale picks the toolbar
 * title and is forwarded to the trade list. The toolbar back button, the left button and the
 * system back path through onGoBack all finish the hosting activity. The right button opens
 * TradeListPageMaker in a new activity with the code, then finishes this one.
 */
public class ReleaseOrderSuccessPageMaker extends PageDataMaker {

    private RecycleFragment recycleFragment;
    /**
     * A transDirect code. "11" gives the purchase-posting title, and any other value, including
     * null, gives the sales-posting title.
     */
    private String vale;

    /**
     * Returns this so the call can be chained when the page is created.
     */
    public ReleaseOrderSuccessPageMaker setVale(String vale) {
        this.vale = vale;
        return this;
    }

    @Override
    public void onCreate() {


    }

    @Override
    public void onToolBarSetter() {
        ToolbarCenterBean toolbarBean=new ToolbarCenterBean();
        if ("11".equals(vale)){
            toolbarBean.setTitle("采购信息发布");
        }else {
            toolbarBean.setTitle("销售信息发布");

        }

        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the whole activity instead of popping a page.
                pageManager.finishActivity();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, ToolbarCenterBeanView.class,toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view,R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        if (recycleFragment==null){
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {

        List<Object> list =new ArrayList<>();
        OrderSuccessBean orderSuccessBean=new OrderSuccessBean();
        orderSuccessBean.setContent("挂单发布成功");
        orderSuccessBean.setLeftTitle("首页");
        orderSuccessBean.setRightTitle("查看挂单");
        orderSuccessBean.setLeftBtnClcik(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageManager.finishActivity();
            }
        });
        orderSuccessBean.setRightBtnClcik(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle=new Bundle();
                // The code is passed under "transDirect" so the trade list opens filtered the same
                // way as the posted listing.
                bundle.putString("transDirect",vale);
                pageManager.jumpToActivity(TradeListPageMaker.class,bundle);
                // This activity is finished after launching the list, so going back from the list
                // does not return to this success screen.
                pageManager.finishActivity();

            }
        });
        list.add(orderSuccessBean);
        recycleFragment.setPageData(list);
    }



    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {

    }


    @Override
    public int onGoBack() {
        pageManager.finishActivity();
        return super.onGoBack();
    }
}
