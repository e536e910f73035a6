/*
 * Shows hot logistics routes in a swipe list under a two-tab header: tab 0 loads the container
 * service and tab 1 the bulk-ship service. The page list starts with the TabBean, and rows fetched
 * from the selected service follow it. getPageData rebuilds the list and loads the first page,
 * getMoreData appends the next page using start and end, and onSelect swaps the rows for a new
 * tab. tabIndex, start and end are shared by all three, so a tab switch resets paging before the
 * next load-more.
 */
package com.example.nframe.page.wuliu;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.fenrivan.beanview.bean.util.TabBean;
import com.fenrivan.beanview.fragments.SwipeRecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.view.TabTitleView;
import com.example.nframe.R;
import com.example.nframe.bean.wuliu.WuliuBoxBean;
import com.example.nframe.bean.wuliu.WuliuShipBean;
import com.example.nframe.toolbar.ToolbarCenterBeanView;
import com.example.nframe.toolbar.bean.ToolbarCenterBean;
import com.example.nframe.util.TNRequestPromise;

import java.util.ArrayList;
import java.util.List;

public class LogisticsServicePageMaker extends PageDataMaker implements TabTitleView.OnSelectListener {
    private TabBean tabBean;
    /**
     * Selected tab. It decides which service refresh and load-more call, and it is restored into
     * the TabBean on refresh.
     */
    private int tabIndex;
    private List<Object> list;
    private SwipeRecycleFragment swipeRecycleFragment;
    /**
     * start is the 1-based first row of the last requested page and end is the page size 20. The
     * first page asks for rows 1..20, and each load-more moves start by 20.
     */
    private int start;
    private int end;
    /**
     * Rows of the latest first page for each tab; load-more pages are not stored here.
     */
    private List<WuliuBoxBean> boxBeen;
    private List<WuliuShipBean> shipBeen;
    /**
     * Index just after the tab bar, which is 1 once the TabBean is added; onSelect passes it to
     * replaceData.
     */
    private int _pos;

    @Override
    public void onCreate() {

    }

