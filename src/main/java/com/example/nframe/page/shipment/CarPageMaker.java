/*
 * Shows the vehicles of one shipment batch as a paged, pull-to-refresh list: a two-tab header at
 * the top, then CarItemBean rows loaded from the log_getTaskCarInfo_new service. getPageData
 * rebuilds the list with the header at index 0 and loads page one, getMoreData appends later
 * pages, and check (run on a tab change) replaces only the rows below the header. These methods
 * share page, rows, flag, tabIndex and list: flag picks the tab's data set, 1 for the first tab
 * and 2 for the second. Callers set tstId and tstBaId before the page loads, and tapping a row
 * opens a popup that leads to photo, container or rename pages.
 */
package com.example.nframe.page.shipment;

import android.app.Dialog;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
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
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.view.TabTitleView;
import com.fenrivan.view.dialog.ConfirmDialog;
import com.fenrivan.view.dialog.PopSelectDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.R;
import com.example.nframe.bean.shipment.CarItemBean;
import com.example.nframe.util.TNRequestPromise;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆信息页面
 */
public class CarPageMaker extends PageDataMaker implements InputCarPageMaker.ReloadLintener,UpDateCarPageMaker.ReloadLintener, TabTitleView.OnSelectListener {
    /**
     * Created lazily in getFragment; every response callback writes into this instance, so it must
     * exist before a request returns.
     */
    private SwipeRecycleFragment swipeRecycleFragment;
    /**
     * Holds only the beans of the most recent response, not the whole list.
     */
    private List<CarItemBean> listBeen;
    /**
     * Rows handed to the fragment: after getPageData, the TabBean header at index 0 followed by
     * car beans.
     */
    private List<Object> list;

