/*
 * Shows a filterable, paged list of the user's contract orders. onCreate puts a three-tab filter
 * bar into the header list and registers on the event bus. getFragment creates the list fragment.
 * getPageData first loads the variety choices and then the first page of results. The keyword
 * search, the date-range dialog and the tab dropdowns each write to shared filter fields, then
 * request page one again with replaceData. getMoreData appends the next window. Every list request
 * calls the service ebp_getGWXList, and every response handler uses swipeRecycleFragment, so
 * getFragment must run before any request resolves.
 */
package com.example.nframe.page.gangtong;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.bean.util.TabCustomBaseBean;
import com.fenrivan.beanview.bean.util.TabCustomBean;
import com.fenrivan.beanview.fragments.SwipeRecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.database.CacheProvider;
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
import com.fenrivan.view.dialog.ConfirmDialog;
import com.fenrivan.view.dialog.DatePicker;
import com.fenrivan.view.dialog.ShowContentView;
import com.fenrivan.view.dialog.ShowViewDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.DropTextBean;
import com.example.nframe.bean.gangtong.ExpandableItemBean;
import com.example.nframe.bean.gangtong.OrderListItemBean;
import com.example.nframe.bean.gangtong.TimeSelectBean;
import com.example.nframe.beanview.gangtong.TimeSelectBeanView;
import com.example.nframe.event.OrderOkEvent;
import com.example.nframe.toolbar.SearchBarView;
import com.example.nframe.toolbar.bean.SearchBar;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.gateway.client.dto.CustInfoDTO;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The class is its own listener three times over: a tab click opens a dropdown (OnSelect),
 * choosing an item applies that filter (onSelect), and closing the dropdown resets the tab
 * (onDismiss).
 */
public class HomeMyContractPageMaker extends PageDataMaker implements TabCustomBean.OnSelectListener, DialogInterface.OnDismissListener, DropViewPage.OnSelectListener {
    /**
     * Header items shown above the results. After onCreate it holds only the tab bar bean, so its
     * size is 1.
     */
    private List<Object> list;
    private SwipeRecycleFragment swipeRecycleFragment;
    /**
     * Count of header items, copied from list.size() when the first page loads. It is passed with
     * every replaceData call and stays 0 until getPageData's variety request resolves.
     */
    private int ops;
    /**
     * Raw variety records from ebp_getLDGTSubVarietyInfo. They are mapped into the variety
     * dropdown entries.
     */
    private List<ExpandableItemBean> varietyDate;
    /**
     * Entries for the variety dropdown (tab 1). The first entry is the catch-all item with an
     * empty id, followed by one entry per record in varietyDate.
     */
    private List<DropTextBean> variety;
    private List<DropTextBean> status;
    /**
     * First row index of the current window. It starts at 1 and moves forward by pagesize in
     * getMoreData, so it is a row offset, not a page number.
     */
    private int page;
    /**
     * Rows per window. It is always reset to 20 before a fresh request.
     */
    private int pagesize;
    /**
     * The filter fields below start as empty strings and are always sent, so an unset filter goes
     * to the server as "".
     */
    private String listCustNo = "";
    private String search = "";
    /**
     * Dates use the form yyyy-MM-dd. The empty string means no date has been chosen, and the date
     * code tests for it with equals("").
     */
    private String startDate = "";
    private String endDate = "";
    private String orderType = "";
    private String varietyId = "";
    private String transDirect = "";
    /**
     * Sort column. It stays empty until a price order is picked on tab 2, which sets it to
     * "list_price".
     */
    private String order = "";
    private CustInfoDTO custInfo;
    private TabCustomBean tabCustomBean;
    /**
     * The tab bean whose dropdown is open. onDismiss and onSelect read it, so OnSelect must have
     * stored it first.
     */
    private TabCustomBaseBean selectDropBean;
    /**
     * One slot per tab, indexed 0–2, holding the item currently marked as selected in that tab's
     * dropdown.
     */
    private DropTextBean[] selDropTextBeans;
    private ShowContentView dropDialog;
    /**
     * Today's date, captured once in onCreate. Both date pickers open on this date, whatever was
     * picked before.
     */
    private int year;
    private int month;
    private int day;
    private int startTime;
    private int endtTime;


    /**
     * Returns this so it can be chained when the page is built. It must be called before
     * getPageData for the first request to use it.
     */
    public HomeMyContractPageMaker setListCustNo(String listCustNo) {
        this.listCustNo = listCustNo;
        return this;
    }

