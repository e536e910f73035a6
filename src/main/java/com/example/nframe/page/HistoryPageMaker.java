/*
 * Shows the operation history of one process step. onCreate loads the logged-in staff record from
 * shared preferences, and getPageData sends that user's id with the step's tstsId to the
 * "nonbatch" endpoint, parses the reply into HistoryListBean items and shows them in a lazily
 * created SwipeRecycleFragment. All results arrive in one response, so both the first load and
 * getMoreData mark the list as having no more data. setFirmProcessBean and onCreate must have run
 * before getPageData, which reads both fields without null checks.
 */
package com.example.nframe.page;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.fragments.SwipeRecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.beanview.toolbar.TitleCenterBtnBarView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.R;
import com.example.nframe.bean.FirmProcessBean;
import com.example.nframe.bean.HistoryListBean;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.gateway.client.dto.StaffInfoDTO;

import java.util.ArrayList;
import java.util.List;

public class HistoryPageMaker extends PageDataMaker {


    /**
     * Step whose tstsId keys the history query; set by the caller through setFirmProcessBean.
     */
    private FirmProcessBean firmProcessBean;
    private SwipeRecycleFragment swipeRecycleFragment;
    /**
     * Read in onCreate from the "loginInfo" preferences under the "staffInfo" key; its user id
     * goes with every history request.
     */
    private StaffInfoDTO staffInfoDTO;
    private List<HistoryListBean> listBeen;

    public HistoryPageMaker setFirmProcessBean(FirmProcessBean firmProcessBean) {
        this.firmProcessBean = firmProcessBean;
        return this;
    }

    @Override
    public void onCreate() {
        BusProvider.register(this);
        staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "staffInfo", StaffInfoDTO.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }


    @Override
    public void onToolBarSetter() {
        ToolbarBean toolbarBean = new ToolbarBean();
        toolbarBean.setTitle("操作历史");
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

        // Created on the first call and reused, so the success path, the error path and
        // getMoreData all work on the same fragment.
        if (swipeRecycleFragment == null) {
            swipeRecycleFragment = (SwipeRecycleFragment) new SwipeRecycleFragment().setPageDataMaker(this);
        }
        return swipeRecycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        TNRequestPromise.get("nonbatch", this)
                .addParam("service", "log_getTaskStepFileInfo")
                .addParam("userId", staffInfoDTO.getUserId())
                .addParam("tstsId", firmProcessBean.getTstsId())
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        // The raw reply is logged before it is parsed.
                        SuperLog.e(json);
                        listBeen = new ArrayList<>();
                        listBeen = JSON.parseArray(json, HistoryListBean.class);
                        swipeRecycleFragment.setPageData(listBeen);
                        // Paging is turned off right after the single page is set, because the
                        // whole history comes in this one reply.
                        swipeRecycleFragment.setNoMoreData(true);
                        return null;
                    }
                }).error(new TPromise.OnError() {
            @Override
            public void onError(Exception e) {
                StackHelper.printStack(e);
                // Shows a short toast, then puts the fragment into its error state.
                Toast.makeText(AttrGet.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                swipeRecycleFragment.setLoadError();
            }
        }).start();
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {
        // A request for more rows just reports the end again, since the history is never paged.
        swipeRecycleFragment.setNoMoreData(true);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel source, ClassLoader classLoader) {

    }
}
