/*
 * Builds a port list page inside a SwipeRecycleFragment. The first load asks for hot ports near
 * the current location and keeps up to nine of them as a grid. It then chains a request for the
 * first page of the port list, filtered by the search text, and hands both grids to the fragment
 * together. Paging adds more port-list grids, while the search bar's keyboard action, search click
 * and right button each rerun the first-page port-list request and replace the shown results.
 * Typed text arrives as form events keyed "search", and grid clicks arrive as query code events
 * that open MyContractPageMaker with transDirect and the clicked item's id.
 */
package com.example.nframe.page.gangtong;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenrivan.baidumap.helper.LocationHelper;
import com.fenrivan.beanview.fragments.SwipeRecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.event.FormEvent;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.LookGridBean;
import com.example.nframe.bean.gangtong.LookGridItemBean;
import com.example.nframe.bean.gangtong.TradeGridBean;
import com.example.nframe.bean.gangtong.TradeGridItemBean;
import com.example.nframe.toolbar.SearchBarView;
import com.example.nframe.toolbar.bean.SearchBar;
import com.example.nframe.util.TNRequestPromise;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment calls back into this maker for data; the fields below are shared by the first load,
 * paging and the search callbacks.
 */
public class TradeListPageMaker extends PageDataMaker {
    /**
     * transDirect comes from the "transDirect" extra and is sent with every request. search holds
     * the latest text from the search bar and starts empty, so the first load sends an empty
     * portName.
     */
    private String transDirect, adress = "", search = "";
    /**
     * page is the value sent as "start", and rows is the page size 20, used both in requests and
     * to decide whether more data exists. ops is the list size after the hot grid is added and is
     * passed to replaceData by the search handlers.
     */
    private int page, rows, ops;
    /**
     * Filled from LocationHelper in getPageData; they stay 0.0 until a location is known.
     */
    private double currLat, currLon;
    /**
     * Created on demand by getFragment; every response callback below calls it, so it must exist
     * before a response arrives.
     */
    private SwipeRecycleFragment swipeRecycleFragment;
    /**
     * The first port-list page parsed in getPageData.
     */
    List<LookGridItemBean> beanList;
    /**
     * Rebuilt by each getPageData and getMoreData response.
     */
    private List<Object> list;

    @Override
    public void onCreate() {
        // Paging state is set before any request; getPageData and each search handler reset it
        // again.
        page = 1;
        rows = 20;
        transDirect = extras.getString("transDirect");
        // Registration lets this maker receive the query code and form events handled below;
        // onDestroy unregisters it.
        BusProvider.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }

    /**
     * Builds the search toolbar, where three separate listeners send the same first-page port-list
     * request and handle its response the same way.
     */
    @Override
    public void onToolBarSetter() {
        SearchBar searchBar = new SearchBar();
        searchBar.setEdtHint("请输入港口关键字");
        searchBar.setRightBtn("搜索");
        // onFormEvent matches this key and copies the typed text into search.
        searchBar.setKey("search");
        searchBar.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        searchBar.setSearchEdLis(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed, returning true; other actions
                // return false and are left to the editor.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // A search restarts at the first window, so the request sends start=1 and
                    // end=20.
                    page = 1;
                    rows = 20;
                    TNRequestPromise.get("nonbatch", TradeListPageMaker.this)
                            .addParam("service", "ebp_getPortListInfo")
                            .addParam("start", page)
                            .addParam("end", rows)
                            .addParam("transDirect", transDirect)
                            .addParam("portName", search)
                            .showLoading()
                            .then(new TPromise.OnJsonResolve() {
                                @Override
                                public Object onResolve(String json) {
                                    List<Object> pad = new ArrayList<>();
                                    List<LookGridItemBean> date = JSON.parseArray(json, LookGridItemBean.class);
                                    LookGridBean lookGridBean = new LookGridBean();
                                    lookGridBean.setQueryCode("gangkouCodeClick");
                                    lookGridBean.setPicUrl(date);
                                    pad.add(lookGridBean);
                                    // A page shorter than rows means the end was reached. For
                                    // example, 7 results with rows 20 turns loading more off,
                                    // while 20 results keeps it on.
                                    if (date.size() < rows) {
                                        swipeRecycleFragment.setNoMoreData(true);
                                    } else {
                                        swipeRecycleFragment.setNoMoreData(false);
                                    }
                                    // ops is the number of items getPageData placed before the
                                    // port grid (1 once it has run), and it is passed so the
                                    // search grid goes in that position.
                                    swipeRecycleFragment.replaceData(pad, ops);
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
                    return true;
                }
                return false;
            }
        });
        // Same request and response handling as the keyboard search action.
        searchBar.setSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                rows = 20;
                TNRequestPromise.get("nonbatch", TradeListPageMaker.this)
                        .addParam("service", "ebp_getPortListInfo")
                        .addParam("start", page)
                        .addParam("end", rows)
                        .addParam("transDirect", transDirect)
                        .addParam("portName", search)
                        .showLoading()
                        .then(new TPromise.OnJsonResolve() {
                            @Override
                            public Object onResolve(String json) {
                                List<Object> pad = new ArrayList<>();
                                List<LookGridItemBean> date = JSON.parseArray(json, LookGridItemBean.class);
                                LookGridBean lookGridBean = new LookGridBean();
                                lookGridBean.setQueryCode("gangkouCodeClick");
                                lookGridBean.setPicUrl(date);
                                pad.add(lookGridBean);
                                if (date.size() < rows) {
                                    swipeRecycleFragment.setNoMoreData(true);
                                } else {
                                    swipeRecycleFragment.setNoMoreData(false);
                                }
                                swipeRecycleFragment.replaceData(pad, ops);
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
        });
        // The right button set by setRightBtn sends the same request again.
        searchBar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                rows = 20;
                TNRequestPromise.get("nonbatch", TradeListPageMaker.this)
                        .addParam("service", "ebp_getPortListInfo")
                        .addParam("start", page)
                        .addParam("end", rows)
                        .addParam("transDirect", transDirect)
                        .addParam("portName", search)
                        .showLoading()
                        .then(new TPromise.OnJsonResolve() {
                            @Override
                            public Object onResolve(String json) {
                                List<Object> pad = new ArrayList<>();
                                List<LookGridItemBean> date = JSON.parseArray(json, LookGridItemBean.class);
                                LookGridBean lookGridBean = new LookGridBean();
                                lookGridBean.setQueryCode("gangkouCodeClick");
                                lookGridBean.setPicUrl(date);
                                pad.add(lookGridBean);
                                if (date.size() < rows) {
                                    swipeRecycleFragment.setNoMoreData(true);
                                } else {
                                    swipeRecycleFragment.setNoMoreData(false);
                                }
                                swipeRecycleFragment.replaceData(pad, ops);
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
        });

        // Turns the SearchBar bean into a SearchBarView under the toolbar parent and installs it.
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(searchBar, SearchBarView.class, toolBarManager.getToolBarParent()));
    }

    /**
     * Raw resources used for the bean-view bindings.
     */
    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // Creates the fragment once and reuses it, linking it back to this maker so the fragment
        // calls getPageData and getMoreData here.
        if (swipeRecycleFragment == null) {
            swipeRecycleFragment = ((SwipeRecycleFragment) new SwipeRecycleFragment().setPageDataMaker(this));
        }
        return swipeRecycleFragment;
    }