    private String tstId;
    private String tstBaId;
    private int page;
    private int rows;
    /**
     * Index just past the header; getPageData sets it to 1, and check passes it to replaceData so
     * the header row is kept.
     */
    private int _pos;
    private int tabIndex;
    private TabBean tabBean;
    /**
     * Sent as the flag request parameter; onSelect sets 1 or 2 by tab and onReload resets it to 1.
     */
    private int flag=1;
    /**
     * Both setters return this so they can be chained when the page is created, as the jumpTo
     * calls here do for other pages.
     */
    public CarPageMaker setTstId(String tstId) {
        this.tstId = tstId;
        return this;
    }
    public CarPageMaker setTstBaId(String tstBaId) {
        this.tstBaId = tstBaId;
        return this;
    }
    @Override
    public void onCreate() {
        // Paging starts at page 1 with 10 rows per request; rows also serves as the full-page
        // threshold in the response handlers.
        page=1;
        rows=10;
        // Paired with the unregister in onDestroy so the bus stops holding this object after the
        // page is gone.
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
        toolbarBean.setTitle("车辆信息");
        toolbarBean.setRightBtn("添加");
        toolbarBean.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The add button first asks the server how many vehicles the batch holds before
               // allowing a new one.
               getBoxNmb();
            }
        });
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper
                .getBeanView(toolbarBean,
                        TitleCenterBtnBarView.class, toolBarManager
                                .getToolBarParent()));
    }
    public void getBoxNmb() {
        // The response is parsed as an integer, so a non-numeric body makes parseInt throw inside
        // onResolve. Below 20 the input page opens with this object as its reload listener, so
        // onReload runs when that page reports back; for example "19" opens the page and "20"
        // shows the dialog.
        TNRequestPromise.get("nonbatch", this)
                .addParam("service", "log_countBatchBox")
                .addParam("batchid",tstBaId).showLoading().then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String json) {
                if (20 > Integer.parseInt(json)) {
                    pageManager.jumpTo(getPageDataMaker(InputCarPageMaker.class)
                            .setTstBaId(tstBaId).setReloadLintener(CarPageMaker.this));
                } else if (20 <= Integer.parseInt(json)) {
                    // The dialog only informs, and both buttons just dismiss it.
                    DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options().setContent("此批次不能再添加车辆，请新建批次").setTitle("系统提示")
                            .setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {

                        @Override
                        public void onRightBtnClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onLeftBtnClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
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
        // The same fragment is returned on every call, which keeps the field and the displayed
        // fragment in step.
        if (swipeRecycleFragment == null) {
            swipeRecycleFragment = (SwipeRecycleFragment) new SwipeRecycleFragment().setPageDataMaker(this);
        }
        return swipeRecycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // Resetting page here means the next getMoreData requests page 2 even after the user has
        // scrolled deeper.
        page=1;
        rows=10;
        list=new ArrayList<>();

        //--车辆状态切换
        tabBean = new TabBean();
        // tabIndex survives a refresh, so the header keeps the tab that was selected.
        tabBean.setCurrent(tabIndex);
        String[] titlelist = {
                "今日车辆",
                "历史车辆"
        };
        tabBean.setTitles(titlelist);
        tabBean.setOnSelectListener(this);
        list.add(tabBean);
        // Equals 1 here, since the header is the only entry so far.
        _pos = list.size();//--刷新定位
        getTadyDate();
    }

   public void getTadyDate(){

       // Uses the current flag, so a pull-to-refresh reloads the selected tab's data rather than
       // the first tab's.
       TNRequestPromise.get("nonbatch", this).addParam("tstBaId",tstBaId).addParam("page",page)
               .addParam("rows",rows).addParam("flag",flag)
               .addParam("service","log_getTaskCarInfo_new")
               .showLoading().then(new TPromise.OnJsonResolve() {
           @Override
           public Object onResolve(String json) {
               listBeen = new ArrayList<>();
               // A literal "null" body means no rows, so only the header is shown and load-more is
               // turned off.
               if("null".equals(json)){
                   swipeRecycleFragment.setPageData(list);
                   swipeRecycleFragment.setNoMoreData(true);
                   return null;
               }
               listBeen = JSON.parseArray(json,CarItemBean.class);
               for (CarItemBean bean :listBeen) {
                   // Tagging each bean makes a tap on its row arrive in onQueryCodeEvent under
                   // "carItemClick".
                   bean.setQueryCode("carItemClick");
               }
               // A short page ends paging: 7 rows of 10 turns load-more off, while exactly 10
               // leaves it on even if the next page turns out empty.
               if (listBeen.size() < rows) {
                   swipeRecycleFragment.setNoMoreData(true);
               }else {
                   swipeRecycleFragment.setNoMoreData(false);
               }
               list.addAll(listBeen);
               swipeRecycleFragment.setPageData(list);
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
        // The pre-increment sends the next page number, e.g. page 1 becomes a request for 2.
        TNRequestPromise.get("nonbatch", this).addParam("tstBaId",tstBaId).addParam("page",++page)
                .addParam("rows",rows).addParam("flag",flag)
                .addParam("service","log_getTaskCarInfo_new")
                .showLoading().then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String json) {
                listBeen = new ArrayList<>();
                if("null".equals(json)){
                    // An empty list is appended so the fragment still completes its load-more
                    // state.
                    swipeRecycleFragment.setMorePageData(listBeen);
                    swipeRecycleFragment.setNoMoreData(true);
                    return null;
                }
                listBeen = JSON.parseArray(json,CarItemBean.class);
                for (CarItemBean bean :listBeen) {
                    bean.setQueryCode("carItemClick");
                }
                if (listBeen.size() < rows) {
                    swipeRecycleFragment.setNoMoreData(true);
                }else {
                    swipeRecycleFragment.setNoMoreData(false);
                }
                swipeRecycleFragment.setMorePageData(listBeen);
                return null;
            }
        }).error(new TPromise.OnError() {
            @Override
            public void onError(Exception e) {
                // Rolls back the pre-increment so the next attempt asks for the same page again.
                page--;
                StackHelper.printStack(e);
            }
        }).start();
    }
    public void check(){
        // The new list has no header, so the results are placed from _pos onward.
        list=new ArrayList<>();
        // Relies on onSelect having reset page to 1 just before this call.
        TNRequestPromise.get("nonbatch", this).addParam("tstBaId",tstBaId).addParam("page",page)
                .addParam("rows",rows).addParam("flag",flag)
                .addParam("service","log_getTaskCarInfo_new")
                .showLoading().then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String json) {
                listBeen = new ArrayList<>();
                if("null".equals(json)){
                    swipeRecycleFragment.replaceData(list,_pos);
                    swipeRecycleFragment.setNoMoreData(true);
                    return null;
                }
                listBeen = JSON.parseArray(json,CarItemBean.class);
                for (CarItemBean bean :listBeen) {
                    bean.setQueryCode("carItemClick");
                }
                if (listBeen.size() < rows) {
                    swipeRecycleFragment.setNoMoreData(true);
                }else {
                    swipeRecycleFragment.setNoMoreData(false);
                }
                list.addAll(listBeen);
                // This path passes _pos, the index just after the tab header, so a tab switch
                // refreshes the rows below the header. The "null" branch above does the same
                // with an empty list.
                swipeRecycleFragment.replaceData(list,_pos);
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
     * Nothing is written or read, so tstId, tstBaId, flag and the tab state are not carried
     * through a parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {

    }
    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        if ("carItemClick".equals(queryCodeEvent.getQueryCode())) {
            // The event parameter is the bean attached to the tapped row, tagged in the load
            // handlers.
            final CarItemBean carItemBean = (CarItemBean) queryCodeEvent.getParam();
            // The switch below matches these exact labels, so any text changed here must be
            // changed in its case too.
            DialogHelper.showPopSelect(AttrGet.getContext(), new String[]{"上传车辆照片", "车辆名称修改","查看集装箱信息"}, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String s) {
                    switch (s) {
                        case "上传车辆照片":
                            pageManager.jumpTo(getPageDataMaker(CarPhotoPageMaker.class).setTstId(tstId).setTstBatchId(tstBaId)
                                    .setTstCarId(carItemBean.getTstCarId()));
                            break;
                        case "查看集装箱信息":
                            pageManager.jumpTo(getPageDataMaker(BoxPageMaker.class).setCarId(carItemBean.getTstCarId())
                                    .setTstId(tstId).setTstBaId(tstBaId));
                            break;
                        case "车辆名称修改":
                            // The car id is handed to the update page through its setTstBaId
                            // setter, with this object as the listener that reloads the list
                            // afterwards.
                            pageManager.jumpTo(getPageDataMaker(UpDateCarPageMaker.class).setTstBaId(carItemBean.getTstCarId()).setReloadLintener(CarPageMaker.this));
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onReload() {
        // After an add or update, the page returns to the first tab and page 1 before the fragment
        // reloads.
        tabIndex=0;
        page=1;
        flag=1;
        tabBean.setCurrent(tabIndex);
        swipeRecycleFragment.reload();
    }

    @Override
    public List<Object> onSelect(String str, int position) {
        // Only positions 0 and 1 start a request; any other position just resets page and returns
        // the current list.
        page=1;
        //--判断哪个页面
        if (position==0){
            tabIndex=0;
            tabBean.setCurrent(tabIndex);
            flag=1;
            check();
        }else if(position==1){
            tabIndex=1;
            tabBean.setCurrent(tabIndex);
            flag=2;
            check();
        }
        // check assigns a new empty list before its request, so for positions 0 and 1 the returned
        // list is empty until the response fills it.
        return list;
    }
}