    /**
     * Also chainable. Tab 0 later overwrites this value with the chosen item's id.
     */
    public HomeMyContractPageMaker setTransDirect(String transDirect) {
        this.transDirect = transDirect;
        return this;
    }


    @Override
    public void onCreate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based. This value is passed to the picker unchanged, and only the
        // picker callbacks add 1 when formatting.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        tabCustomBean = new TabCustomBean();
        selDropTextBeans = new DropTextBean[3];
        // Loads the customer record from the cache under the key "custInfo".
        custInfo = CacheProvider.getObject("custInfo", CustInfoDTO.class);
        // Registering on the bus lets onOrderOk receive OrderOkEvent posts.
        BusProvider.register(this);
        list = new ArrayList<>();
        // The order of the three labels fixes the tab indexes that OnSelect and onSelect switch
        // on: 0 is trade type, 1 is variety, 2 is price.
        tabCustomBean.setStrings(new String[]{"交易类型", "品种", "价格"});
        tabCustomBean.setMyListener(this);
        // The tab bar becomes the first header row. getPageData later hands this same list to the
        // fragment.
        list.add(tabCustomBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onToolBarSetter() {
        SearchBar searchBar = new SearchBar();
        searchBar.setEdtHint("请输入挂单关键字");
        searchBar.setRightBtn("日期");
        // The key "search" is what onFormEvent matches. Through it, typing in the field keeps the
        // search field current before either search trigger fires.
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
                // Only the IME search action triggers a query. Any other action returns false, so
                // the keyboard's default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    SuperLog.e("^^^");
                    // A new search always restarts at window 1–20, discarding any paging done by
                    // getMoreData.
                    page = 1;
                    pagesize = 20;
                    TNRequestPromise.get("nonbatch", HomeMyContractPageMaker.this).addParam("service", "ebp_getGWXList")
                            .addParam("listCustNo", listCustNo)
                            .addParam("start", page)
                            .addParam("end", pagesize)
                            .addParam("orderType", orderType)
                            .addParam("varietyId", varietyId)
                            .addParam("order", order)
                            .addParam("transDirect", transDirect)
                            .addParam("keyword", search)
                            .showLoading()
                            .then(new TPromise.OnJsonResolve() {
                                @Override
                                public Object onResolve(String s) {

                                    List<OrderListItemBean> listItemBeen = JSON.parseArray(s, OrderListItemBean.class);

                                    // Each result is tagged with the click query code and the
                                    // flag. Rows are tagged this way in every load path, except
                                    // that onSelect skips the flag.
                                    for (OrderListItemBean itemBean : listItemBeen
                                            ) {
                                        itemBean.setQueryCode("mycontractClickCode");
                                        itemBean.setFlag(true);
                                    }
                                    // A short response marks the end of the data. For example, 13
                                    // rows against a pagesize of 20 disables loading more, while
                                    // exactly 20 leaves it enabled.
                                    swipeRecycleFragment.setNoMoreData(listItemBeen.size() < pagesize);
                                    swipeRecycleFragment.replaceData(listItemBeen, ops);
                                    return null;
                                }
                            }).error(new TPromise.OnError() {
                        @Override
                        public void onError(Exception e) {
                            StackHelper.printStack(e);
                        }
                    }).start();
                    return true;
                }
                return false;
            }
        });
        searchBar.setSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查询
                page = 1;
                pagesize = 20;
                // Sends the same request as the keyboard search action, so the button and the IME
                // key give identical results.
                TNRequestPromise.get("nonbatch", HomeMyContractPageMaker.this).addParam("service", "ebp_getGWXList")
                        .addParam("listCustNo", listCustNo)
                        .addParam("start", page)
                        .addParam("end", pagesize)
                        .addParam("orderType", orderType)
                        .addParam("varietyId", varietyId)
                        .addParam("order", order)
                        .addParam("transDirect", transDirect)
                        .addParam("keyword", search)
                        .showLoading()
                        .then(new TPromise.OnJsonResolve() {
                            @Override
                            public Object onResolve(String s) {

                                List<OrderListItemBean> listItemBeen = JSON.parseArray(s, OrderListItemBean.class);

                                for (OrderListItemBean itemBean : listItemBeen
                                        ) {
                                    itemBean.setQueryCode("mycontractClickCode");
                                    itemBean.setFlag(true);

                                }
                                swipeRecycleFragment.setNoMoreData(listItemBeen.size() < pagesize);
                                swipeRecycleFragment.replaceData(listItemBeen, ops);
                                return null;
                            }
                        }).error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                    }
                }).start();

            }
        });
        searchBar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择日期条件
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                final TimeSelectBean timeSelectBean = new TimeSelectBean();
                // Shows the placeholder prompt when no date is stored, and the stored value
                // otherwise. This way, reopening the dialog shows the earlier choice.
                if (startDate.equals("")) {
                    timeSelectBean.setStartTiem("请设置开始时间");
                } else {
                    timeSelectBean.setStartTiem(startDate);
                }
                if (endDate.equals("")) {
                    timeSelectBean.setEndTime("请设置结束时间");
                } else {
                    timeSelectBean.setEndTime(endDate);
                }
                timeSelectBean.setStartClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The callback's year, month and date parameters shadow the fields of the
                        // same names. Inside it, month is the picker's zero-based month.
                        DialogHelper.showDatePicker(AttrGet.getContext(), new DatePicker.Option().setCurrent(year, month, day), new DatePicker.OnSelectDateListener() {
                            @Override
                            public void onSelect(int year, int month, int date) {
                                SuperLog.e("year" + year + "month" + (month + 1) + "date" + date);
                                try {
                                    String mot, da;
                                    // Pads to two digits so the string parses and sorts
                                    // consistently. Month index 2 becomes "03" and day 7 becomes
                                    // "07", while month index 10 becomes "11".
                                    if (month + 1 < 10) {
                                        mot = "0" + (month + 1);
                                    } else {
                                        mot = String.valueOf((month + 1));

                                    }
                                    if (date < 10) {
                                        da = "0" + date;
                                    } else {
                                        da = String.valueOf(date);
                                    }

                                    String newStart = year + "-" + mot + "-" + da;

                                    // The new start is parsed first so it can be compared with an
                                    // existing end date before it is accepted.
                                    Date s1 = sdf.parse(newStart);

                                    if (!endDate.equals("")) {

                                        Date end = sdf.parse(endDate);
                                        // The comparison is strict, so a start equal to the end
                                        // date is accepted. Only a start after the end is
                                        // rejected, and then startDate is left unchanged.
                                        if (end.getTime() < s1.getTime()) {

                                            AttrGet.showToast("开始日期必须小于结束日期");
                                            return;
                                        }
                                    }
                                    // startDate is committed and shown only after the check
                                    // passes.
                                    startDate = newStart;
                                    timeSelectBean.setStartTiem(startDate);
                                    SuperLog.e(startTime);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                });

                timeSelectBean.setEndClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogHelper.showDatePicker(AttrGet.getContext(), new DatePicker.Option().setCurrent(year, month, day), new DatePicker.OnSelectDateListener() {
                            @Override
                            public void onSelect(int year, int month, int date) {
                                SuperLog.e("year" + year + "month" + (month + 1) + "date" + date);
                                try {
                                    String mot, da;
                                    if (month + 1 < 10) {
                                        mot = "0" + (month + 1);
                                    } else {
                                        mot = String.valueOf((month + 1));

                                    }
                                    if (date < 10) {
                                        da = "0" + date;
                                    } else {
                                        da = String.valueOf(date);
                                    }
                                    // An end date can only be set after a start date. Otherwise
                                    // the choice is dropped with a toast.
                                    if (startDate.equals("")) {
                                        AttrGet.showToast("请先设置开始日期");
                                    } else {
                                        // endDate is assigned before the check so it can be
                                        // parsed. On a failed check it is cleared back to "", so a
                                        // rejected end date wipes out any earlier valid one.
                                        endDate = year + "-" + mot + "-" + da;
                                        Date s = sdf.parse(startDate);
                                        Date end = sdf.parse(endDate);
                                        // The start and end may be equal. Only an end earlier than
                                        // the start is refused.
                                        if (end.getTime() < s.getTime()) {
                                            AttrGet.showToast("结束日期必须大于开始日期");
                                            endDate = "";
                                        } else {

                                            endDate = year + "-" + mot + "-" + da;
                                            timeSelectBean.setEndTime(endDate);
                                        }
                                    }

                                    SuperLog.e(endtTime);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
                // The date fields are inflated against the fragment's root view. The confirm
                // button runs the filtered query, and the back button just closes the dialog.
                DialogHelper.showViewDialog(AttrGet.getContext(), new ShowViewDialog.Options().setLeftTitle("返回").setTitle("设置时间").setRightTitle("确定").setContent(BeanViewHelper.getBeanView(timeSelectBean, TimeSelectBeanView.class, (ViewGroup) swipeRecycleFragment.getView()).getView()), new ConfirmDialog.OnSelectListener() {
                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        // Both dates must be set before the query runs. Otherwise a toast names
                        // the missing one and the dialog stays open.
                        if(startDate.equals("")){
                            AttrGet.showToast("请设置起始日期");
                        }
                        else{
                            if (endDate.equals("")){
                                AttrGet.showToast("请设置结束日期");

                            }
                            else {
                                page = 1;
                                pagesize = 20;
                                // Of the first-page requests, only this one adds startDate and
                                // endDate. getMoreData also sends them, so later windows keep the
                                // date range.
                                TNRequestPromise.get("nonbatch", HomeMyContractPageMaker.this)
                                        .addParam("service", "ebp_getGWXList")
                                        .addParam("listCustNo", listCustNo)
                                        .addParam("start", page)
                                        .addParam("end", pagesize)
                                        .addParam("orderType", orderType)
                                        .addParam("varietyId", varietyId)
                                        .addParam("startDate", startDate)
                                        .addParam("endDate", endDate)
                                        .addParam("order",order)
                                        .addParam("transDirect", transDirect)
                                        .addParam("keyword", search)
                                        .showLoading()
                                        .then(new TPromise.OnJsonResolve() {
                                            @Override
                                            public Object onResolve(String s) {
                                                // The parsed rows are copied into a raw List before
                                                // replaceData. The rows and count are the same as in
                                                // the other handlers.
                                                List list = new ArrayList();

                                                List<OrderListItemBean> listItemBeen = JSON.parseArray(s, OrderListItemBean.class);

                                                for (OrderListItemBean itemBean : listItemBeen
                                                        ) {
                                                    itemBean.setQueryCode("mycontractClickCode");
                                                    itemBean.setFlag(true);

                                                }
                                                list.addAll(listItemBeen);
                                                swipeRecycleFragment.setNoMoreData(listItemBeen.size() < pagesize);
                                                swipeRecycleFragment.replaceData(list, ops);
                                                // The dialog closes only on a successful response.
                                                // On an error it stays open with the dates still
                                                // set.
                                                dialog.dismiss();
                                                return null;
                                            }
                                        }).error(new TPromise.OnError() {
                                    @Override
                                    public void onError(Exception e) {
                                        StackHelper.printStack(e);
                                    }
                                }).start();

                            }

                        }

                    }

                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });

            }

        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(searchBar, SearchBarView.class, toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        // Names the raw resources that this page's bean-to-view bindings are read from.
        return new int[]{R.raw.view, R.raw.view_client};
    }


    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        //获取一个fragment
        if (swipeRecycleFragment == null) {
            // Created once and cached. Every request callback dereferences this field, so it must
            // exist before results arrive.
            swipeRecycleFragment = (SwipeRecycleFragment) new SwipeRecycleFragment().setPageDataMaker(HomeMyContractPageMaker.this);
        }
        return swipeRecycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        //刷新page数据
        page = 1;
        // Pull-to-refresh resets paging to rows 1–20, just like a new search.
        pagesize = 20;


        // The variety list is fetched first. Its handler then returns the first-page list request,
        // and that request's JSON goes to the next then.
        TNRequestPromise.get("nonbatch", this).addParam("service", "ebp_getLDGTSubVarietyInfo")

                .addParam("varietyLine", "1")
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String s) {
                        // ops is 1 here, because list holds only the tab bar bean. The fragment
                        // receives the header before the results replace the rows after it.
                        ops = list.size();
                        swipeRecycleFragment.setPageData(list);

                        variety = new ArrayList<>();
                        varietyDate = JSON.parseArray(s, ExpandableItemBean.class);

                        // The catch-all variety entry has an empty id, so choosing it sends
                        // varietyId "" and removes the variety filter.
                        DropTextBean varietyDropAllBean = new DropTextBean();
                        varietyDropAllBean.setTitle("全部");
                        varietyDropAllBean.setItemId("");
                        varietyDropAllBean.setQueryCode("dropItemClick");
                        variety.add(varietyDropAllBean);

                        for (ExpandableItemBean itemBean : varietyDate
                                ) {
                            DropTextBean dropTextBean = new DropTextBean();
                            dropTextBean.setTitle(itemBean.getCodeValue());
                            dropTextBean.setItemId(itemBean.getCodeId());
                            dropTextBean.setQueryCode("dropItemClick");
                            variety.add(dropTextBean);
                        }

                        // Returning this unstarted request chains it onto the promise. The second
                        // then handler receives its response.
                        return TNRequestPromise.get("nonbatch", HomeMyContractPageMaker.this).addParam("service", "ebp_getGWXList")
                                .addParam("listCustNo", listCustNo)
                                .addParam("start", page)
                                .addParam("end", pagesize)
                                .addParam("orderType", orderType)
                                .addParam("varietyId", varietyId)
                                .addParam("order", order)
                                .addParam("transDirect", transDirect)
                                .addParam("keyword", search);

                    }
                }).then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String s) {
                List<OrderListItemBean> listItemBeen = JSON.parseArray(s, OrderListItemBean.class);

                for (OrderListItemBean itemBean : listItemBeen
                        ) {
                    itemBean.setQueryCode("mycontractClickCode");
                    itemBean.setFlag(true);
                }
                // A response shorter than pagesize turns paging off, and a full one turns it on.
                if (listItemBeen.size() < pagesize) {
                    swipeRecycleFragment.setNoMoreData(true);
                } else {
                    swipeRecycleFragment.setNoMoreData(false);
                }
                swipeRecycleFragment.replaceData(listItemBeen, ops);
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
        // The start index advances by one window. From page 1 with pagesize 20, the next call asks
        // for start 21 and end 40, then start 41 and end 60.
        page = page + pagesize;
        TNRequestPromise.get("nonbatch", this).addParam("service", "ebp_getGWXList")
                .addParam("listCustNo", listCustNo)
                .addParam("start", page)
                .addParam("orderType", orderType)
                .addParam("varietyId", varietyId)
                .addParam("transDirect", transDirect)
                .addParam("keyword", search)
                .addParam("order", order)
                .addParam("startDate", startDate)
                .addParam("endDate", endDate)
                .addParam("end", page + pagesize - 1)
                .showLoading().then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String s) {
                List<OrderListItemBean> listItemBeen = JSON.parseArray(s, OrderListItemBean.class);

                for (OrderListItemBean itemBean : listItemBeen
                        ) {
                    itemBean.setQueryCode("mycontractClickCode");
                    itemBean.setFlag(true);
                }
                if (listItemBeen.size() < pagesize) {
                    swipeRecycleFragment.setNoMoreData(true);
                } else {
                    swipeRecycleFragment.setNoMoreData(false);
                }
                // New rows are appended to the existing results rather than replacing them.
                swipeRecycleFragment.setMorePageData(listItemBeen);
                return null;
            }
        }).error(new TPromise.OnError() {
            @Override
            public void onError(Exception e) {
                StackHelper.printStack(e);
                // Rolls page back so the next scroll asks for the same failed window again,
                // instead of skipping it.
                page -= pagesize;
            }
        }).start();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {
    }

    @Override
    public void OnSelect(TabCustomBaseBean tabCustomBaseBean, int i, View view) {
        // A new dropdown is built on every tab click. Its index is the tab index, and onSelect
        // gets it back to decide which filter to change.
        DropViewPage dropViewPage = new DropViewPage(view.getContext());
        dropViewPage.setOnSelectListener(this);
        dropViewPage.setIndex(i);
        if (i == 1) {
            // The variety list takes a third of the screen height, because its length depends on
            // the server. The two fixed lists take an eighth.
            dropViewPage.setHight((int) AttrGet.getScreenHeight() / 3);
            dropViewPage.setPageData(variety);
        } else if (i == 2) {
            // Price order items carry "asc" and "desc" as ids. onSelect sends these as orderType,
            // together with order "list_price".
            List<DropTextBean> all =  new ArrayList<>();
            DropTextBean dropTextBean = new DropTextBean();
            dropTextBean.setTitle("从低到高");
            dropTextBean.setItemId("asc");
            dropTextBean.setQueryCode("dropItemClick");
            DropTextBean dropTextBean1 = new DropTextBean();
            dropTextBean1.setTitle("从高到低");
            dropTextBean1.setItemId("desc");
            dropTextBean1.setQueryCode("dropItemClick");
            all.add(dropTextBean);
            all.add(dropTextBean1);
            dropViewPage.setHight((int) AttrGet.getScreenHeight() / 8);
            dropViewPage.setPageData(all);
        } else if (i == 0) {
            // Trade type items carry ids "12" and "11", which onSelect stores in transDirect. The
            // "12" item is added first, so it appears at the top.
            List<DropTextBean> all =  new ArrayList<>();
            DropTextBean dropTextBean = new DropTextBean();
            dropTextBean.setTitle("采购");
            dropTextBean.setItemId("11");
            dropTextBean.setQueryCode("dropItemClick");
            DropTextBean dropTextBean1 = new DropTextBean();
            dropTextBean1.setTitle("销售");
            dropTextBean1.setItemId("12");
            dropTextBean1.setQueryCode("dropItemClick");
            all.add(dropTextBean1);
            all.add(dropTextBean);
            dropViewPage.setHight((int) AttrGet.getScreenHeight() / 8);
            dropViewPage.setPageData(all);
        }

        // Remembers the tab that opened this dropdown, for onDismiss and onSelect.
        selectDropBean = tabCustomBaseBean;
        dropDialog = DialogHelper.showContentViewDialog(view.getContext(), dropViewPage.getView(), view);
        // The dismiss listener fires however the dropdown closes, so the tab's open state is
        // always cleared.
        dropDialog.setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Marks the tab as closed and redraws it. The stored tab bean comes from the most recent
        // OnSelect.
        selectDropBean.setShow(false);
        selectDropBean.forceUpdate();
    }

    @Override
    public void onSelect(DropTextBean dropTextBean, int i) {
        // Every filter change restarts at rows 1–20.
        page = 1;
        pagesize = 20;

        SuperLog.e(dropTextBean.getTitle());
        SuperLog.e(i);

        // Maps the dropdown index to a filter field: 0 to transDirect, 1 to varietyId, and 2 to
        // the price sort. Any other index leaves the filters unchanged.
        if (i == 0) {
            transDirect = dropTextBean.getItemId();

        } else if (i == 1) {
            varietyId = dropTextBean.getItemId();

        } else if (i == 2) {
            order = "list_price";
            orderType = dropTextBean.getItemId();

        }

        // Keeps a single selection per tab. The earlier item is unmarked before the new one is
        // marked and stored, and i must be 0–2 to fit the array.
        if (selDropTextBeans[i] != null) {
            selDropTextBeans[i].setSelect(false);
        }
        dropTextBean.setSelect(true);
        selDropTextBeans[i] = dropTextBean;
        // The dropdown is hidden, then the tab shows the chosen title and is redrawn as closed.
        dropDialog.hide();
        selectDropBean.setText(dropTextBean.getTitle());
        selectDropBean.setShow(false);
        selectDropBean.forceUpdate();
        TNRequestPromise.get("nonbatch", HomeMyContractPageMaker.this).addParam("service", "ebp_getGWXList")
                .addParam("listCustNo", listCustNo)
                .addParam("start", page)
                .addParam("order", order)
                .addParam("end", pagesize)
                .addParam("orderType", orderType)
                .addParam("varietyId", varietyId)
                .addParam("transDirect", transDirect)
                .addParam("keyword", search)
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String s) {

                        List date = new ArrayList();

                        List<OrderListItemBean> listItemBeen = JSON.parseArray(s, OrderListItemBean.class);

                        // This handler sets only the query code on each row, not the flag.
                        for (OrderListItemBean bean : listItemBeen) {
                            bean.setQueryCode("mycontractClickCode");
                        }
                        date.addAll(listItemBeen);

                        if (listItemBeen.size() < pagesize) {
                            swipeRecycleFragment.setNoMoreData(true);
                        } else {
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        swipeRecycleFragment.replaceData(date, ops);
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
    protected void onFormEvent(@NonNull FormEvent formEvent) {
        SuperLog.e(formEvent.getValue());
        // Only the search field's key updates the keyword. The value is stored as text through
        // String.valueOf.
        if ("search".equals(formEvent.getKey())) {
            search = String.valueOf(formEvent.getValue());
        }
    }

    @Subscribe
    public void onOrderOk(OrderOkEvent formEvent) {
        //刷新page数据
        if (formEvent != null) {
            // A completed order reloads the list, but only once the fragment exists. Events that
            // arrive before getFragment are ignored.
            if (swipeRecycleFragment != null)
                swipeRecycleFragment.reload();
        }

    }
}
