/*
 * Shows a filterable, paged list of orders from the ebp_getLDGTList service, under a header row of
 * three drop-down tabs and a toolbar with keyword search and a date-range dialog. The filter
 * fields, page and pagesize are shared state. Every first-page query (initial load, search, tab
 * pick, date confirm) resets page to 1 and pagesize to 20 and replaces the rows after the header
 * at ops; getMoreData moves page forward and appends. onCreate builds the header that getPageData
 * measures into ops, and getPageData also loads the variety options the second tab shows.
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
import com.example.nframe.event.IsLoginEvent;
import com.example.nframe.event.OrderOkEvent;
import com.example.nframe.event.UpdatePressEvent;
import com.example.nframe.toolbar.SearchBarView;
import com.example.nframe.toolbar.bean.SearchBar;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.gateway.client.dto.CustInfoDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Listens for three things: header tab taps (OnSelect), the drop-down dialog closing (onDismiss)
 * and an option picked inside it (onSelect).
 */
public class MyContractPageMaker extends PageDataMaker implements TabCustomBean.OnSelectListener, DialogInterface.OnDismissListener, DropViewPage.OnSelectListener {

    private SwipeRecycleFragment swipeRecycleFragment;
    /**
     * Set in getPageData to list.size() once the header is shown; with only tabCustomBean in list
     * it is 1, so order rows start at position 1.
     */
    private int ops;//列表数据在头部之后的起始位置
    private String listCustNo = "";//客户编号
    private String portId = "";//港口编号

    //分页用
    private int page;//开始
    /**
     * Together with page it forms an inclusive row range: a first page sends start 1 and end 20,
     * and getMoreData sends start page and end page + pagesize - 1.
     */
    private int pagesize;//每页条数

    //筛选数据
    private String search = "";
    /**
     * Both dates stay empty until set in the date dialog; each picker clears its own date again
     * when the order check between them fails.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Holds the sort direction picked on the price tab, "asc" or "desc", and is sent together with
     * order.
     */
    private String orderType = "";
    /**
     * Item id from the variety tab; the 全部 option puts it back to empty.
     */
    private String varietyId = "";
    /**
     * Live direction filter sent with every list query; the first tab sets it to item id "11" or
     * "12".
     */
    private String transDirect = "";
    /**
     * Copy of the value given to setTransDirect that tab picks never change; it decides which
     * options the first tab offers.
     */
    private String fixedTransDirect = "";
    /**
     * Set to "list_price" once a price sort is picked and not cleared afterwards.
     */
    private String order = "";


    /**
     * Header row model holding the three tab titles; it is the only item put into list.
     */
    private TabCustomBean tabCustomBean;
    private List<DropTextBean> status;
    /**
     * Options for the variety tab, built in getPageData with a leading 全部 entry.
     */
    private List<DropTextBean> variety;
    private List<ExpandableItemBean> varietyDate;
    /**
     * The tab that opened the current drop-down, kept so onSelect and onDismiss can change its
     * text and open state.
     */
    private TabCustomBaseBean selectDropBean;
    /**
     * Last picked option per tab index 0 to 2, so a new pick can clear the old option's selected
     * flag.
     */
    private DropTextBean[] selDropTextBeans;
    /**
     * Header items shown above the order rows; ops is taken from its size.
     */
    private List<Object> list;

    /**
     * Date captured once in onCreate; month is zero-based as Calendar returns it, and both date
     * pickers open on this day.
     */
    private int year;
    private int month;
    private int day;
    /**
     * The drop-down dialog from the most recent tab tap, hidden again in onSelect.
     */
    private ShowContentView dropDialog;
    private int startTime;
    private int endtTime;
    /**
     * Read from the cache under the key custInfo in onCreate.
     */
    private CustInfoDTO custInfo;


    /**
     * Builder-style setters return this so they can be chained; each value is sent with every list
     * request.
     */
    public MyContractPageMaker setPortId(String portId) {
        this.portId = portId;
        return this;
    }

    public MyContractPageMaker setListCustNo(String listCustNo) {
        this.listCustNo = listCustNo;
        return this;
    }

    /**
     * Sets both the live filter and the fixed copy, so the first tab narrows to the matching
     * option; "11" offers only 采购.
     */
    public MyContractPageMaker setTransDirect(String transDirect) {
        this.transDirect = transDirect;
        this.fixedTransDirect = transDirect;
        return this;
    }

