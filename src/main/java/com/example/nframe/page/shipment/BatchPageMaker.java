/*
 * Shows a paged list of batches for one task id, fetched from the "log_getTaskBatchInfo" service
 * into a SwipeRecycleFragment. getPageData loads page 1 and replaces the list, and getMoreData
 * appends the following pages; the two share the page and rows fields. Each loaded item is tagged
 * with the query code "batchItemClick", which onQueryCodeEvent matches before offering a menu that
 * opens the photo, vehicle or exception page for that batch. The toolbar's add button opens an
 * input page that can call back onReload. The maker registers on the event bus in onCreate and
 * unregisters in onDestroy.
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

public class BatchPageMaker extends PageDataMaker implements InputCodePageMaker.ReloadLintener {

    /**
     * Created lazily in getFragment and then reused; the response callbacks and onReload
     * dereference it, so getFragment must have run before them.
     */
    private SwipeRecycleFragment swipeRecycleFragment;

    /**
     * Task id sent with every request and passed on to each page opened from here; setTstId
     * returns this for chaining.
     */
    private String tstId;

    /**
     * page is the 1-based page number last requested; rows is the page size and also decides
     * whether more data may exist.
     */
    private int page, rows;

    public BatchPageMaker setTstId(String tstId) {
        this.tstId = tstId;
        return this;
    }

    @Override
    public void onCreate() {
        // Starts at page 1 with ten rows per page, the same values getPageData resets to.
        this.page = 1;
        this.rows = 10;

        // Paired with the unregister call in onDestroy.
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
        toolbarBean.setTitle("批次信息");
        toolbarBean.setRightBtn("添加");
        toolbarBean.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this maker as the reload listener so the input page can trigger onReload
                // and refresh the list after adding.
                pageManager.jumpTo(getPageDataMaker(InputCodePageMaker.class).setTstId(BatchPageMaker.this.tstId).setReloadLintener(BatchPageMaker.this));
            }
        });
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });

        this.toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, TitleCenterBtnBarView.class, this.toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{
                R.raw.view,
                R.raw.view_client
        };

    }

    @NonNull
    @Override
    public BaseFragment getFragment() {

        if (this.swipeRecycleFragment == null) {
            // Built once; later calls return the same fragment, so the callbacks keep targeting
            // the list on screen.
            this.swipeRecycleFragment = (SwipeRecycleFragment) new SwipeRecycleFragment().setPageDataMaker(this);
        }


        return this.swipeRecycleFragment;
    }

    /**
     * Holds only the most recent page; each response replaces it with a new list rather than
     * adding to it.
     */
    private List<BatchItemBean> listBeen;

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // A full load always restarts paging, so the next getMoreData requests page 2.
        this.page = 1;
        this.rows = 10;

        TNRequestPromise
                .get("nonbatch", this)
                .addParam("tstId", tstId)
                .addParam("page", this.page)
                .addParam("rows", this.rows)
                .addParam("service", "log_getTaskBatchInfo")
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        listBeen = new ArrayList<>();
                        // A body of the literal text "null" is treated as no rows: an empty list
                        // is shown and loading more is turned off, without parsing.
                        if ("null".equals(json)) {
                            swipeRecycleFragment.setPageData(listBeen);

                            swipeRecycleFragment.setNoMoreData(true);
                            return null;
                        }

                        listBeen = JSON.parseArray(json, BatchItemBean.class);
                        for (BatchItemBean bean : listBeen) {
                            // This tag is what onQueryCodeEvent checks to recognise taps on batch
                            // items.
                            bean.setQueryCode("batchItemClick");
                        }

                        // A short page is taken as the last one. With rows 10, a page of 7 items
                        // ends paging, while a page of exactly 10 leaves loading more enabled,
                        // even if the next page then comes back empty.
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
                        StackHelper.printStack(e);
                    }
                })
                .start();
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {
        // Increments before sending and keeps the requested number, so the error handler can undo
        // only its own increment.
        final int requestPage = ++this.page;
        TNRequestPromise.get("nonbatch", this)
                .addParam("tstId", tstId)
                .addParam("page", requestPage)
                .addParam("rows", this.rows)
                .addParam("service", "log_getTaskBatchInfo")
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        listBeen = new ArrayList<>();
                        if ("null".equals(json)) {
                            // Appends nothing and stops further loading.
                            swipeRecycleFragment.setMorePageData(listBeen);

                            swipeRecycleFragment.setNoMoreData(true);
                            return null;
                        }

                        listBeen = JSON.parseArray(json, BatchItemBean.class);
                        for (BatchItemBean bean : listBeen) {
                            bean.setQueryCode("batchItemClick");
                        }

                        if (listBeen.size() < rows) {
                            swipeRecycleFragment.setNoMoreData(true);
                        } else {
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        // Appends to the shown list, unlike getPageData, which replaces it.
                        swipeRecycleFragment.setMorePageData(listBeen);
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        // Rolls back only if no other load has changed page in the meantime. If
                        // the request for page 3 fails while page is still 3, page becomes 2 and
                        // the next load retries 3. If getPageData has reset page to 1, it stays 1.
                        if (page == requestPage) {
                            page--;
                        }
                        StackHelper.printStack(e);
                    }
                })
                .start();
    }


    /**
     * Nothing is written, so tstId and the paging state are not kept when the maker is parcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {
    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {

        // The event parameter carries the tapped item, whose tstBatchId is passed to every target
        // page.
        final BatchItemBean batchItemBean = (BatchItemBean) queryCodeEvent.getParam();
        if ("batchItemClick".equals(queryCodeEvent.getQueryCode())) {

            DialogHelper.showPopSelect(AttrGet.getContext(),
                    new String[]{"上传批次照片", "查看车辆信息", "异常信息反馈"},
                    new PopSelectDialog.OnSelectListener() {
                        @Override
                        public void onSelect(String item) {
                            // Matches on the menu label text, so these cases must equal the
                            // strings in the array above exactly; any other item does nothing.
                            switch (item) {
                                case "上传批次照片":
                                    pageManager.jumpTo(
                                            getPageDataMaker(BatchPhotoPageMaker.class)
                                                    .setTstId(tstId).setTstBatchId(batchItemBean.getTstBatchId()));

                                    break;

                                case "查看车辆信息":
                                    pageManager.jumpTo(getPageDataMaker(CarPageMaker.class).setTstBaId(batchItemBean.getTstBatchId()).setTstId(tstId));
                                    break;

                                case "异常信息反馈":
                                    pageManager.jumpTo(
                                            getPageDataMaker(
                                                    CommitExcePageMaker.class)
                                                    .setTstId(tstId).setTstBaId(batchItemBean.getTstBatchId()));
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    @Override
    public void onReload() {
        // Called by the input page after an add; it refreshes through the fragment, so getFragment
        // must already have created it.
        swipeRecycleFragment.reload();
    }
}