    @Override
    public void onToolBarSetter() {
        ToolbarCenterBean toolbarBean = new ToolbarCenterBean();
        toolbarBean.setTitle("物流服务");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, ToolbarCenterBeanView.class, toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @Override
    @NonNull
    public BaseFragment getFragment() {
        if (swipeRecycleFragment == null) {
            swipeRecycleFragment = (SwipeRecycleFragment) new SwipeRecycleFragment().setPageDataMaker(this);
        }
        return swipeRecycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // Refresh always restarts at the first page and keeps the current tab selected.
        start = 1;
        end = 20;
        list = new ArrayList<>();
        tabBean = new TabBean();
        tabBean.setCurrent(tabIndex);
        String[] titlelist = {"集装箱运输", "散船运输"};
        tabBean.setTitles(titlelist);
        tabBean.setOnSelectListener(this);
        list.add(tabBean);
        _pos = list.size();
        if (tabIndex == 0) {  //集装箱运输
            // The two branches differ only in service name and row type; keep them in step when
            // changing one.
            TNRequestPromise.get("nonbatch", this)
                    .addParam("service", "portal_getLdgtContainerHotRoad")
                    .addParam("start", start)
                    .addParam("end", end)
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String json) {
                            boxBeen = JSONArray.parseArray(json, WuliuBoxBean.class);
                            // The list holds the TabBean followed by the rows, so the header is
                            // part of the page data.
                            list.addAll(boxBeen);
                            if (boxBeen.size() < end) {  //如果当前集合大小小于 end(20)，说明没有更多数据了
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
                            // A failed refresh is only logged; the list holding just the tab bar
                            // is never passed to the fragment.
                            StackHelper.printStack(e);
                        }
                    })
                    .start();
        } else {
            TNRequestPromise.get("nonbatch", this)
                    .addParam("service", "portal_getLdgtBulkHotRoad")
                    .addParam("start", start)
                    .addParam("end", end)
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String json) {
                            shipBeen = JSONArray.parseArray(json, WuliuShipBean.class);
                            list.addAll(shipBeen);
                            if (shipBeen.size() < end) {  //如果当前集合大小小于 end(20)，说明没有更多数据了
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
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {
        if (tabIndex == 0) {  //集装箱运输
            // Advances to the next page before the request. With page size 20, start goes 1, 21,
            // 41, and the end index sent is 40, then 60.
            start += end;
            // Remembers the start this request used, so the error handler can tell whether a later
            // call already moved it.
            final int boxStart = start;
            TNRequestPromise.get("nonbatch", this)
                    .addParam("service", "portal_getLdgtContainerHotRoad")
                    .addParam("start", start)
                    .addParam("end", start + end - 1)
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String json) {
                            List<WuliuBoxBean> boxBeanList = JSONArray.parseArray(json, WuliuBoxBean.class);
                            // A full page of 20 leaves load-more enabled; the next request may
                            // then return zero rows, which ends paging.
                            if (boxBeanList.size() < end) {  //如果当前集合大小小于 end(20)，说明没有更多数据了
                                swipeRecycleFragment.setNoMoreData(true);
                            } else {
                                swipeRecycleFragment.setNoMoreData(false);
                            }
                            // Only the new page is handed to the fragment; the list field is not
                            // updated here.
                            swipeRecycleFragment.setMorePageData(boxBeanList);
                            return null;
                        }
                    })
                    .error(new TPromise.OnError() {
                        @Override
                        public void onError(Exception e) {
                            // On failure, rolls start back one page only if nothing moved it
                            // meanwhile, so the next pull retries the same rows. A failed 21..40
                            // returns start to 1, and the retry asks for 21 again.
                            if (start == boxStart) {
                                start -= end;
                            }
                            StackHelper.printStack(e);
                        }
                    })
                    .start();
        } else {  //散船运输
            // Same paging as the container branch, run against the bulk-ship service.
            start += end;
            final int shipStart = start;
            TNRequestPromise.get("nonbatch", this)
                    .addParam("service", "portal_getLdgtBulkHotRoad")
                    .addParam("start", start)
                    .addParam("end", start + end - 1)
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String json) {
                            List<WuliuShipBean> shipBeanList = JSONArray.parseArray(json, WuliuShipBean.class);
                            if (shipBeanList.size() < end) {  //如果当前集合大小小于 end(20)，说明没有更多数据了
                                swipeRecycleFragment.setNoMoreData(true);
                            } else {
                                swipeRecycleFragment.setNoMoreData(false);
                            }
                            swipeRecycleFragment.setMorePageData(shipBeanList);
                            return null;
                        }
                    })
                    .error(new TPromise.OnError() {
                        @Override
                        public void onError(Exception e) {
                            if (start == shipStart) {
                                start -= end;
                            }
                            StackHelper.printStack(e);
                        }
                    })
                    .start();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel in, ClassLoader classLoader) {

    }

    @Override
    public List<Object> onSelect(String text, int index) {
        // Stores the tab and resets paging first, so a later load-more asks the new tab's service
        // for rows from 21.
        tabIndex = index;
        start = 1;
        end = 20;
        if (index == 0) {  //集装箱运输
            TNRequestPromise.get("nonbatch", this)
                    .addParam("service", "portal_getLdgtContainerHotRoad")
                    .addParam("start", start)
                    .addParam("end", end)
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String json) {
                            boxBeen = JSONArray.parseArray(json, WuliuBoxBean.class);
                            if (boxBeen.size() < end) {  //如果当前集合大小小于 end(20)，说明没有更多数据了
                                swipeRecycleFragment.setNoMoreData(true);
                            } else {
                                swipeRecycleFragment.setNoMoreData(false);
                            }
                            // Hands the new rows to the fragment together with _pos, the index
                            // just after the tab bar.
                            swipeRecycleFragment.replaceData(boxBeen, _pos);
                            return null;
                        }
                    })
                    .error(new TPromise.OnError() {
                        @Override
                        public void onError(Exception e) {
                            // Failures are only logged; replaceData is not called, so nothing on
                            // screen is swapped.
                            StackHelper.printStack(e);
                        }
                    })
                    .start();
        } else {  //散船运输
            TNRequestPromise.get("nonbatch", this)
                    .addParam("service", "portal_getLdgtBulkHotRoad")
                    .addParam("start", start)
                    .addParam("end", end)
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String json) {
                            shipBeen = JSONArray.parseArray(json, WuliuShipBean.class);
                            if (shipBeen.size() < end) {  //如果当前集合大小小于 end(20)，说明没有更多数据了
                                swipeRecycleFragment.setNoMoreData(true);
                            } else {
                                swipeRecycleFragment.setNoMoreData(false);
                            }
                            swipeRecycleFragment.replaceData(shipBeen, _pos);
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
        // Returns at once with the list built by getPageData. The new tab's rows arrive later
        // through replaceData and are never added to this list.
        return list;
    }
}