    @Override
    public void onCreate() {
        // Today's date is captured here once; later date pickers open on it.
        Calendar calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        tabCustomBean = new TabCustomBean();
        // One slot per header tab, matching the three titles given to tabCustomBean.
        selDropTextBeans = new DropTextBean[3];
        custInfo = CacheProvider.getObject("custInfo", CustInfoDTO.class);

        // Registration is what delivers onOrderOk and onUpdate; onDestroy unregisters.
        BusProvider.register(this);
        list = new ArrayList<>();
        tabCustomBean.setStrings(new String[]{"交易类型", "品种", "价格"});
        tabCustomBean.setMyListener(this);
        // The header is the only item in list, which makes ops 1 in getPageData.
        list.add(tabCustomBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reads the stored staff login; when it is missing or its staff number is null or empty,
        // IsLoginEvent is posted before this page leaves the bus.
        StaffInfoDTO info = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "staffInfo", StaffInfoDTO.class);
        if (info == null || info.getStaffNo() == null || "".equals(info.getStaffNo())) {
            BusProvider.post(new IsLoginEvent());
        }
        BusProvider.unregister(this);
    }

    @Override
    public void onToolBarSetter() {
        // The key "search" matches the check in onFormEvent, so typed text lands in the search
        // field for the next query.
        SearchBar searchBar = new SearchBar();
        searchBar.setEdtHint("请输入挂单关键字");
        searchBar.setRightBtn("日期");
        searchBar.setKey("search");
        searchBar.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        // Pressing the keyboard's search action runs a first-page query with the current filters;
        // returning true consumes that action, while any other action returns false and is left to
        // the default handling.
        searchBar.setSearchEdLis(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SuperLog.e("^^^");
                    // Back to the first page of 20 rows so a later getMoreData continues from
                    // here.
                    page = 1;
                    pagesize = 20;
                    TNRequestPromise.get("nonbatch", MyContractPageMaker.this)
                            .addParam("service", "ebp_getLDGTList")
                            .addParam("portId", portId)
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
                                public Object onResolve(String json) {
                                    // Each row gets query code mycontractClickCode so a tap on it
                                    // reaches onQueryCodeEvent.
                                    List<OrderListItemBean> listItemBeen = JSON.parseArray(json, OrderListItemBean.class);
                                    for (OrderListItemBean bean : listItemBeen) {
                                        bean.setQueryCode("mycontractClickCode");
                                    }
                                    // Fewer rows than pagesize marks the last page: 13 rows turn
                                    // load-more off, a full 20 keep it on.
                                    swipeRecycleFragment.setNoMoreData(listItemBeen.size() < pagesize);
                                    // Replaces the rows from position ops on, leaving the tab
                                    // header row in place.
                                    swipeRecycleFragment.replaceData(listItemBeen, ops);
                                    return null;
                                }
                            })
                            .error(new TPromise.OnError() {
                                @Override
                                public void onError(Exception ex) {
                                    StackHelper.printStack(ex);
                                }
                            }).start();
                    return true;
                }
                return false;
            }
        });
        // The same first-page query as the keyboard search action, run from the search button.
        searchBar.setSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                pagesize = 20;
                TNRequestPromise.get("nonbatch", MyContractPageMaker.this)
                        .addParam("service", "ebp_getLDGTList")
                        .addParam("portId", portId)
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
                            public Object onResolve(String json) {
                                List<OrderListItemBean> listItemBeen = JSON.parseArray(json, OrderListItemBean.class);
                                for (OrderListItemBean bean : listItemBeen) {
                                    bean.setQueryCode("mycontractClickCode");
                                }
                                swipeRecycleFragment.setNoMoreData(listItemBeen.size() < pagesize);
                                swipeRecycleFragment.replaceData(listItemBeen, ops);
                                return null;
                            }
                        })
                        .error(new TPromise.OnError() {
                            @Override
                            public void onError(Exception ex) {
                                StackHelper.printStack(ex);
                            }
                        }).start();
            }
        });
        // The 日期 button opens a dialog with start and end pickers; the query with the date range
        // runs only when 确定 is pressed with both dates set.
        searchBar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dates are stored as yyyy-MM-dd text and parsed back with this format when they
                // are compared.
                final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                final TimeSelectBean timeSelectBean = new TimeSelectBean();
                // Empty dates show prompt text in the dialog in place of a value.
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
                        // The picker opens on the date captured in onCreate, not on a date already
                        // chosen.
                        DialogHelper.showDatePicker(AttrGet.getContext(),
                                new DatePicker.Option().setCurrent(year, month, day),
                                new DatePicker.OnSelectDateListener() {
                                    @Override
                                    public void onSelect(int argYear, int argMonth, int argDate) {
                                        SuperLog.e("year" + argYear + "month" + (argMonth + 1) + "date" + argDate);
                                        try {
                                            String mot = "";
                                            // The picker month is zero-based, so 1 is added and
                                            // single digits padded: month index 2 becomes "03" and
                                            // day 5 becomes "05", the yyyy-MM-dd shape the parser
                                            // expects.
                                            if ((argMonth + 1) < 10) {
                                                mot = "0" + (argMonth + 1);
                                            } else {
                                                mot = String.valueOf((argMonth + 1));
                                            }
                                            String da = "";
                                            if (argDate < 10) {
                                                da = "0" + argDate;
                                            } else {
                                                da = String.valueOf(argDate);
                                            }
                                            // startDate is written before the check so it can be
                                            // parsed; if it falls after a set endDate it is
                                            // cleared and the dialog text keeps its old value. The
                                            // same day as the end passes, since only a later start
                                            // is refused.
                                            startDate = argYear + "-" + mot + "-" + da;
                                            Date dt = format.parse(startDate);
                                            if (!endDate.equals("")) {
                                                Date dt1 = format.parse(endDate);
                                                if (dt.getTime() > dt1.getTime()) {
                                                    AttrGet.showToast("开始日期必须小于结束日期");
                                                    startDate = "";

                                                    return;
                                                }
                                            }
                                            timeSelectBean.setStartTiem(startDate);
                                            SuperLog.e(startTime);

                                        } catch (ParseException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                    }
                });
                timeSelectBean.setEndClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same picker setup as for the start date, but the result is stored in
                        // endDate.
                        DialogHelper.showDatePicker(AttrGet.getContext(),
                                new DatePicker.Option().setCurrent(year, month, day),
                                new DatePicker.OnSelectDateListener() {
                                    @Override
                                    public void onSelect(int argYear, int argMonth, int argDate) {
                                        SuperLog.e("year" + argYear + "month" + (argMonth + 1) + "date" + argDate);
                                        try {
                                            String mot = "";
                                            if ((argMonth + 1) < 10) {
                                                mot = "0" + (argMonth + 1);
                                            } else {
                                                mot = String.valueOf((argMonth + 1));
                                            }
                                            String da = "";
                                            if (argDate < 10) {
                                                da = "0" + argDate;
                                            } else {
                                                da = String.valueOf(argDate);
                                            }
                                            // An end date is only taken once a start date exists;
                                            // otherwise nothing is stored and a toast asks for the
                                            // start first.
                                            if (startDate.equals("")) {
                                                AttrGet.showToast("请先设置开始日期");

                                            } else {
                                                endDate = argYear + "-" + mot + "-" + da;
                                                Date dt = format.parse(startDate);
                                                Date dt1 = format.parse(endDate);
                                                // An end earlier than the start is refused and
                                                // cleared; the same day as the start is accepted and
                                                // shown.
                                                if (dt1.getTime() < dt.getTime()) {
                                                    AttrGet.showToast("结束日期必须大于开始日期");
                                                    endDate = "";
                                                } else {
                                                    endDate = argYear + "-" + mot + "-" + da;
                                                    timeSelectBean.setEndTime(endDate);
                                                }
                                            }
                                            SuperLog.e(endtTime);

                                        } catch (ParseException ex) {
                                            ex.printStackTrace();
                                        }

                                    }
                                });

                    }
                });
                // The dialog body is the TimeSelectBean's view, so the setStartTiem and setEndTime
                // calls from the pickers change what the dialog shows.
                DialogHelper
                        .showViewDialog(
                                AttrGet.getContext(),
                                new ShowViewDialog.Options()
                                        .setLeftTitle("返回")
                                        .setTitle("设置时间").setRightTitle("确定")
                                        .setContent(
                                                BeanViewHelper.getBeanView(timeSelectBean, TimeSelectBeanView.class, (ViewGroup) swipeRecycleFragment.getView()).getView()

                                        ), new ConfirmDialog.OnSelectListener() {
                            @Override
                            public void onRightBtnClick(Dialog dialog) {
                                // Both dates are required before querying; this is the only first
                                // page query that sends startDate and endDate, and load-more
                                // sends them too.
                                if (startDate.equals("")) {
                                    AttrGet.showToast("请设置起始日期");

                                    return;
                                }
                                if (endDate.equals("")) {
                                    AttrGet.showToast("请设置结束日期");

                                    return;
                                }
                                // A confirmed range restarts paging at the first 20 rows.
                                page = 1;
                                pagesize = 20;
                                TNRequestPromise.get("nonbatch", MyContractPageMaker.this)
                                        .addParam("service", "ebp_getLDGTList")
                                        .addParam("portId", portId)
                                        .addParam("listCustNo", listCustNo)
                                        .addParam("start", page)
                                        .addParam("end", pagesize)
                                        .addParam("orderType", orderType)
                                        .addParam("varietyId", varietyId)
                                        .addParam("startDate", startDate)
                                        .addParam("endDate", endDate)
                                        .addParam("order", order)
                                        .addParam("transDirect", transDirect)
                                        .addParam("keyword", search)
                                        .showLoading()
                                        .then(new TPromise.OnJsonResolve() {
                                            @Override
                                            public Object onResolve(String json) {

                                                // Rows are copied into a List<Object> before going
                                                // to replaceData.
                                                List<Object> date = new ArrayList<Object>();
                                                List<OrderListItemBean> listItemBeen = JSON.parseArray(json, OrderListItemBean.class);
                                                for (OrderListItemBean bean : listItemBeen) {
                                                    bean.setQueryCode("mycontractClickCode");
                                                }
                                                date.addAll(listItemBeen);
                                                swipeRecycleFragment.setNoMoreData(listItemBeen.size() < pagesize);
                                                swipeRecycleFragment.replaceData(date, ops);
                                                // The dialog closes only after a successful
                                                // response; on an error it stays open and the
                                                // exception is only printed.
                                                dialog.dismiss();
                                                return null;
                                            }
                                        })
                                        .error(new TPromise.OnError() {
                                            @Override
                                            public void onError(Exception ex) {
                                                StackHelper.printStack(ex);
                                            }
                                        }).start();
                            }

                            @Override
                            public void onLeftBtnClick(Dialog dialog) {
                                // Closing with 返回 keeps any dates already picked in startDate and
                                // endDate.
                                dialog.dismiss();
                            }
                        });
            }
        });
        // The search bar becomes the page's toolbar through the bean-view binding.
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(searchBar, SearchBarView.class, toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        // Raw resources handed to the framework for binding beans to their views.
        return new int[]{
                R.raw.view,
                R.raw.view_client,

        };
    }

    @Override
    @NonNull
    public BaseFragment getFragment() {
        // Created once and cached; every response handler in this class writes rows through this
        // fragment.
        if (this.swipeRecycleFragment == null) {
            swipeRecycleFragment = (SwipeRecycleFragment) new SwipeRecycleFragment().setPageDataMaker(this);
        }
        return this.swipeRecycleFragment;
    }

    @Override
    public void getPageData(final IDataTrans dataTrans) {
        // A fresh load starts on rows 1 to 20.
        page = 1;
        pagesize = 20;
        // Fetches the variety options first, then the first page of orders in the same chain.
        TNRequestPromise.get("nonbatch", this)
                .addParam("service", "ebp_getLDGTSubVarietyInfo")
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        // The header is shown first, so ops equals the header count and later
                        // replaceData calls leave it in place.
                        ops = list.size();
                        swipeRecycleFragment.setPageData(list);
                        variety = new ArrayList<>();
                        varietyDate = JSON.parseArray(json, ExpandableItemBean.class);
                        // A leading 全部 option with an empty item id; picking it sets varietyId
                        // back to its starting empty value.
                        DropTextBean varietyDropAllBean = new DropTextBean();
                        varietyDropAllBean.setTitle("全部");
                        varietyDropAllBean.setItemId("");
                        varietyDropAllBean.setQueryCode("dropItemClick");
                        variety.add(varietyDropAllBean);
                        for (ExpandableItemBean itemBean : varietyDate) {
                            DropTextBean dropTextBean = new DropTextBean();
                            // Each variety code becomes an option titled with its code value and
                            // keyed by its code id, all with query code dropItemClick.
                            dropTextBean.setTitle(itemBean.getCodeValue());
                            dropTextBean.setItemId(itemBean.getCodeId());
                            dropTextBean.setQueryCode("dropItemClick");
                            variety.add(dropTextBean);
                        }
                        // The list request is returned so the following then handles its response.
                        return TNRequestPromise.get("nonbatch", MyContractPageMaker.this)
                                .addParam("service", "ebp_getLDGTList")
                                .addParam("portId", portId)
                                .addParam("listCustNo", listCustNo)
                                .addParam("start", page)
                                .addParam("end", pagesize)
                                .addParam("orderType", orderType)
                                .addParam("varietyId", varietyId)
                                .addParam("order", order)
                                .addParam("transDirect", transDirect)
                                .addParam("keyword", search);
                    }
                })
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        List<OrderListItemBean> listItemBeen = JSON.parseArray(json, OrderListItemBean.class);
                        for (OrderListItemBean bean : listItemBeen) {
                            bean.setQueryCode("mycontractClickCode");
                        }
                        // Same last-page rule as the other queries: fewer than pagesize rows turns
                        // load-more off.
                        if (listItemBeen.size() < pagesize) {
                            swipeRecycleFragment.setNoMoreData(true);
                        } else {
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        swipeRecycleFragment.replaceData(listItemBeen, ops);
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception ex) {
                        StackHelper.printStack(ex);
                    }
                }).start();

    }

    @Override
    public void getMoreData(IDataTrans dataTrans) {
        // Moves start forward by one page: after the first page (start 1, end 20) page becomes 21
        // and end 40.
        page += pagesize;
        TNRequestPromise.get("nonbatch", MyContractPageMaker.this)
                .addParam("service", "ebp_getLDGTList")
                .addParam("portId", portId)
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
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        List<OrderListItemBean> listItemBeen = JSON.parseArray(json, OrderListItemBean.class);
                        for (OrderListItemBean bean : listItemBeen) {
                            bean.setQueryCode("mycontractClickCode");
                        }
                        if (listItemBeen.size() < pagesize) {
                            swipeRecycleFragment.setNoMoreData(true);
                        } else {
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        // Appends the rows below those already shown rather than replacing them.
                        swipeRecycleFragment.setMorePageData(listItemBeen);
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception ex) {
                        StackHelper.printStack(ex);
                        // Rolls page back on failure so the next load-more asks for the same range
                        // again.
                        page -= pagesize;
                    }
                }).start();
    }

    /**
     * No state is written or read, so filters and paging are not carried through a parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel source, ClassLoader classLoader) {

    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        // Only rows tagged in the list responses reach this branch; the event's param is the
        // tapped row.
        if ("mycontractClickCode".equals(queryCodeEvent.getQueryCode())) {
            final OrderListItemBean itemBean = (OrderListItemBean) queryCodeEvent.getParam();

            StaffInfoDTO info = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "staffInfo", StaffInfoDTO.class);
            // Without a stored staff number the activity is finished instead of opening the
            // details.
            if (info == null || info.getStaffNo() == null || "".equals(info.getStaffNo())) {
                pageManager.finishActivity();
            } else {
                // Opens the order details page for the tapped row's list number.
                pageManager.jumpTo(getPageDataMaker(OrderDetailsPageMaker.class).setListNo(itemBean.getListNo()));
            }

        }
    }


    @Override
    public void OnSelect(TabCustomBaseBean tabCustomBaseBean, int index, View trigger) {
        // Builds a fresh drop-down for the tapped tab; index 0 is transaction type, 1 variety and
        // 2 price order, matching the titles set in onCreate.
        DropViewPage dropViewPage = new DropViewPage(trigger.getContext());
        dropViewPage.setOnSelectListener(this);
        dropViewPage.setIndex(index);
        if (index == 1) {
            // The variety list gets a third of the screen height; the two-option lists get an
            // eighth.
            dropViewPage.setHight((int) AttrGet.getScreenHeight() / 3);
            dropViewPage.setPageData(variety);
        } else if (index == 2) {
            List<DropTextBean> all = new ArrayList<>();
            DropTextBean ascBean = new DropTextBean();
            ascBean.setTitle("从低到高");
            ascBean.setItemId("asc");
            // Item ids asc and desc become orderType when picked in onSelect.
            ascBean.setQueryCode("dropItemClick");

            DropTextBean descBean = new DropTextBean();
            descBean.setTitle("从高到低");
            descBean.setItemId("desc");
            descBean.setQueryCode("dropItemClick");
            all.add(ascBean);
            all.add(descBean);
            dropViewPage.setHight((int) AttrGet.getScreenHeight() / 8);
            dropViewPage.setPageData(all);
        } else if (index == 0) {
            List<DropTextBean> all = new ArrayList<>();
            DropTextBean buyBean = new DropTextBean();
            buyBean.setTitle("采购");
            buyBean.setItemId("11");
            buyBean.setQueryCode("dropItemClick");

            DropTextBean sellBean = new DropTextBean();
            sellBean.setTitle("销售");
            sellBean.setItemId("12");
            sellBean.setQueryCode("dropItemClick");
            // The fixed direction from setTransDirect limits the choices: "12" shows only 销售, "11"
            // only 采购, any other value both, with 销售 first.
            if ("12".equals(fixedTransDirect)) {
                all.add(sellBean);
            } else if ("11".equals(fixedTransDirect)) {
                all.add(buyBean);
            } else {
                all.add(sellBean);
                all.add(buyBean);
            }
            dropViewPage.setHight((int) AttrGet.getScreenHeight() / 8);
            dropViewPage.setPageData(all);
        }
        // Kept so onDismiss and onSelect update this tab.
        selectDropBean = tabCustomBaseBean;

        dropDialog = DialogHelper.showContentViewDialog(trigger.getContext(), dropViewPage.getView(), trigger);
        // However the dialog closes, onDismiss resets the tab's open state.
        dropDialog.setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the open state of the tab that opened the drop-down and redraws it.
        selectDropBean.setShow(false);
        selectDropBean.forceUpdate();
    }

    /**
     * Applies a drop-down pick: stores it in the filter for its tab index, moves the selected
     * mark, closes the drop-down, shows the title on the tab and reloads the first page.
     */
    @Override
    public void onSelect(final DropTextBean dropTextBean, int index) {
        page = 1;
        pagesize = 20;
        SuperLog.e(dropTextBean.getTitle());
        SuperLog.e(index);
        // Index 0 sets the direction and index 1 the variety; index 2 sets both the sort column
        // list_price and the direction from the item id.
        if (index == 0) {
            transDirect = dropTextBean.getItemId();
        } else if (index == 1) {
            varietyId = dropTextBean.getItemId();
        } else if (index == 2) {
            order = "list_price";
            orderType = dropTextBean.getItemId();
        }
        // Only one option per tab stays marked, so the previous pick in the same slot is unmarked
        // first.
        if (selDropTextBeans[index] != null) {
            selDropTextBeans[index].setSelect(false);
        }
        dropTextBean.setSelect(true);
        selDropTextBeans[index] = dropTextBean;
        // The dialog is hidden rather than dismissed, so the tab's open state is also reset here
        // directly.
        dropDialog.hide();
        selectDropBean.setText(dropTextBean.getTitle());
        selectDropBean.setShow(false);
        selectDropBean.forceUpdate();
        TNRequestPromise.get("nonbatch", MyContractPageMaker.this)
                .addParam("service", "ebp_getLDGTList")
                .addParam("portId", portId)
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
                    public Object onResolve(String json) {
                        List<Object> date = new ArrayList<Object>();
                        List<OrderListItemBean> listItemBeen = JSON.parseArray(json, OrderListItemBean.class);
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
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception ex) {
                        StackHelper.printStack(ex);
                    }
                }).start();
    }

    @Override
    protected void onFormEvent(FormEvent formEvent) {
        // Only the search key is kept, stored as text for the next query; receiving it does not
        // start a query.
        SuperLog.e(formEvent.getValue());
        if ("search".equals(formEvent.getKey())) {
            search = String.valueOf(formEvent.getValue());
        }
    }

    /**
     * Either bus event reloads the list, provided the fragment exists.
     */
    @Subscribe
    public void onOrderOk(OrderOkEvent formEvent) {
        if (formEvent != null && swipeRecycleFragment != null) {
            swipeRecycleFragment.reload();
        }
    }

    @Subscribe
    public void onUpdate(UpdatePressEvent updatePressEvent) {
        if (updatePressEvent != null && swipeRecycleFragment != null) {
            swipeRecycleFragment.reload();
        }
    }
}
