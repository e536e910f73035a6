/*
 * Shows a paged, searchable list of the customer's logistics consignment records under a
 * four-title tab bar, all fetched from the "ebp_getLogisticsConsignRecords" service. getPageData
 * builds the list with the tab bar at index 0 and loads the first 20 rows. onSelect and the
 * toolbar search replace those rows for a new tab or new search text, and getMoreData appends the
 * next page. start, end, tabIndex and searchedText are shared paging state that each of these
 * resets or advances, and custInfoDTO, read in onCreate, supplies the custNo that every request
 * needs. Typed search text arrives through onFormEvent, and a row tap arrives through
 * onQueryCodeEvent and opens the detail page.
 */
package com.example.nframe.page.wuliu;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.bean.util.TabBean;
import com.fenrivan.beanview.fragments.SwipeRecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.event.FormEvent;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.view.TabTitleView;
import com.example.nframe.R;
import com.example.nframe.bean.wuliu.EntrustItemBean;
import com.example.nframe.toolbar.SearchBarView;
import com.example.nframe.toolbar.bean.SearchBar;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.fenrivan.http.TRequestPromise;
import com.galvedor.gateway.client.dto.CustInfoDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the tab bar's select listener: getPageData hands this instance to the TabBean, so
 * tab taps call onSelect.
 */
public class EntrustPageMaker extends PageDataMaker implements TabTitleView.OnSelectListener {

    /**
     * Loaded once in onCreate. Every request reads getCustNo() from it, so requests need onCreate
     * to have run and the stored login info to exist.
     */
    private CustInfoDTO custInfoDTO;
    //起止条数
    private int start, end;
    /**
     * Latest text typed into the search box, updated by onFormEvent on each "search" form event.
     * It only reaches a request when the search button copies it into searchedText.
     */
    private String contractId = "";
    // Text of the last search applied to the list, sent again by getMoreData
    private String searchedText = "";
    //数据在列表中的起始位置（标签栏之后）
    private int _pos;
    /**
     * Backing list for the fragment, with the tab bar at index 0 and rows after it. It is rebuilt
     * by each getPageData call and returned by onSelect.
     */
    private List<Object> list;
    /**
     * Recreated on each getPageData with current set to tabIndex, so a reload keeps the selected
     * tab highlighted.
     */
    private TabBean tabBean;
    /**
     * Created lazily by getFragment. Every response callback writes to it, so getFragment must
     * have run before any request completes.
     */
    private SwipeRecycleFragment swipeRecycleFragment;
    /**
     * Selected tab, 0 to 3. Tab 0 sends no loaStatus; any other value is sent as loaStatus to
     * filter by status.
     */
    private int tabIndex;

    @Override
    public void onCreate() {
        // Registering here and unregistering in onDestroy bounds the window in which form and
        // query-code events reach this maker.
        BusProvider.register(this);
        // The DTO is read back from the "loginInfo" preferences under the "custInfo" key.
        custInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "custInfo", CustInfoDTO.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }

    @Override
    public void onToolBarSetter() {
        SearchBar searchBar = new SearchBar();
        searchBar.setEdtHint("请输入委托单关键字");
        // The key "search" must match the check in onFormEvent, which is how typed text lands in
        // contractId.
        searchBar.setKey("search");
        searchBar.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        searchBar.setSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A search restarts paging at rows 1 to 20 and records the text, so later
                // getMoreData pages keep the same filter.
                start = 1;
                end = 20;
                searchedText = contractId;
                // This mirrors the getPageData request but adds searchValue, which is the text
                // just copied into searchedText.
                TRequestPromise request = TNRequestPromise.get("nonbatch", EntrustPageMaker.this)
                        .addParam("service", "ebp_getLogisticsConsignRecords")
                        .addParam("custNo", custInfoDTO.getCustNo())
                        .addParam("start", start);
                // The first tab lists every status; the others filter by their own.
                if (tabIndex != 0) {
                    request.addParam("loaStatus", tabIndex);
                }
                request.addParam("searchValue", contractId)
                        .addParam("end", end)
                        .showLoading()
                        .then(new TPromise.OnJsonResolve() {
                            @Override
                            public Object onResolve(String arg) {
                                // Only "success" and "error" are handled. Any other result value
                                // leaves the list untouched and shows nothing.
                                Map<String, Object> result = JSON.parseObject(arg);
                                if ("success".equals(result.get("result"))) {
                                    // responseInfos is serialized again and parsed as
                                    // EntrustItemBean rows. Each row is tagged "clickItem" so a
                                    // tap on it reaches onQueryCodeEvent.
                                    List<EntrustItemBean> itemBeen = JSON.parseArray(JSON.toJSONString(result.get("responseInfos")), EntrustItemBean.class);
                                    for (EntrustItemBean bean : itemBeen) {
                                        bean.setQueryCode("clickItem");
                                    }
                                    // A short page means the server has no further rows. For
                                    // example, 13 results is fewer than 20 and turns load-more
                                    // off, while exactly 20 leaves it on.
                                    if (itemBeen.size() < end) {
                                        swipeRecycleFragment.setNoMoreData(true);
                                    } else {
                                        swipeRecycleFragment.setNoMoreData(false);
                                    }
                                    // Rows are replaced starting at _pos (1), so the tab bar at
                                    // index 0 survives the search.
                                    swipeRecycleFragment.replaceData(itemBeen, _pos);
                                } else if ("error".equals(result.get("result"))) {
                                    AttrGet.showToast(String.valueOf(result.get("message")));
                                }
                                return null;
                            }
                        })
                        .error(new TPromise.OnError() {
                            @Override
                            public void onError(Exception ex) {
                                // Request failures are only logged, and the list keeps its
                                // previous rows.
                                StackHelper.printStack(ex);
                            }
                        })
                        .start();
            }
        });

        // Builds the toolbar view from the SearchBar bean inside the manager's toolbar parent and
        // installs it.
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(searchBar, SearchBarView.class, toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // Created once and reused, so the same fragment receives data across reloads, searches and
        // tab changes.
        if (swipeRecycleFragment == null) {
            swipeRecycleFragment = (SwipeRecycleFragment) new SwipeRecycleFragment().setPageDataMaker(this);
        }
        return swipeRecycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // A full reload resets paging to rows 1 to 20 and clears the remembered search, so neither
        // this request nor later getMoreData pages filter by text.
        start = 1;
        end = 20;
        searchedText = "";
        list = new ArrayList<>();
        tabBean = new TabBean();
        tabBean.setCurrent(tabIndex);
        // Tab order fixes the index sent as loaStatus. The first title is index 0 and sends none;
        // the next three send 1, 2 and 3.
        String titlelist[] = {"全部", "等待确认", "已确认", "已驳回"};
        tabBean.setTitles(titlelist);
        tabBean.setOnSelectListener(this);
        list.add(tabBean);
        // _pos becomes 1, the index of the first data row after the tab bar.
        _pos = list.size();
        // Both branches send the same request, except that a non-zero tab adds loaStatus =
        // tabIndex. No searchValue is sent on a full reload.
        if (tabIndex == 0) {
            TNRequestPromise.get("nonbatch", this)
                    .addParam("service", "ebp_getLogisticsConsignRecords")
                    .addParam("custNo", custInfoDTO.getCustNo())
                    .addParam("start", start)
                    .addParam("end", end)
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String arg) {
                            Map<String, Object> result = JSON.parseObject(arg);
                            if ("success".equals(result.get("result"))) {
                                List<EntrustItemBean> itemBeen = JSON.parseArray(JSON.toJSONString(result.get("responseInfos")), EntrustItemBean.class);
                                for (EntrustItemBean bean : itemBeen) {
                                    bean.setQueryCode("clickItem");
                                }
                                // Rows are appended after the tab bar before the whole list is
                                // handed to the fragment.
                                list.addAll(itemBeen);
                                if (itemBeen.size() < end) {
                                    swipeRecycleFragment.setNoMoreData(true);
                                } else {
                                    swipeRecycleFragment.setNoMoreData(false);
                                }
                                swipeRecycleFragment.setPageData(list);
                            } else if ("error".equals(result.get("result"))) {
                                AttrGet.showToast(String.valueOf(result.get("message")));
                                // The list still holds the tab bar, and it is shown even on an
                                // error reply so the tabs stay usable.
                                swipeRecycleFragment.setPageData(list);
                            }
                            return null;
                        }
                    })
                    .error(new TPromise.OnError() {
                        @Override
                        public void onError(Exception ex) {
                            // On a request failure nothing is handed to the fragment; only the
                            // stack is printed.
                            StackHelper.printStack(ex);
                        }
                    })
                    .start();
        } else {
            TNRequestPromise.get("nonbatch", this)
                    .addParam("service", "ebp_getLogisticsConsignRecords")
                    .addParam("custNo", custInfoDTO.getCustNo())
                    .addParam("start", start)
                    .addParam("loaStatus", tabIndex)
                    .addParam("end", end)
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String arg) {
                            Map<String, Object> result = JSON.parseObject(arg);
                            if ("success".equals(result.get("result"))) {
                                List<EntrustItemBean> itemBeen = JSON.parseArray(JSON.toJSONString(result.get("responseInfos")), EntrustItemBean.class);
                                for (EntrustItemBean bean : itemBeen) {
                                    bean.setQueryCode("clickItem");
                                }
                                list.addAll(itemBeen);
                                if (itemBeen.size() < end) {
                                    swipeRecycleFragment.setNoMoreData(true);
                                } else {
                                    swipeRecycleFragment.setNoMoreData(false);
                                }
                                swipeRecycleFragment.setPageData(list);
                            } else if ("error".equals(result.get("result"))) {
                                AttrGet.showToast(String.valueOf(result.get("message")));
                                swipeRecycleFragment.setPageData(list);
                            }
                            return null;
                        }
                    })
                    .error(new TPromise.OnError() {
                        @Override
                        public void onError(Exception ex) {
                            StackHelper.printStack(ex);
                        }
                    })
                    .start();
        }
    }

    /**
     * Appends the next 20 rows for the current tab. The last searched text is sent again here.
     */
    @Override
    public void getMoreData(IDataTrans iDataTrans) {
        if (tabIndex == 0) {
            // Advances the window by one page. Starting from start=1 and end=20, the first call
            // asks for start 21 and end 21+20-1=40, and the next call asks for 41 to 60. end
            // itself stays 20 as the page size.
            start += end;
            // searchValue is sent here, so paging after a search keeps filtering by searchedText.
            // After a reload or tab change that text is empty.
            TNRequestPromise.get("nonbatch", EntrustPageMaker.this)
                    .addParam("service", "ebp_getLogisticsConsignRecords")
                    .addParam("custNo", custInfoDTO.getCustNo())
                    .addParam("start", start)
                    .addParam("searchValue", searchedText)
                    .addParam("end", start + end - 1)
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String arg) {
                            Map<String, Object> result = JSON.parseObject(arg);
                            if ("success".equals(result.get("result"))) {
                                List<EntrustItemBean> itemBeen = JSON.parseArray(JSON.toJSONString(result.get("responseInfos")), EntrustItemBean.class);
                                for (EntrustItemBean bean : itemBeen) {
                                    bean.setQueryCode("clickItem");
                                }
                                // end is still 20 here, so the short-page test compares against
                                // the page size, not the requested end index.
                                if (itemBeen.size() < end) {
                                    swipeRecycleFragment.setNoMoreData(true);
                                } else {
                                    swipeRecycleFragment.setNoMoreData(false);
                                }
                                // New rows are appended to what the fragment already holds instead
                                // of replacing it.
                                swipeRecycleFragment.setMorePageData(itemBeen);
                            } else if ("error".equals(result.get("result"))) {
                                AttrGet.showToast(String.valueOf(result.get("message")));
                            }
                            return null;
                        }
                    })
                    .error(new TPromise.OnError() {
                        @Override
                        public void onError(Exception ex) {
                            // Rolls start back so the next load-more retries the same page instead
                            // of skipping it.
                            start -= end;
                            StackHelper.printStack(ex);
                        }
                    })
                    .start();
        } else {
            // Same window step as the branch above, plus loaStatus = tabIndex to keep the status
            // filter.
            start += end;
            TNRequestPromise.get("nonbatch", EntrustPageMaker.this)
                    .addParam("service", "ebp_getLogisticsConsignRecords")
                    .addParam("custNo", custInfoDTO.getCustNo())
                    .addParam("start", start)
                    .addParam("loaStatus", tabIndex)
                    .addParam("searchValue", searchedText)
                    .addParam("end", start + end - 1)
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String arg) {
                            Map<String, Object> result = JSON.parseObject(arg);
                            if ("success".equals(result.get("result"))) {
                                List<EntrustItemBean> itemBeen = JSON.parseArray(JSON.toJSONString(result.get("responseInfos")), EntrustItemBean.class);
                                for (EntrustItemBean bean : itemBeen) {
                                    bean.setQueryCode("clickItem");
                                }
                                if (itemBeen.size() < end) {
                                    swipeRecycleFragment.setNoMoreData(true);
                                } else {
                                    swipeRecycleFragment.setNoMoreData(false);
                                }
                                swipeRecycleFragment.setMorePageData(itemBeen);
                            } else if ("error".equals(result.get("result"))) {
                                AttrGet.showToast(String.valueOf(result.get("message")));
                            }
                            return null;
                        }
                    })
                    .error(new TPromise.OnError() {
                        @Override
                        public void onError(Exception ex) {
                            // Undoes the start advance from above so a retry asks for the same
                            // rows.
                            start -= end;
                            StackHelper.printStack(ex);
                        }
                    })
                    .start();
        }
    }

    /**
     * Nothing is written to or read from the parcel, so paging state, tab and search text are not
     * carried across a parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel in, ClassLoader loader) {

    }


    /**
     * Called by the tab bar with the chosen index. The new tab is stored, paging is reset to rows
     * 1 to 20 and the search is cleared before the first page for that tab is requested.
     */
    @Override
    public List<Object> onSelect(String key, int val) {
        tabIndex = val;
        start = 1;
        end = 20;
        searchedText = "";
        //0  全部
        if (val == 0) {
            TNRequestPromise.get("nonbatch", this)
                    .addParam("service", "ebp_getLogisticsConsignRecords")
                    .addParam("custNo", custInfoDTO.getCustNo())
                    .addParam("start", start)
                    .addParam("end", end)
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String arg) {
                            Map<String, Object> result = JSON.parseObject(arg);
                            if ("success".equals(result.get("result"))) {
                                List<EntrustItemBean> itemBeen = JSON.parseArray(JSON.toJSONString(result.get("responseInfos")), EntrustItemBean.class);
                                for (EntrustItemBean bean : itemBeen) {
                                    bean.setQueryCode("clickItem");
                                }
                                if (itemBeen.size() < end) {
                                    swipeRecycleFragment.setNoMoreData(true);
                                } else {
                                    swipeRecycleFragment.setNoMoreData(false);
                                }
                                // The rows after the tab bar are replaced, so switching tabs
                                // discards the previous tab's rows.
                                swipeRecycleFragment.replaceData(itemBeen, _pos);
                            } else if ("error".equals(result.get("result"))) {
                                AttrGet.showToast(String.valueOf(result.get("message")));
                            }
                            return null;
                        }
                    })

                    .error(new TPromise.OnError() {
                        @Override
                        public void onError(Exception ex) {
                            StackHelper.printStack(ex);
                        }
                    })
                    .start();
            //1  等待确认
        } else if (1 == val) {
            TNRequestPromise.get("nonbatch", this)
                    .addParam("service", "ebp_getLogisticsConsignRecords")
                    .addParam("custNo", custInfoDTO.getCustNo())
                    .addParam("start", start)
                    .addParam("loaStatus", "1")
                    .addParam("end", end)
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String arg) {
                            Map<String, Object> result = JSON.parseObject(arg);
                            if ("success".equals(result.get("result"))) {
                                List<EntrustItemBean> itemBeen = JSON.parseArray(JSON.toJSONString(result.get("responseInfos")), EntrustItemBean.class);
                                for (EntrustItemBean bean : itemBeen) {
                                    bean.setQueryCode("clickItem");
                                }
                                if (itemBeen.size() < end) {
                                    swipeRecycleFragment.setNoMoreData(true);
                                } else {
                                    swipeRecycleFragment.setNoMoreData(false);
                                }
                                swipeRecycleFragment.replaceData(itemBeen, _pos);
                            } else if ("error".equals(result.get("result"))) {
                                AttrGet.showToast(String.valueOf(result.get("message")));

                            }
                            return null;
                        }
                    })

                    .error(new TPromise.OnError() {
                        @Override
                        public void onError(Exception ex) {
                            StackHelper.printStack(ex);
                        }
                    })
                    .start();
        }
        // 2  已确认
        else if (2 == val) {
            TNRequestPromise.get("nonbatch", this)
                    .addParam("service", "ebp_getLogisticsConsignRecords")
                    .addParam("custNo", custInfoDTO.getCustNo())
                    .addParam("start", start)
                    .addParam("loaStatus", "2")
                    .addParam("end", end)
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String arg) {
                            Map<String, Object> result = JSON.parseObject(arg);
                            if ("success".equals(result.get("result"))) {
                                List<EntrustItemBean> itemBeen = JSON.parseArray(JSON.toJSONString(result.get("responseInfos")), EntrustItemBean.class);
                                for (EntrustItemBean bean : itemBeen) {
                                    bean.setQueryCode("clickItem");
                                }
                                if (itemBeen.size() < end) {
                                    swipeRecycleFragment.setNoMoreData(true);
                                } else {
                                    swipeRecycleFragment.setNoMoreData(false);
                                }
                                swipeRecycleFragment.replaceData(itemBeen, _pos);
                            } else if ("error".equals(result.get("result"))) {
                                AttrGet.showToast(String.valueOf(result.get("message")));
                            }
                            return null;
                        }
                    })

                    .error(new TPromise.OnError() {
                        @Override
                        public void onError(Exception ex) {
                            StackHelper.printStack(ex);
                        }
                    })
                    .start();
        }
        // 3  已驳回
        else if (3 == val) {
            TNRequestPromise.get("nonbatch", this)
                    .addParam("service", "ebp_getLogisticsConsignRecords")
                    .addParam("custNo", custInfoDTO.getCustNo())
                    .addParam("start", start)
                    .addParam("loaStatus", "3")
                    .addParam("end", end)
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String arg) {
                            Map<String, Object> result = JSON.parseObject(arg);
                            if ("success".equals(result.get("result"))) {
                                List<EntrustItemBean> itemBeen = JSON.parseArray(JSON.toJSONString(result.get("responseInfos")), EntrustItemBean.class);
                                for (EntrustItemBean bean : itemBeen) {
                                    bean.setQueryCode("clickItem");
                                }
                                if (itemBeen.size() < end) {
                                    swipeRecycleFragment.setNoMoreData(true);
                                } else {
                                    swipeRecycleFragment.setNoMoreData(false);
                                }
                                swipeRecycleFragment.replaceData(itemBeen, _pos);
                            } else if ("error".equals(result.get("result"))) {
                                AttrGet.showToast(String.valueOf(result.get("message")));
                            }
                            return null;
                        }
                    })

                    .error(new TPromise.OnError() {
                        @Override
                        public void onError(Exception ex) {
                            StackHelper.printStack(ex);
                        }
                    })
                    .start();
        }
        // This is the list built by the last getPageData. The requests above complete later and
        // update the fragment directly.
        return list;
    }


    @Override
    protected void onQueryCodeEvent(QueryCodeEvent event) {
        // Every response handler tags its rows with the "clickItem" query code, so a row tap
        // arrives here with its EntrustItemBean as the event parameter.
        if ("clickItem".equals(event.getQueryCode())) {
            EntrustItemBean bean = (EntrustItemBean) event.getParam();
            // Opens the detail page with the tapped row's bean set as its base bean.
            pageManager.jumpTo(getPageDataMaker(EntrusContentPageMaker.class).setBaseBean(bean));
        }
    }

    @Override
    protected void onFormEvent(FormEvent event) {
        // Every form event value is logged, but only the "search" key, set on the toolbar's
        // SearchBar, updates contractId.
        SuperLog.e(event.getValue());
        if ("search".equals(event.getKey())) {
            // String.valueOf stores a null value as the text "null".
            contractId = String.valueOf(event.getValue());
        }
    }
}
