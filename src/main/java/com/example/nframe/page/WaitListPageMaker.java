/*
 * Builds a paged to-do list page with two tabs. getPageData puts a tab header at the start of the
 * list and calls getDate for page one. check reloads page one after a tab switch, and getMoreData
 * appends the following pages. Each response is parsed into WaitListBean items, and each item is
 * tagged with a query code chosen by the current taskName. onQueryCodeEvent then uses that tag to
 * pick the detail page. The methods share page, taskName, list and _pos, and onCreate must run
 * before any request because every request reads the customer number from staffInfoDTO.
 */
package com.example.nframe.page;

import android.app.Dialog;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.baidumap.helper.LocationHelper;
import com.fenrivan.beanview.bean.util.TabBean;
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
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.view.TabTitleView;
import com.fenrivan.view.dialog.ConfirmDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.R;
import com.example.nframe.bean.WaitListBean;
import com.example.nframe.page.shipment.BatchPageMaker;
import com.example.nframe.page.shipment.QCBatchPageMaker;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.gateway.client.dto.StaffInfoDTO;

import java.util.ArrayList;
import java.util.List;

public class WaitListPageMaker extends PageDataMaker implements TabTitleView.OnSelectListener{
    private SwipeRecycleFragment swipeRecycleFragment;

    /**
     * Holds only the items from the latest response; each callback reassigns it, so it never
     * accumulates pages.
     */
    private List<WaitListBean> listBeen;
    private TabBean tabBean;
    private String taskName;
    /**
     * One-based page number sent to the server; getMoreData increments it before the request and
     * its error handler decrements it.
     */
    private int page;
    private int rows;
    private int tabIndex;
    /**
     * Index where data rows begin in the fragment; it is set to the list size right after the tab
     * header is added, so it is 1.
     */
    private int _pos;
    private StaffInfoDTO staffInfoDTO;
    /**
     * Full content given to the fragment on initial load: the tab header first, then the rows from
     * getDate.
     */
    private List<Object> list;
    @Override
    public void onCreate() {
        // Matches the first tab title so that the first load agrees with tabIndex, which defaults
        // to 0.
        taskName = "监装";
        // Registration here is balanced by the unregister in onDestroy.
        BusProvider.register(this);
        page = 1;
        rows = 10;
        staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(),"loginInfo","staffInfo", StaffInfoDTO.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }

    @Override
    public void onToolBarSetter() {
        ToolbarBean title = new ToolbarBean();
        title.setTitle("待办列表");
        title.setGoBackClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageManager.goback();
                    }
                });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(title,TitleCenterBtnBarView.class,toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view,R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // The fragment is created lazily and only once, so the request callbacks always update the
        // same instance that is shown.
        if(swipeRecycleFragment==null)
            swipeRecycleFragment = (SwipeRecycleFragment)new SwipeRecycleFragment().setPageDataMaker(this);
        return swipeRecycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // A full reload starts again at page one with a new list, so rows from an earlier load are
        // dropped.
        page=1;
        list = new ArrayList<>();
        tabBean = new TabBean();
        tabBean.setCurrent(tabIndex);
        String [] titlelist = {"监装","质检"};
        tabBean.setTitles(titlelist);
        tabBean.setOnSelectListener(this);
        list.add(tabBean);
        // After the single tab header is added, the size is 1, so check later replaces rows from
        // index 1 and keeps the header.
        _pos = list.size();
        getDate();
    }
    public void getDate(){
        TNRequestPromise.get("nonbatch",this).addParam("custNo",staffInfoDTO.getCustNo())
                .addParam("service","log_getTallyList")
                .addParam("taskName",taskName)
                .addParam("page",page).addParam("rows",rows).showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String data) {
                        SuperLog.e(data);
                        listBeen = new ArrayList<>();
                        // The server sends the literal text "null" when there are no rows; the
                        // page then shows only the tab header and paging stops.
                        if("null".equals(data)){
                            swipeRecycleFragment.setPageData(list);
                            swipeRecycleFragment.setNoMoreData(true);
                            return null;
                        }
                        listBeen = JSON.parseArray(data, WaitListBean.class);
                            // The tag set here decides which detail page onQueryCodeEvent opens; a
                            // taskName that matches neither title leaves items untagged.
                            if ("监装".equals(taskName)) {
                                for (WaitListBean bean : listBeen) {
                                    bean.setQueryCode("waitListItem");
                                }
                            } else if ("质检".equals(taskName)) {
                                for (WaitListBean bean : listBeen) {
                                    bean.setQueryCode("ListItem");
                                }
                            }
                        // A short page means the end of the data: with rows at 10, a reply of 7
                        // items stops further loading, while 10 items leave it open.
                        if (listBeen.size() < rows) {
                            swipeRecycleFragment.setNoMoreData(true);
                        }else {
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        list.addAll(listBeen);
                        swipeRecycleFragment.setPageData(list);
                        // The prompt appears only when a location object exists but its address is
                        // missing or is the text "null"; with no location object, nothing is
                        // shown.
                        if (LocationHelper.location != null) {
                            if (LocationHelper.location.getAddrStr() == null
                                    || "null".equals(LocationHelper.location.getAddrStr())) {
                                DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                                        .setContent("定位失败,请到手机设置-权限管理,选择粮达网开启定位权限,权限更改以后请结束进程")
                                        .setTitle("系统提示")
                                        .setLeftTitle("确定")
                                        .setOnBtn(true), new ConfirmDialog.OnSelectListener() {
                                    @Override
                                    public void onLeftBtnClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onRightBtnClick(Dialog dialog) {

                                    }
                                });
                            }
                        }
                        return null;
                    }
                }).error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                    }
                }).start();
    }
    /**
     * Reloads page one for the current taskName, like getDate, but replaces only the rows from
     * _pos onward through replaceData, so the tab header stays in place.
     */
    public void check(){
        page=1;
        TNRequestPromise.get("nonbatch",this).addParam("custNo",staffInfoDTO.getCustNo())
                .addParam("service","log_getTallyList")
                .addParam("taskName",taskName)
                .addParam("page",page).addParam("rows",rows).showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String data) {
                        SuperLog.e(data);
                        listBeen =new ArrayList<>();
                        if("null".equals(data)){
                            // An empty replacement clears the old tab's rows, leaving only the
                            // header.
                            swipeRecycleFragment.replaceData(listBeen,_pos);
                            swipeRecycleFragment.setNoMoreData(true);
                            return null;
                        }
                        listBeen = JSON.parseArray(data, WaitListBean.class);
                        if ("监装".equals(taskName)) {
                            for (WaitListBean bean : listBeen) {
                                bean.setQueryCode("waitListItem");
                            }
                        } else if ("质检".equals(taskName)) {
                            for (WaitListBean bean : listBeen) {
                                bean.setQueryCode("ListItem");
                            }
                        }
                        if (listBeen.size() < rows) {
                            swipeRecycleFragment.setNoMoreData(true);
                        }else {
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        // Only the fragment receives these rows; the list field is not changed
                        // here.
                        swipeRecycleFragment.replaceData(listBeen,_pos);
                        return null;
                    }
                }).error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                    }
                }).start();
    }
    @Override
    public void getMoreData(IDataTrans iDataTrans) {
        // The pre-increment means the first call after a reload asks for page 2.
        TNRequestPromise.get("nonbatch",this).addParam("custNo",staffInfoDTO.getCustNo())
                .addParam("taskName",taskName).addParam("service","log_getTallyList")
                .addParam("page",++page).addParam("rows",rows)
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String data) {
                        listBeen = new ArrayList<>();
                        // Unlike the other loaders, there is no check for the "null" text; the
                        // null test below covers a reply that parses to no list.
                        listBeen = JSON.parseArray(data,WaitListBean.class);
                        if (listBeen == null) {
                            swipeRecycleFragment.setNoMoreData(true);
                            return null;
                        }
                        if ("监装".equals(taskName)) {
                            for (WaitListBean bean : listBeen) {
                                bean.setQueryCode("waitListItem");
                            }
                        } else if ("质检".equals(taskName)) {
                            for (WaitListBean bean : listBeen) {
                                bean.setQueryCode("ListItem");
                            }
                        }
                        // Uses the same rule as the first page: fewer than rows items ends paging.
                        if (listBeen.size() < rows) {
                            swipeRecycleFragment.setNoMoreData(true);
                        }else {
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        // New items are passed to the fragment to add after what it already shows,
                        // so they are not kept in list.
                        swipeRecycleFragment.setMorePageData(listBeen);
                        return null;
                    }
                }).error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        // Restores the counter after a failed request, so the next load-more asks
                        // for the same page again.
                        page--;
                        StackHelper.printStack(e);
                    }
                }).start();
    }

    /**
     * Nothing is written to the parcel, so page, taskName and tabIndex are not kept through it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {

    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        // The cast relies on items tagged "waitListItem" carrying a WaitListBean as their event
        // parameter; its tstid tells BatchPageMaker which record to open.
        if("waitListItem".equals(queryCodeEvent.getQueryCode())){
            WaitListBean waitListBean = (WaitListBean) queryCodeEvent.getParam();
            pageManager.jumpTo(getPageDataMaker(BatchPageMaker.class).setTstId(waitListBean.getTstid()));
        }
        // Items from the second tab carry "ListItem", so they open QCBatchPageMaker with the same
        // tstid handoff.
        if("ListItem".equals(queryCodeEvent.getQueryCode())){
            WaitListBean waitListBean = (WaitListBean) queryCodeEvent.getParam();
            pageManager.jumpTo(getPageDataMaker(QCBatchPageMaker.class).setTstId(waitListBean.getTstid()));
        }
    }

    @Override
    public List<Object> onSelect(String title, int index) {
        // A tab switch always starts again at page one, so a later load-more continues from page 2
        // of the new tab.
        page=1;
        if (index == 0) {
            tabIndex=0;
            // The header's current tab is kept in step with tabIndex, so a later getPageData
            // rebuilds the header on the same tab.
            tabBean.setCurrent(tabIndex);
            taskName = "监装";
            check();
        } else if(index == 1) {
            tabIndex=1;
            tabBean.setCurrent(tabIndex);
            taskName = "质检";
            check();
        }
        // Returns the list as it is now; check updates the fragment itself in its callback rather
        // than through this return value.
        return list;
    }
}
