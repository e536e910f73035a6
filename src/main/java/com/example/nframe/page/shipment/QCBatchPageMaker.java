/*
 * Shows a pull-to-refresh, paged list of batches for one task id, requested from the
 * log_getTaskBatchInfo service ten rows at a time. getPageData restarts at page 1 and replaces the
 * list. getMoreData advances the page and appends. Both parse the JSON reply into batch items
 * tagged with the "batchItemClick" query code. Tapping an item raises that code, and
 * onQueryCodeEvent offers a one-entry menu that opens NewQCPageMaker for this task and the tapped
 * batch. As a reload listener, the page refreshes its fragment when called back.
 */
package com.example.nframe.page.shipment;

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
import com.fenrivan.view.dialog.PopSelectDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.R;
import com.example.nframe.bean.shipment.BatchItemBean;
import com.example.nframe.page.InputCodePageMaker;
import com.example.nframe.util.TNRequestPromise;

import java.util.ArrayList;
import java.util.List;

public class QCBatchPageMaker extends PageDataMaker implements InputCodePageMaker.ReloadLintener{
    /**
     * Sent with every list request and passed on to the QC page. It is set through the chained
     * setter before the page is shown.
     */
    private String tstId;
    private SwipeRecycleFragment swipeRecycleFragment;
    private List<BatchItemBean> listBeen;
    /**
     * Last page requested. getMoreData increments it before sending, and its error handler steps
     * it back.
     */
    private int page;
    /**
     * Page size. A reply with fewer items than this marks the end of the list.
     */
    private int rows;

    public QCBatchPageMaker setTstId(String tstId) {
        this.tstId = tstId;
        return this;
    }

    @Override
    public void onCreate() {
        // Starting values. getPageData sets them again, so each refresh also begins from page one.
        page = 1;
        rows = 10;
        BusProvider.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }

    @Override
    public void onToolBarSetter() {
        ToolbarBean toolbarBean = new ToolbarBean();
        toolbarBean.setTitle("质检批次信息");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageManager.goback();
            }
        });

        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, TitleCenterBtnBarView.class,
                toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // Lazy creation gives one fragment per maker, which both loaders and onReload use.
        if (swipeRecycleFragment == null) {
            swipeRecycleFragment = (SwipeRecycleFragment) new SwipeRecycleFragment().setPageDataMaker(this);
        }
        return swipeRecycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // Resetting here means a refresh after several pages asks for page 1 again instead of
        // continuing from the last page loaded.
        page = 1;
        rows = 10;
        TNRequestPromise.get("nonbatch", this)
                .addParam("tstId", tstId)
                .addParam("page", page)
                .addParam("rows", rows)
                .addParam("service", "log_getTaskBatchInfo")
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String s) {
                        listBeen = new ArrayList<>();
                        // A literal "null" body is taken as no batches: an empty list is shown and
                        // further loading stops.
                        if ("null".equals(s)) {
                            swipeRecycleFragment.setPageData(listBeen);
                            swipeRecycleFragment.setNoMoreData(true);
                            return null;
                        }
                        listBeen = JSON.parseArray(s, BatchItemBean.class);
                        for (BatchItemBean bean : listBeen) {
                            // Each item is tagged so that tapping it raises a QueryCodeEvent
                            // carrying this code, handled in onQueryCodeEvent.
                            bean.setQueryCode("batchItemClick");
                        }
                        // With rows at 10, a reply of 7 items stops loading more. A reply of
                        // exactly 10 leaves it on, even if the next page turns out to be empty.
                        if (listBeen.size() < rows) {
                            swipeRecycleFragment.setNoMoreData(true);
                        } else {
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        swipeRecycleFragment.setPageData(listBeen);
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        // A failed refresh is only logged, and the list on screen is left as it
                        // was.
                        StackHelper.printStack(e);
                    }
                })
                .start();
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {
        TNRequestPromise.get("nonbatch", this)
                .addParam("tstId", tstId)
                .addParam("page", ++page)
                .addParam("rows", rows)
                .addParam("service", "log_getTaskBatchInfo")
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String s) {
                        listBeen = new ArrayList<>();
                        if ("null".equals(s)) {
                            // A "null" body on a later page appends nothing and stops further
                            // loading.
                            swipeRecycleFragment.setMorePageData(listBeen);
                            swipeRecycleFragment.setNoMoreData(true);
                            return null;
                        }
                        listBeen = JSON.parseArray(s, BatchItemBean.class);
                        for (BatchItemBean bean : listBeen) {
                            bean.setQueryCode("batchItemClick");
                        }
                        if (listBeen.size() < rows) {
                            swipeRecycleFragment.setNoMoreData(true);
                        } else {
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        // Appends to the items already shown, whereas getPageData replaces them.
                        swipeRecycleFragment.setMorePageData(listBeen);
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        // Steps back so the next attempt asks for the same page. For example, page
                        // 2 fails, page returns to 1, and the next load-more sends 2 again.
                        page--;
                        StackHelper.printStack(e);
                    }
                })
                .start();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {

    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        // Treats the event parameter as the tapped batch. It is final so the anonymous menu
        // listener can read it later.
        final BatchItemBean batchItemBean = (BatchItemBean) queryCodeEvent.getParam();
       if ("batchItemClick".equals(queryCodeEvent.getQueryCode())) {
               DialogHelper.showPopSelect(AttrGet.getContext(), new String[]{"维护质检信息"}, new PopSelectDialog.OnSelectListener() {
                   @Override
                   public void onSelect(String item) {
                       // Dispatches on the chosen menu label. Its single case opens the QC
                       // maintenance page.
                       switch (item) {
                           case "维护质检信息":
                               // Passes this page's task id and the tapped batch's id to the new
                               // page maker.
                               pageManager.jumpTo(getPageDataMaker(NewQCPageMaker.class).setTstId(tstId).setTstBatchId(batchItemBean.getTstBatchId()));
                               break;
                       }
                   }
               });
       }
    }

    @Override
    public void onReload() {
        // When called back as a reload listener, the refresh is handed to the fragment's reload.
        swipeRecycleFragment.reload();
    }
}
