/*
 * Shows a confirmation page holding one EntrustSuccessBean under a toolbar with a fixed title. The
 * bean's left button closes the activity. Its right button opens EntrustPageMaker as a new
 * activity and then closes this one. The toolbar back button and onGoBack also close the activity.
 */
package com.example.nframe.page.wuliu;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.R;
import com.example.nframe.bean.wuliu.EntrustSuccessBean;
import com.example.nframe.toolbar.ToolbarCenterBeanView;
import com.example.nframe.toolbar.bean.ToolbarCenterBean;

import java.util.ArrayList;
import java.util.List;

public class EntrustSuccessPageMaker extends PageDataMaker {

    private List<Object> list;
    private RecycleFragment recycleFragment;

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onToolBarSetter() {
        ToolbarCenterBean toolbarBean = new ToolbarCenterBean();
        toolbarBean.setTitle("申请成功");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.finishActivity();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, ToolbarCenterBeanView.class, toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        if (recycleFragment == null) {
            // Created lazily. getPageData writes to it directly, so getFragment must run before
            // getPageData.
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // The list is rebuilt on every call and always holds exactly one bean.
        list = new ArrayList<>();
        EntrustSuccessBean entrustSuccessBean = new EntrustSuccessBean();
        entrustSuccessBean.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageManager.finishActivity();
            }
        });
        entrustSuccessBean.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list page is started first and this activity is finished after it, so the
                // user lands on the list instead of returning here.
                pageManager.jumpToActivity(EntrustPageMaker.class);
                pageManager.finishActivity();
            }
        });
        list.add(entrustSuccessBean);

        recycleFragment.setPageData(list);
    }

    /**
     * There is no paging, because the page holds one fixed item.
     */
    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel in, ClassLoader loader) {

    }

    @Override
    public int onGoBack() {
        // The activity is finished before the default go-back handling runs, and that handling's
        // result is returned unchanged.
        pageManager.finishActivity();
        return super.onGoBack();
    }

}
