/*
 * Shows the signed-in staff member's collected entries as a paged list in a swipe-refresh list
 * fragment. onCreate registers on the event bus and reads the staff record from shared
 * preferences. getPageData then loads the first window of 20 rows, and getMoreData appends the
 * next windows. Every row is tagged with the query code "myCollectItemClick", so a tap reaches
 * onQueryCodeEvent, which opens the order-details page for that row's listNo. A MyCollectionEvent
 * posted on the bus makes the fragment reload. onDestroy unregisters from the bus.
 */
package com.example.nframe.page.gangtong;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.fragments.SwipeRecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.beanview.toolbar.TitleCenterBtnBarView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.MyCollectionListBean;
import com.example.nframe.event.MyCollectionEvent;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionPageMaker extends PageDataMaker {
    /**
     * Created on the first getFragment call and reused afterwards. Both response callbacks call it
     * without a null check, so it must exist before any request resolves.
     */
    private SwipeRecycleFragment swipeRecycleFragment;
    /**
     * page is the start offset sent to the server, not a page index. pagesize is fixed at 20 and
     * is sent under the name "end".
     */
    private int page,pagesize;
    /**
     * Filled in onCreate. Its staff number goes into every request, so onCreate has to run before
     * getPageData or getMoreData.
     */
    private StaffInfoDTO staffInfoDTO;
    /**
     * Holds only the first window of rows. It is rebuilt on each refresh, and later windows are
     * appended through the fragment instead.
     */
    List<Object> list;
    @Override
    public void onCreate() {
        // Paired with the unregister in onDestroy. Without it, onOrderOk never receives
        // MyCollectionEvent.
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
        ToolbarBean toolbarBean=new ToolbarBean();
        toolbarBean.setTitle("我的收藏");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        // The toolbar view is built from the bean and placed under the toolbar manager's parent
        // view.
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean,TitleCenterBtnBarView.class,toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view,R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        if (swipeRecycleFragment==null){
            swipeRecycleFragment = (SwipeRecycleFragment) new SwipeRecycleFragment().setPageDataMaker(this);
        }
        return swipeRecycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // A refresh always restarts at offset 1, so the first request sends start=1 and end=20.
        page=1;
        pagesize=20;
        TNRequestPromise.get("nonbatch",this)
                .addParam("service", "ebp_getMyAttention")
                .addParam("start", page)
                .addParam("end", pagesize)
                .addParam("staffId",  staffInfoDTO.getStaffNo())
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String s) {
                        list =new ArrayList<>();
                        List<MyCollectionListBean> date = JSON.parseArray(s, MyCollectionListBean.class);
                        for (MyCollectionListBean dateBean :date){
                             // The tag makes a tap on this row arrive in onQueryCodeEvent with the
                             // row bean as its parameter.
                             dateBean.setQueryCode("myCollectItemClick");
                        }
                        // A short window means the server has nothing further. For example, 13
                        // rows disable load-more, while exactly 20 rows keep it enabled, so one
                        // extra request may come back empty.
                        if(date.size()<pagesize){
                            swipeRecycleFragment.setNoMoreData(true);
                        }else {
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                         list.addAll(date);
                        // Replaces everything the fragment shows, which drops rows appended by
                        // earlier getMoreData calls.
                        swipeRecycleFragment.setPageData(list);
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                    }
                })
                .start();
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {
        // Moves the offset forward by one window, so the offsets run 1, 21, 41 and so on.
        page=page+pagesize;
        TNRequestPromise.get("nonbatch",this)
                .addParam("service", "ebp_getMyAttention")
                .addParam("start", page)
                .addParam("end", pagesize)
                .addParam("staffId",  staffInfoDTO.getStaffNo())
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String s) {

                        List<MyCollectionListBean> date = JSON.parseArray(s, MyCollectionListBean.class);

                        for (MyCollectionListBean dateBean :date){
                            dateBean.setQueryCode("myCollectItemClick");
                        }

                        if(date.size()<pagesize){
                            swipeRecycleFragment.setNoMoreData(true);
                        }else {
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        // Appends the window to the rows already shown rather than replacing them.
                        swipeRecycleFragment.setMorePageData(date);
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        // Undoes the advance made in getMoreData, so the next load-more asks for
                        // the same window again instead of skipping it.
                        page=page-pagesize;
                        StackHelper.printStack(e);
                    }
                })
                .start();
    }

    /**
     * No state is written here, so page, list and staff info are not restored from a parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {

    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        if("myCollectItemClick".equals(queryCodeEvent.getQueryCode())){
            // The cast relies on the parameter being the tagged MyCollectionListBean set in
            // onResolve.
            MyCollectionListBean dateBean= (MyCollectionListBean) queryCodeEvent.getParam();
            pageManager.jumpTo(getPageDataMaker(OrderDetailsPageMaker.class).setListNo(dateBean.getListNo()));
        }
    }

    @Subscribe
    public void onOrderOk(MyCollectionEvent formEvent) {
        // The fragment may not exist yet when the event arrives, so both checks guard reload.
        if (formEvent != null) {
            if (swipeRecycleFragment != null) {
                swipeRecycleFragment.reload();
            }

        }
    }
}