    /**
     * First load or refresh, done as two chained requests: hot ports first, then the first
     * port-list page. Both grids reach the fragment in a single setPageData call.
     */
    @Override
    public void getPageData(IDataTrans stopHelper) {
        page = 1;
        rows = 20;
        // Without a location the coordinates keep their earlier values, which are 0.0 on the first
        // load.
        if (LocationHelper.location != null) {
            adress = LocationHelper.location.getAddrStr();
            currLat = LocationHelper.latLng.latitude;
            currLon = LocationHelper.latLng.longitude;
        }
        TNRequestPromise.get("nonbatch", this)
                .addParam("service", "ebp_getHotPortsInfo")
                .addParam("currLat",currLat)
                .addParam("currLon",currLon)
                .addParam("transDirect", transDirect)
                .addParam("nearbyDistant","10000000")
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        // A new list, so a refresh does not keep grids from an earlier load.
                        list = new ArrayList<>();
                        TradeGridBean tg=new TradeGridBean();
                        // transDirect "12" picks the first title; any other value, null included,
                        // picks the second.
                        if ("12".equals(transDirect)){
                            tg.setTitle("热门交收地");
                        }else{
                            tg.setTitle("热门港口");
                        }
                        List<TradeGridItemBean> picUrl=JSON.parseArray(json,TradeGridItemBean.class);
                        // Keeps only the first nine hot entries: 12 entries become 9, while 5 stay
                        // 5.
                        if(picUrl.size()>9){
                            List<TradeGridItemBean> date = new ArrayList<>();
                            for (int i = 0; i < 9; i++) {
                                date.add(picUrl.get(i));
                            }
                            tg.setPicUrl(date);
                        }else{
                            tg.setPicUrl(picUrl);
                        }

                        tg.setQueryCode("remenClick");
                        list.add(tg);
                        // Records how many items come before the port-list grid, for the search
                        // handlers' replaceData.
                        ops = list.size();
                        // Returning the next request promise chains it, so the following then gets
                        // the port-list JSON only after the hot grid has been built.
                        return TNRequestPromise.get("nonbatch", TradeListPageMaker.this)
                                .addParam("service", "ebp_getPortListInfo")
                                .addParam("start", page)
                                .addParam("portName", search)
                                .addParam("transDirect", transDirect)
                                .addParam("end", rows);
                    }
                }).then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String json) {
                beanList = JSON.parseArray(json, LookGridItemBean.class);
                LookGridBean lookGridBean = new LookGridBean();
                lookGridBean.setQueryCode("gangkouCodeClick");
                lookGridBean.setPicUrl(beanList);
                list.add(lookGridBean);
                // Same end-of-data rule as the search handlers.
                if (beanList.size() < rows) {
                    swipeRecycleFragment.setNoMoreData(true);
                } else {
                    swipeRecycleFragment.setNoMoreData(false);
                }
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

    /**
     * Loads more by moving page forward by rows and asking for the next window of the port list.
     */
    @Override
    public void getMoreData(IDataTrans stopHelper) {
        // The start moves by rows: the first call goes from 1 to 21 and sends end 21+20-1 = 40;
        // the next call sends 41 and 60.
        page += rows;
        TNRequestPromise.get("nonbatch", this)
                .addParam("service", "ebp_getPortListInfo")
                .addParam("start", page)
                .addParam("transDirect", transDirect)
                .addParam("portName", search)
                .addParam("end", page + rows - 1)
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        // Only the new grid goes into list and on to setMorePageData, so it
                        // carries just this page.
                        list = new ArrayList<>();
                        List<LookGridItemBean> beanList = JSON.parseArray(json, LookGridItemBean.class);
                        LookGridBean lookGridBean = new LookGridBean();
                        lookGridBean.setQueryCode("gangkouCodeClick");
                        lookGridBean.setPicUrl(beanList);
                        list.add(lookGridBean);
                        if (beanList.size() < rows) {
                            swipeRecycleFragment.setNoMoreData(true);
                        } else {
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        swipeRecycleFragment.setMorePageData(list);
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        // Undoes the advance so the next load-more asks for the same window again.
                        page -= rows;
                        StackHelper.printStack(e);
                    }
                })
                .start();
    }

    /**
     * Nothing is written, so none of this maker's state goes into the parcel; readFromParcel
     * likewise restores nothing.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {

    }

    /**
     * Both grid click codes open MyContractPageMaker with the current transDirect; they differ
     * only in which id becomes the port id.
     */
    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        if ("gangkouCodeClick".equals(queryCodeEvent.getQueryCode())) {
            // Items in the port-list grid are LookGridItemBean, and their codeId is used.
            LookGridItemBean lookGridItemBean = (LookGridItemBean) queryCodeEvent.getParam();
            pageManager.jumpTo(getPageDataMaker(MyContractPageMaker.class).setTransDirect(transDirect).setPortId(lookGridItemBean.getCodeId()));
        }
        if ("remenClick".equals(queryCodeEvent.getQueryCode())) {
            // Items in the hot grid are TradeGridItemBean, and their warehouseId is used.
            TradeGridItemBean tradeGridItemBean = (TradeGridItemBean) queryCodeEvent.getParam();
            pageManager.jumpTo(getPageDataMaker(MyContractPageMaker.class).setTransDirect(transDirect).setPortId(tradeGridItemBean.getWarehouseId()));
        }
    }

    @Override
    protected void onFormEvent(FormEvent formEvent) {
        // Logs every form event value, whatever its key.
        SuperLog.e(formEvent.getValue());
        if ("search".equals(formEvent.getKey())) {
            // Only stores the text and sends no request; the next search action, refresh or
            // load-more uses it.
            search = String.valueOf(formEvent.getValue());
        }
    }
}
