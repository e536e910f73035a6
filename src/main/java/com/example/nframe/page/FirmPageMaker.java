/*
 * Builds a details page for one tally task and box. It requests the task's steps from the
 * "nonbatch" endpoint, puts a header bean built from the waiting-list entry in front of them, and
 * hands the combined list to a lazily created RecycleFragment. Tapping a step raises the "tsClick"
 * query code, which opens the commit page for that step with the same task and box, passing this
 * maker as its reload listener. setWaitListBean and setBoxNo must be called before getPageData,
 * which dereferences waitListBean without a check.
 */
package com.example.nframe.page;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.beanview.toolbar.TitleCenterBtnBarView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.R;
import com.example.nframe.bean.DetailsTitleBean;
import com.example.nframe.bean.FirmProcessBean;
import com.example.nframe.bean.WaitListBean;
import com.example.nframe.util.TNRequestPromise;

import java.util.ArrayList;
import java.util.List;

public class FirmPageMaker extends PageDataMaker implements CommitPageMaker.ReloadLintener {


    /**
     * Source of the task id and of every header field; it is also forwarded unchanged to the
     * commit page.
     */
    private WaitListBean waitListBean;
    private String boxNo;
    /**
     * Created once by getFragment; getPageData and onReload use it without a null check, so
     * getFragment has to run before them.
     */
    private RecycleFragment recycleFragment;
    private List<Object> list;

    @Override
    public void onCreate() {
        // Registered here and unregistered in onDestroy, keeping the pairing balanced over the
        // maker's life.
        BusProvider.register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }
    /**
     * Builder-style setter returning this so it can be chained with setBoxNo when the page is set
     * up.
     */
    public FirmPageMaker setWaitListBean(WaitListBean waitListBean) {
        this.waitListBean = waitListBean;
        return this;
    }

    public FirmPageMaker setBoxNo(String boxNo) {
        this.boxNo = boxNo;
        return this;
    }

    @Override
    public void onToolBarSetter() {
        ToolbarBean toolbarBean = new ToolbarBean();
        toolbarBean.setTitle("详情");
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
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // Ignores the given IDataTrans and pushes the result straight into recycleFragment; the
        // request sends the task id, box number and service name, and shows a loading indicator
        // while it runs.
        TNRequestPromise.get("nonbatch", this)
                .addParam("tstId", waitListBean.getTstid())
                .addParam("boxNo", boxNo)
                .addParam("service", "log_getTallyTaskStep")
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        // A fresh list on each successful load, so a reload replaces rather than
                        // appends; index 0 is always the header bean and steps follow from index
                        // 1.
                        list = new ArrayList<>();
                        DetailsTitleBean detailsTitleBean = new DetailsTitleBean();
                        detailsTitleBean.setGoodName(waitListBean.getGoodName());
                        detailsTitleBean.setTallyAmount(waitListBean.getTallyAmount());
                        detailsTitleBean.setTallyCompany(waitListBean.getTallyCompany());
                        detailsTitleBean.setTransportTypeName(waitListBean.getTransportTypeName());
                        detailsTitleBean.setTallySignDate(waitListBean.getTstBeginTime());
                        detailsTitleBean.setTallySmallVarietyName(waitListBean.getTallyItemName());
                        detailsTitleBean.setTallyConNO(waitListBean.getServiceConNo());
                        list.add(detailsTitleBean);
                        List<FirmProcessBean> firmProcessBean = JSON.parseArray(json, FirmProcessBean.class);
                        // the last step is flagged as the end of the process
                        for (int i = 0; i < firmProcessBean.size(); i++) {
                            // Every step gets the "tsClick" code so a tap reaches
                            // onQueryCodeEvent; for example with three steps all three get the
                            // code and only index 2 is marked as the end. An empty array skips the
                            // loop and the page shows only the header.
                            firmProcessBean.get(i).setQueryCode("tsClick");
                            if (i == firmProcessBean.size() - 1) {
                                firmProcessBean.get(i).setEnd(true);
                            }
                        }
                        list.addAll(firmProcessBean);
                        recycleFragment.setPageData(list);
                        return null;
                    }
                }).error(new TPromise.OnError() {
            @Override
            public void onError(Exception e) {
                // Failures are only logged; no data is set on the fragment.
                StackHelper.printStack(e);
            }
        }).start();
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

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        // Other query codes are ignored; the parameter is cast to FirmProcessBean, so whatever
        // raises "tsClick" must carry the tapped step bean.
        if ("tsClick".equals(queryCodeEvent.getQueryCode())) {
            FirmProcessBean firmProcessBean = (FirmProcessBean) queryCodeEvent.getParam();

            // Chained setters hand the step, task and box to the commit page, with this maker as
            // the listener whose onReload refreshes this list.
            pageManager.jumpTo(getPageDataMaker(CommitPageMaker.class).setFirmProcessBean(firmProcessBean).setWaitListBean(waitListBean).setBoxNo(boxNo).setReloadLintener(this));
        }
    }

    @Override
    public void onReload() {
        // Reached through the listener handed to the commit page; it asks the steps fragment to
        // reload.
        recycleFragment.reload();
    }


}
