/*
 * Shows the signed-in staff member's order list as a pull-to-refresh, page-by-page list, with a
 * tab bar of three drop-down filters, a keyword search and a date-range dialog in the toolbar.
 * onCreate must run first: it reads the stored staff info, builds the tab bar and registers on the
 * event bus. getPageData then chains three requests: varieties, then trade statuses, then the
 * first page of ebp_getMyLDGTList. Every list query reads the shared fields varietyId,
 * transDirect, tradeStatus, searchValue, page, pagesize and homeJump, and the dates when the date
 * dialog or a date-range page needs them. Each returned row gets a query code, a role flag and a
 * button that loads consign data and opens LogisticsApplyPageMaker.
 */
package com.example.nframe.page.gangtong;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.example.nframe.bean.gangtong.MyOrderListItemBean;
import com.example.nframe.bean.gangtong.TimeSelectBean;
import com.example.nframe.beanview.gangtong.TimeSelectBeanView;
import com.example.nframe.event.EntrusSuccessEvent;
import com.example.nframe.page.wuliu.LogisticsApplyPageMaker;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page maker for the order list, which also serves as listener for its own widgets. OnSelect opens
 * a drop-down under a tapped tab, onSelect applies the item picked in that drop-down and reloads
 * page one, and onDismiss resets the tab's show state when the drop-down closes.
 */
public class MyOrderListPageMaker extends PageDataMaker implements TabCustomBean.OnSelectListener, DropViewPage.OnSelectListener, DialogInterface.OnDismissListener {
    /**
     * Created on the first getFragment call and reused after that; every response handler writes
     * rows through it.
     */
    private SwipeRecycleFragment swipeRecycleFragment;
    /**
     * Read from stored login info in onCreate; its staff number goes with every list and
     * trade-status request, and its role id sets flag.
     */
    private StaffInfoDTO staffInfoDTO;
    private CustInfoDTO custInfoDTO;
    /**
     * Row offset handed to replaceData; getPageData sets it to list.size(), which is 1 because
     * list holds only the tab bar bean.
     */
    private int ops;
    /**
     * First row to request, counted from 1. Every first-page query resets it to 1, and getMoreData
     * adds pagesize to it, giving 1, 21, 41 and so on.
     */
    private int page;
    /**
     * Rows per page, set to 20 before each first-page query; a reply with fewer rows than this
     * marks the list as having no more data.
     */
    private int pagesize;
    private TabCustomBean tabCustomBean;
    /**
     * Initial page content: only the tab bar bean, which stays above the order rows.
     */
    private List<Object> list;
    /**
     * Dates are held as yyyy-MM-dd text. An empty string means the date is not set; the date
     * dialog shows a prompt instead, and its confirm button refuses to query.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * True only after the date dialog's query succeeds its checks, false after getPageData;
     * getMoreData sends the two dates only while it is true.
     */
    private boolean dateRange;
    /**
     * Keyword from the search box, stored by onFormEvent and sent with every list query.
     */
    private String searchValue = "";
    private ShowContentView dropDialog;
    /**
     * Item currently marked as selected in each of the three drop-downs, indexed by tab position 0
     * to 2, so the old mark can be cleared when a new item is picked.
     */
    private DropTextBean[] selDropTextBeans;
    /**
     * Tab bean whose drop-down is open; onSelect writes the chosen title into it and onDismiss
     * resets it.
     */
    private TabCustomBaseBean selectDropBean;
    /**
     * Drop-down items for tab 1: an "all" entry with an empty id, followed by one entry per
     * variety from ebp_getLDGTSubVarietyInfo.
     */
    private List<DropTextBean> variety;
    /**
     * Drop-down items for tab 2, built from the ebp_getAllTradeStatus reply, with no "all" entry
     * added.
     */
    private List<DropTextBean> varietyTwo;
    private List<ExpandableItemBean> varietyDate;
    private List<ExpandableItemBean> varietyDateTwo;
    /**
     * Filter values sent with each list query. An empty string is what the "all" entries carry, so
     * it goes out as the unfiltered value.
     */
    private String varietyId = "";
    private String transDirect = "";
    private String tradeStatus = "";
    /**
     * When true, every list query adds two extra fixed parameters, and tapping a row loads consign
     * data instead of opening the details page.
     */
    private boolean homeJump;
    private int year;    //获取当前年
    private int month;   //获取当前月
    private int day;     //获取当前日
    private  int endtTime;
    private  int startTime;
    /**
     * True only when the staff role id is one of the three ids checked in onCreate; passed to each
     * row through setWeituoFlag.
     */
    private boolean flag;
    /**
     * Reads the launch extras and stored login data and builds the tab bar before any request is
     * made, since every later query needs staffInfoDTO and the filter arrays.
     */
    @Override
    public void onCreate() {

        // The extra must be the exact string "true". onCreate assigns homeJump in both branches,
        // so a value set through setHomeJump before onCreate does not survive it.
        if ("true".equals(extras.get("homeJump"))) {
            homeJump = true;
        } else {
            homeJump = false;
        }


        // The date pickers always open on this day, captured once when the page is created.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) ;//注意这里月份从0开始
        day = c.get(Calendar.DAY_OF_MONTH);
        tabCustomBean = new TabCustomBean();
        // One slot per filter tab, matching the three titles given to the tab bar below.
        selDropTextBeans = new DropTextBean[3];
        staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "staffInfo", StaffInfoDTO.class);
        // flag is computed once here from the role id, and every row built later carries the same
        // value.
        if(staffInfoDTO.getRoleId().equals("meps1000")||staffInfoDTO.getRoleId().equals("indiv1000")||staffInfoDTO.getRoleId().equals("logistics1000")) {
            flag=true;
        }else {
            flag=false;
        }
        custInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "custInfo", CustInfoDTO.class);
        // The tab bar bean goes into list first, so getPageData can measure ops from this list.
        list = new ArrayList<>();
        tabCustomBean.setStrings(new String[]{"交易类型", "品种", "交易状态"});
        tabCustomBean.setMyListener(this);
        list.add(tabCustomBean);
        // Registration lets isEs receive EntrusSuccessEvent; onDestroy undoes it.
        BusProvider.register(this);
    }


    /**
     * Unregisters from the bus so that events posted after the page is gone no longer reach isEs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);

    }

    /**
     * Returns this, so the setter can be chained when the page maker is built.
     */
    public MyOrderListPageMaker setHomeJump(boolean homeJump) {
        this.homeJump = homeJump;
        return this;
    }

    /**
     * Builds the toolbar search bar and wires back navigation, keyboard search, the search button
     * and the date button, then installs the bar. The key "search" ties its text to onFormEvent.
     */
    @Override
    public void onToolBarSetter() {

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
        // Keyboard search runs the same first-page query as the search button, with the current
        // filters and keyword but no dates.
        searchBar.setSearchEdLis(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Only the keyboard's search action is handled; for any other action the method
                // returns false, so the keyboard handles it as usual.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // A new search starts again at row 1 with 20 rows, replacing rows loaded
                    // before.
                    page = 1;
                    pagesize = 20;
                    // Extra parameters used only in homeJump mode; the map stays empty otherwise,
                    // so adding it has no effect.
                    Map m = new HashMap();
                    if (homeJump) {
                        m.put("tradeStatus", "120,200,310");
                        m.put("logisticsConsignStatus", "1");
                    }

                    TNRequestPromise.get("nonbatch", MyOrderListPageMaker.this)
                            .addParam("service", "ebp_getMyLDGTList")
                            .addParam("staffNo", staffInfoDTO.getStaffNo())
                            .addParam("start", page)
                            .addParam("varietyId", varietyId)
                            .addParam("transDirect", transDirect)
                            .addParam("transStatus", tradeStatus)
                            .addParam("end", pagesize)
                            .addParam("searchValue", searchValue)
                            .addParam(m)
                            .showLoading()
                            .then(new TPromise.OnJsonResolve() {
                                @Override
                                public Object onResolve(String s) {
                                    // Takes the responseInfos array out of the reply object and
                                    // re-parses it as row beans.
                                    List<MyOrderListItemBean> listItemBeen =
                                            JSON.parseArray(JSON.toJSONString(JSON.parseObject(s).get("responseInfos")), MyOrderListItemBean.class);
                                    // Each row is prepared the same way as in every other list
                                    // query, so a row behaves the same whichever query loaded it.
                                    for (final MyOrderListItemBean itemBean : listItemBeen) {
                                        itemBean.setQueryCode("myOrderClickItem");
                                        itemBean.setWeituoFlag(flag);
                                        itemBean.setwBtnClick(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                // The row's button asks for consign base data for
                                                // its trade id before it opens the logistics page.
                                                TNRequestPromise.get("nonbatch", MyOrderListPageMaker.this)
                                                        .addParam("service", "ebp_getLogisticsConsignBaseData")
                                                        .addParam("tradeId", itemBean.getTradeId())
                                                        .showLoading()
                                                        .then(new TPromise.OnJsonResolve() {
                                                            @Override
                                                            public Object onResolve(String json) {
                                                                Map map = JSON.parseObject(json);
                                                                String result = "success";
                                                                // Only a result field equal to "success" opens the
                                                                // logistics page; any other reply shows a failure
                                                                // toast.
                                                                if (result.equals(map.get("result"))) {
                                                                    JSON.parseObject(JSON.toJSONString(map.get("responseInfo")));
                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putString("tradeId",itemBean.getTradeId());
                                                                    bundle.putString("json", json);
                                                                    // The logistics page receives the trade id and the
                                                                    // whole raw reply text.
                                                                    pageManager.jumpToActivity(LogisticsApplyPageMaker.class, bundle);
                                                                } else {
                                                                    AttrGet.showToast("获取数据失败");
                                                                }
                                                                return null;
                                                            }
                                                        }).error(new TPromise.OnError() {
                                                    @Override
                                                    public void onError(Exception e) {
                                                        StackHelper.printStack(e);
                                                    }
                                                })
                                                        .start();

                                            }
                                        });
                                    }

                                    // Fewer than pagesize rows means the last page was reached.
                                    // For example, 12 rows against 20 turns further loading off,
                                    // while exactly 20 leaves it on.
                                    if (listItemBeen.size() < pagesize) {
                                        swipeRecycleFragment.setNoMoreData(true);
                                    } else {
                                        swipeRecycleFragment.setNoMoreData(false);
                                    }
                                    // Replaces the rows after the tab bar with this first page.
                                    swipeRecycleFragment.replaceData(listItemBeen, ops);

                                    return null;
                                }
                            }).error(new TPromise.OnError() {
                        @Override
                        public void onError(Exception e) {
                            StackHelper.printStack(e);
                        }
                    }).start();
                    // Returning true marks the search action as consumed.
                    return true;
                }
                return false;
            }
        });


        // Search button: same parameters and row setup as the keyboard search, starting again at
        // row 1.
        searchBar.setSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                page = 1;
                pagesize = 20;
                Map m = new HashMap();
                if (homeJump) {
                    m.put("tradeStatus", "120,200,310");
                    m.put("logisticsConsignStatus", "1");
                }
                TNRequestPromise.get("nonbatch", MyOrderListPageMaker.this)
                        .addParam("service", "ebp_getMyLDGTList")
                        .addParam("staffNo", staffInfoDTO.getStaffNo())
                        .addParam("start", page)
                        .addParam("varietyId", varietyId)
                        .addParam("transDirect", transDirect)
                        .addParam("end", pagesize)
                        .addParam("transStatus", tradeStatus)

                        .addParam("searchValue", searchValue)
                        .addParam(m)
                        .showLoading()
                        .then(new TPromise.OnJsonResolve() {
                            @Override
                            public Object onResolve(String s) {
                                List<MyOrderListItemBean> listItemBeen =
                                        JSON.parseArray(JSON.toJSONString(JSON.parseObject(s).get("responseInfos")), MyOrderListItemBean.class);
                                for (final MyOrderListItemBean itemBean : listItemBeen) {
                                    itemBean.setQueryCode("myOrderClickItem");
                                    itemBean.setWeituoFlag(flag);
                                    itemBean.setwBtnClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            TNRequestPromise.get("nonbatch", MyOrderListPageMaker.this)
                                                    .addParam("service", "ebp_getLogisticsConsignBaseData")
                                                    .addParam("tradeId", itemBean.getTradeId())
                                                    .showLoading()
                                                    .then(new TPromise.OnJsonResolve() {
                                                        @Override
                                                        public Object onResolve(String json) {
                                                            Map map = JSON.parseObject(json);
                                                            String result = "success";
                                                            if (result.equals(map.get("result"))) {
                                                                JSON.parseObject(JSON.toJSONString(map.get("responseInfo")));
                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("tradeId",itemBean.getTradeId());
                                                                bundle.putString("json", json);
                                                                pageManager.jumpToActivity(LogisticsApplyPageMaker.class, bundle);
                                                            } else {
                                                                AttrGet.showToast("获取数据失败");
                                                            }
                                                            return null;
                                                        }
                                                    }).error(new TPromise.OnError() {
                                                @Override
                                                public void onError(Exception e) {
                                                    StackHelper.printStack(e);
                                                }
                                            })
                                                    .start();

                                        }
                                    });
                                }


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
        });

        // Date button: builds a two-field date form in a dialog; confirming runs a first-page
        // query limited to the chosen range.
        searchBar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same pattern as the padded text built below, so parsing the stored strings
                // gives the chosen days.
                final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // A new form bean on each dialog opening, filled from the current startDate and
                // endDate.
                final TimeSelectBean timeSelectBean = new TimeSelectBean();

                // After getPageData both dates hold its default range, so the prompt text appears
                // only while a date is empty.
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

                        // The picker opens on the creation-day fields, not on the currently chosen
                        // start date.
                        DialogHelper.showDatePicker(AttrGet.getContext(), new DatePicker.Option()
                                        .setCurrent(year, month, day),
                                new DatePicker.OnSelectDateListener() {
                                    // The year, month and date parameters hide the fields of the
                                    // same names inside this method; the fields stay unchanged.
                                    @Override
                                    public void onSelect(int year, int month, int date) {
                                        SuperLog.e("year" + year + "month" + (month + 1) + "date" + date);
                                        try {
                                            String mot = "";
                                            String da = "";


                                            // Picker months count from 0, as the onCreate comment
                                            // notes. Month 2 and day 5 become "03" and "05", so
                                            // the text reads year-03-05.
                                            if ((month + 1) < 10) {
                                                mot = "0" + (month + 1);
                                            } else {
                                                mot = String.valueOf(month + 1);
                                            }
                                            if (date < 10) {
                                                da = "0" + date;
                                            } else {
                                                da = String.valueOf(date);
                                            }
                                            String newStart = year + "-" + mot + "-" + da;
                                            // The new start is parsed so it can be compared with
                                            // an end date that is already set.
                                            Date s1 = format.parse(newStart);


                                            // A start later than the set end date is refused with
                                            // a toast, and startDate keeps its old value. Equal
                                            // dates pass, because the check is strictly less-than.
                                            if (!endDate.equals("")) {
                                                Date end = format.parse(endDate);
                                                if (end.getTime() < s1.getTime()) {
                                                    AttrGet.showToast("开始日期必须小于结束日期");
                                                    return;
                                                }

                                            }


                                            // Stores the new start and updates the form field that
                                            // shows it.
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
                // End date picker: builds its text the same way as the start picker, but needs a
                // start date already chosen.
                timeSelectBean.setEndClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogHelper.showDatePicker(AttrGet.getContext(), new DatePicker.Option()
                                        .setCurrent(year, month, day),
                                new DatePicker.OnSelectDateListener() {
                                    @Override
                                    public void onSelect(int year, int month, int date) {
                                        SuperLog.e("year" + year + "month" + (month + 1) + "date" + date);
                                        try {
                                            String mot = "";
                                            String da = "";
                                            if ((month + 1) < 10) {
                                                mot = "0" + (month + 1);
                                            } else {
                                                mot = String.valueOf(month + 1);
                                            }
                                            if (date < 10) {
                                                da = "0" + date;
                                            } else {
                                                da = String.valueOf(date);
                                            }

                                            // With no start date, nothing is stored and only a
                                            // toast is shown.
                                            if (startDate.equals("")) {
                                                AttrGet.showToast("请先设置开始日期");
                                            } else {
                                                // endDate is assigned before the check, so an end
                                                // earlier than the start clears endDate to empty
                                                // rather than keeping an older valid end.
                                                endDate = year + "-" + mot + "-" + da;
                                                Date s1 = format.parse(startDate);
                                                Date end = format.parse(endDate);
                                                if (end.getTime() < s1.getTime()) {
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

                ShowViewDialog.Options option = new ShowViewDialog.Options();
                option.setLeftTitle("返回");
                // The form view is inflated against the fragment's root view, so this button needs
                // getFragment to have run.
                DialogHelper.showViewDialog(AttrGet.getContext(),
                        option.setTitle("设置时间")
                                .setRightTitle("确定")
                                .setContent(BeanViewHelper.getBeanView(timeSelectBean,
                                        TimeSelectBeanView.class,
                                        ((ViewGroup) swipeRecycleFragment.getView())).getView()),
                        new ConfirmDialog.OnSelectListener() {
                            @Override
                            public void onRightBtnClick(final Dialog dialog) {


                                // Both dates must be set before the query runs. This is the only
                                // first-page list query that sends startDate and endDate; later
                                // pages keep them through dateRange. The dialog is
                                // dismissed only when the reply arrives, so a failed request
                                // leaves it open.
                                if (startDate.equals("")) {
                                    AttrGet.showToast("请设置起始日期");
                                } else if (endDate.equals("")) {
                                    AttrGet.showToast("请设置结束日期");
                                } else {
                                    // A date query starts again from row 1, and dateRange makes
                                    // getMoreData carry the same range.
                                    page = 1;
                                    pagesize = 20;
                                    dateRange = true;
                                    Map m = new HashMap();
                                    if (homeJump) {
                                        m.put("tradeStatus", "120,200,310");
                                        m.put("logisticsConsignStatus", "1");
                                    }
                                    TNRequestPromise.get("nonbatch", MyOrderListPageMaker.this)
                                            .addParam("service", "ebp_getMyLDGTList")
                                            .addParam("staffNo", staffInfoDTO.getStaffNo())
                                            .addParam("start", page)
                                            .addParam("varietyId", varietyId)
                                            .addParam("transDirect", transDirect)
                                            .addParam("end", pagesize)
                                            .addParam("transStatus", tradeStatus)
                                            .addParam("startDate", startDate)
                                            .addParam("endDate", endDate)
                                            .addParam("searchValue", searchValue)
                                            .addParam(m)
                                            .showLoading()
                                            .then(new TPromise.OnJsonResolve() {
                                                @Override
                                                public Object onResolve(String s) {

                                                    // Rows are copied into an Object list before
                                                    // replaceData, the same as in onSelect.
                                                    List<Object> date = new ArrayList<>();
                                                    List<MyOrderListItemBean> listItemBeen =
                                                            JSON.parseArray(JSON.toJSONString(JSON.parseObject(s).get("responseInfos")), MyOrderListItemBean.class);
                                                    for (final MyOrderListItemBean itemBean : listItemBeen) {
                                                        itemBean.setQueryCode("myOrderClickItem");
                                                        itemBean.setWeituoFlag(flag);
                                                        itemBean.setwBtnClick(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {

                                                                TNRequestPromise.get("nonbatch", MyOrderListPageMaker.this)
                                                                        .addParam("service", "ebp_getLogisticsConsignBaseData")
                                                                        .addParam("tradeId", itemBean.getTradeId())
                                                                        .showLoading()
                                                                        .then(new TPromise.OnJsonResolve() {
                                                                            @Override
                                                                            public Object onResolve(String json) {
                                                                                Map map = JSON.parseObject(json);
                                                                                String result = "success";
                                                                                if (result.equals(map.get("result"))) {
                                                                                    JSON.parseObject(JSON.toJSONString(map.get("responseInfo")));
                                                                                    Bundle bundle = new Bundle();
                                                                                    bundle.putString("tradeId",itemBean.getTradeId());
                                                                                    bundle.putString("json", json);
                                                                                    pageManager.jumpToActivity(LogisticsApplyPageMaker.class, bundle);
                                                                                } else {
                                                                                    AttrGet.showToast("获取数据失败");
                                                                                }
                                                                                return null;
                                                                            }
                                                                        }).error(new TPromise.OnError() {
                                                                    @Override
                                                                    public void onError(Exception e) {
                                                                        StackHelper.printStack(e);
                                                                    }
                                                                })
                                                                        .start();

                                                            }
                                                        });
                                                    }


                                                    if (listItemBeen.size() < pagesize) {
                                                        swipeRecycleFragment.setNoMoreData(true);
                                                    } else {
                                                        swipeRecycleFragment.setNoMoreData(false);
                                                    }
                                                    date.addAll(listItemBeen);
                                                    swipeRecycleFragment.replaceData(date, ops);
                                                    // The dialog closes only after rows are shown; on a
                                                    // request error it stays open and the dates remain
                                                    // as chosen.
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

                            @Override
                            public void onLeftBtnClick(Dialog dialog) {
                                // Back only closes the dialog. Dates chosen in the pickers stay in
                                // startDate and endDate.
                                dialog.dismiss();
                            }
                        });

            }
        });

        // The bar view is inflated into the toolbar's parent and replaces the toolbar view.
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(searchBar, SearchBarView.class, toolBarManager.getToolBarParent()));
    }


    /**
     * Returns two raw resources that the framework uses to bind views to beans.
     */
    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};

    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // Lazily creates the list fragment once and links it back to this maker; later calls
        // return the same instance.
        if (swipeRecycleFragment == null) {
            swipeRecycleFragment = (SwipeRecycleFragment) new SwipeRecycleFragment().setPageDataMaker(this);
        }
        return swipeRecycleFragment;
    }

    /**
     * First load: resets paging, sets a default date range, then chains three requests so that the
     * drop-down data exists before the first page of rows is shown.
     */
    @Override
    public void getPageData(IDataTrans iDataTrans) {


        page = 1;
        pagesize = 20;
        // Leaves date-range paging, so getMoreData sends no dates until the date dialog is
        // confirmed again.
        dateRange = false;
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();//获取当天的日期
        final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // endDate becomes today, and startDate three calendar months earlier; both show in the
        // date dialog as its current values.
        endDate = sDateFormat.format(today);
        // Calendar.add clamps the day. For example, going back three months from a 31st to a month
        // with 30 days lands on the 30th.
        calendar.add(Calendar.MONTH, -3);//时间减三个月
        Date date = calendar.getTime();//获取三个月前的日期
        startDate = sDateFormat.format(date);
        // Step one: variety list for tab 1. Its handler also shows the tab bar and fixes ops.
        TNRequestPromise.get("nonbatch", MyOrderListPageMaker.this)
                .addParam("service", "ebp_getLDGTSubVarietyInfo")
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(final String s) {
                        // ops is measured before any rows exist, so it counts just the tab bar
                        // bean.
                        ops = list.size();
                        // Shows the tab bar while the next requests are still running.
                        swipeRecycleFragment.setPageData(list);
                        variety = new ArrayList<>();
                        // This reply is parsed directly as an array, unlike the list replies that
                        // wrap rows in responseInfos.
                        varietyDate = JSON.parseArray(s, ExpandableItemBean.class);
                        // The "all" entry is first and carries an empty id, which clears the
                        // variety filter when chosen.
                        DropTextBean varietyDropAllBean = new DropTextBean();
                        varietyDropAllBean.setTitle("全部");
                        varietyDropAllBean.setItemId("");
                        varietyDropAllBean.setQueryCode("dropItemClick");
                        variety.add(varietyDropAllBean);
                        for (ExpandableItemBean itemBean : varietyDate) {
                            DropTextBean dropTextBean = new DropTextBean();
                            dropTextBean.setTitle(itemBean.getCodeValue());
                            dropTextBean.setItemId(itemBean.getCodeId());
                            dropTextBean.setQueryCode("dropItemClick");
                            variety.add(dropTextBean);
                        }

                        // Returning the next request from the resolve handler makes the chain run
                        // it next; the trade-status request sends the default date range.
                        return TNRequestPromise.get("nonbatch", MyOrderListPageMaker.this)
                                .addParam("service", "ebp_getAllTradeStatus")
                                .addParam("staffNo", staffInfoDTO.getStaffNo())
                                .addParam("startDate", startDate)
                                .addParam("endDate", endDate);
                    }
                })
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        // varietyTwo is rebuilt on each getPageData call, so the status drop-down
                        // reflects the most recent reply.
                        varietyTwo = new ArrayList<>();
                        varietyDateTwo = JSON.parseArray(json, ExpandableItemBean.class);
                        for (ExpandableItemBean itemBean : varietyDateTwo) {
                            DropTextBean dropTextBean = new DropTextBean();
                            // Status entries take their title and id from the text and id fields,
                            // unlike the variety entries, which use codeValue and codeId.
                            dropTextBean.setTitle(itemBean.getText());
                            dropTextBean.setItemId(itemBean.getId());
                            dropTextBean.setQueryCode("dropItemClick");
                            varietyTwo.add(dropTextBean);
                        }
                        Map m = new HashMap();
                        if (homeJump) {
                            m.put("tradeStatus", "120,200,310");
                            m.put("logisticsConsignStatus", "1");
                        }
                        // Step three: first page of rows with the current filters and keyword; the
                        // default dates are not sent to this list query.
                        return TNRequestPromise.get("nonbatch", MyOrderListPageMaker.this)
                                .addParam("service", "ebp_getMyLDGTList")
                                .addParam("staffNo", staffInfoDTO.getStaffNo())
                                .addParam("start", page)
                                .addParam("varietyId", varietyId)
                                .addParam("transDirect", transDirect)
                                .addParam("transStatus", tradeStatus)
                                .addParam("end", pagesize)
                                .addParam(m)
                                .addParam("searchValue", searchValue);
                    }
                }).then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String s) {

                // Rows are prepared exactly as in the search and filter queries.
                List<MyOrderListItemBean> listItemBeen =
                        JSON.parseArray(JSON.toJSONString(JSON.parseObject(s).get("responseInfos")), MyOrderListItemBean.class);
                for (final MyOrderListItemBean itemBean : listItemBeen) {
                    itemBean.setQueryCode("myOrderClickItem");
                    itemBean.setWeituoFlag(flag);
                    itemBean.setwBtnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            TNRequestPromise.get("nonbatch", MyOrderListPageMaker.this)
                                    .addParam("service", "ebp_getLogisticsConsignBaseData")
                                    .addParam("tradeId", itemBean.getTradeId())
                                    .showLoading()
                                    .then(new TPromise.OnJsonResolve() {
                                        @Override
                                        public Object onResolve(String json) {
                                            Map map = JSON.parseObject(json);
                                            String result = "success";
                                            if (result.equals(map.get("result"))) {
                                                JSON.parseObject(JSON.toJSONString(map.get("responseInfo")));
                                                Bundle bundle = new Bundle();
                                                bundle.putString("tradeId",itemBean.getTradeId());
                                                bundle.putString("json", json);
                                                pageManager.jumpToActivity(LogisticsApplyPageMaker.class, bundle);
                                            } else {
                                                AttrGet.showToast("获取数据失败");
                                            }
                                            return null;
                                        }
                                    }).error(new TPromise.OnError() {
                                @Override
                                public void onError(Exception e) {
                                    StackHelper.printStack(e);
                                }
                            })
                                    .start();

                        }
                    });
                }


                // The same end check as the other first-page queries: fewer than 20 rows stops
                // further loading.
                if (listItemBeen.size() < pagesize) {
                    swipeRecycleFragment.setNoMoreData(true);
                } else {
                    swipeRecycleFragment.setNoMoreData(false);
                }
                // Replaces everything after the tab bar with the first page of rows.
                swipeRecycleFragment.replaceData(listItemBeen, ops);


                return null;
            }
        })

                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        // An error at any step ends the chain here, so later steps and the row
                        // update do not run.
                        StackHelper.printStack(e);
                    }
                }).start();
    }

    /**
     * Loads the next page and appends it. page advances before the request and moves back if the
     * request fails, so a retry asks for the same rows.
     */
    @Override
    public void getMoreData(IDataTrans iDataTrans) {
        // With page 1 and pagesize 20, the next request starts at 21.
        page += pagesize;
        Map m = new HashMap();
        if (homeJump) {
            m.put("tradeStatus", "120,200,310");
            m.put("logisticsConsignStatus", "1");
        }
        // After a date query, further pages keep its range.
        if (dateRange) {
            // Dates go through the extra map only when dateRange is set; a search or filter query
            // does not change dateRange, so a range set earlier keeps applying to later pages.
            m.put("startDate", startDate);
            m.put("endDate", endDate);
        }
        // Here end is an absolute row number, page plus pagesize minus 1, so start 21 gives end
        // 40; first-page queries send 1 and 20.
        TNRequestPromise.get("nonbatch", this)
                .addParam("service", "ebp_getMyLDGTList")
                .addParam("staffNo", staffInfoDTO.getStaffNo())
                .addParam("start", page)
                .addParam("varietyId", varietyId)
                .addParam("transDirect", transDirect)
                .addParam("transStatus", tradeStatus)
                .addParam("searchValue", searchValue)
                .addParam(m)
                .addParam("end", page + pagesize - 1)
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String s) {


                        // Rows are parsed and prepared the same way as on the first page.
                        List<MyOrderListItemBean> listItemBeen =
                                JSON.parseArray(JSON.toJSONString(JSON.parseObject(s).get("responseInfos")), MyOrderListItemBean.class);
                        for (final MyOrderListItemBean itemBean : listItemBeen) {
                            itemBean.setQueryCode("myOrderClickItem");
                            itemBean.setWeituoFlag(flag);
                            itemBean.setwBtnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    TNRequestPromise.get("nonbatch", MyOrderListPageMaker.this)
                                            .addParam("service", "ebp_getLogisticsConsignBaseData")
                                            .addParam("tradeId", itemBean.getTradeId())
                                            .showLoading()
                                            .then(new TPromise.OnJsonResolve() {
                                                @Override
                                                public Object onResolve(String json) {
                                                    Map map = JSON.parseObject(json);
                                                    String result = "success";
                                                    if (result.equals(map.get("result"))) {
                                                        JSON.parseObject(JSON.toJSONString(map.get("responseInfo")));
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("tradeId",itemBean.getTradeId());
                                                        bundle.putString("json", json);
                                                        pageManager.jumpToActivity(LogisticsApplyPageMaker.class, bundle);
                                                    } else {
                                                        AttrGet.showToast("获取数据失败");
                                                    }
                                                    return null;
                                                }
                                            }).error(new TPromise.OnError() {
                                        @Override
                                        public void onError(Exception e) {
                                            StackHelper.printStack(e);
                                        }
                                    })
                                            .start();

                                }
                            });
                        }


                        // A short page stops further loading; a full page of 20 keeps it on.
                        if (listItemBeen.size() < pagesize) {
                            swipeRecycleFragment.setNoMoreData(true);
                        } else {
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        // Appends rows below those already shown, rather than replacing them.
                        swipeRecycleFragment.setMorePageData(listItemBeen);

                        return null;
                    }
                })

                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                        // Moves page back, so the next getMoreData call asks for the same rows
                        // again.
                        page -= pagesize;
                    }
                }).start();


    }


    /**
     * Nothing is written to the parcel, so filters, dates and paging are not carried through it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    /**
     * Nothing is read back, matching the empty writeToParcel.
     */
    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {

    }

    /**
     * Opens the drop-down for the tapped tab. index 0 is trade type, 1 is variety and 2 is trade
     * status, the order set in onCreate.
     */
    @Override
    public void OnSelect(TabCustomBaseBean tabCustomBaseBean, int index, View view) {
        // A new drop-down view on each tap; its index comes back in onSelect to choose which
        // filter to set.
        DropViewPage dropViewPage = new DropViewPage(view.getContext());
        dropViewPage.setOnSelectListener(this);
        dropViewPage.setIndex(index);
        // Variety and status lists take half the screen height; the three-item trade-type list
        // takes a seventh.
        if (index == 1) {
            dropViewPage.setHight((int) AttrGet.getScreenHeight() / 2);
            dropViewPage.setPageData(variety);

        } else if (index == 0) {
            // The trade-type items are built here on each tap: an "all" entry with an empty id,
            // then two fixed ids with their titles.
            List<DropTextBean> all = new ArrayList<>();
            DropTextBean d = new DropTextBean();
            d.setTitle("全部");
            d.setItemId("");
            d.setQueryCode("dropItemClick");
            all.add(d);
            DropTextBean dropTextBean = new DropTextBean();
            dropTextBean.setTitle("采购");
            dropTextBean.setItemId("11");
            dropTextBean.setQueryCode("dropItemClick");
            DropTextBean dropTextBean1 = new DropTextBean();
            dropTextBean1.setTitle("销售");
            dropTextBean1.setItemId("12");
            dropTextBean1.setQueryCode("dropItemClick");
            all.add(dropTextBean);
            all.add(dropTextBean1);
            dropViewPage.setHight((int) AttrGet.getScreenHeight() / 7);
            dropViewPage.setPageData(all);
        } else if (index == 2) {
            dropViewPage.setHight((int) AttrGet.getScreenHeight() / 2);
            dropViewPage.setPageData(varietyTwo);
        }
        // Remembered so that onSelect and onDismiss update the tab that opened this drop-down.
        selectDropBean = tabCustomBaseBean;
        dropDialog = DialogHelper.showContentViewDialog(view.getContext(), dropViewPage.getView(), view);
        // Closing the drop-down without a pick still resets the tab through onDismiss.
        dropDialog.setOnDismissListener(this);
    }

    /**
     * Applies the picked drop-down item to its filter, marks it in the drop-down, writes its title
     * into the tab and reloads the first page.
     */
    @Override
    public void onSelect(DropTextBean dropTextBean, int index) {
        // Any filter change starts again at row 1.
        page = 1;
        pagesize = 20;
        // index picks the filter field; the item id goes into it, and the "all" entries set it to
        // an empty string.
        if (index == 0) {
            transDirect = dropTextBean.getItemId();
        } else if (index == 1) {
            varietyId = dropTextBean.getItemId();

        } else if (index == 2) {
            SuperLog.e(dropTextBean.getItemId() + "********");
            tradeStatus = dropTextBean.getItemId();
        }
        // Clears the mark on the item picked before in this same drop-down, so only one item per
        // tab is shown as selected.
        if (selDropTextBeans[index] != null) {
            selDropTextBeans[index].setSelect(false);
        }
        dropTextBean.setSelect(true);
        selDropTextBeans[index] = dropTextBean;
        dropDialog.hide();
        // Titles longer than three characters are cut to their first three and end in "...". For
        // example, "ABCDE" becomes "ABC...", while "ABC" is shown unchanged.
        if (dropTextBean.getTitle().length() > 3) {
            selectDropBean.setText(dropTextBean.getTitle().replaceFirst("(.{0,3}).*", "$1..."));
        } else {
            selectDropBean.setText(dropTextBean.getTitle());
        }

        // The tab's show state is reset here as well as in onDismiss.
        selectDropBean.setShow(false);
        selectDropBean.forceUpdate();

        Map m = new HashMap();
        if (homeJump) {
            m.put("tradeStatus", "120,200,310");
            m.put("logisticsConsignStatus", "1");
        }
        // First-page query with the updated filter; no dates are sent here, though dateRange keeps
        // its value for later pages.
        TNRequestPromise.get("nonbatch", this)
                .addParam("service", "ebp_getMyLDGTList")
                .addParam("staffNo", staffInfoDTO.getStaffNo())
                .addParam("start", page)
                .addParam("end", pagesize)
                .addParam(m)
                .addParam("varietyId", varietyId)
                .addParam("transStatus", tradeStatus)
                .addParam("transDirect", transDirect)
                .addParam("searchValue", searchValue)
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String s) {

                        // Object list for replaceData, filled with the prepared rows below.
                        List<Object> date = new ArrayList<>();
                        List<MyOrderListItemBean> listItemBeen =
                                JSON.parseArray(JSON.toJSONString(JSON.parseObject(s).get("responseInfos")), MyOrderListItemBean.class);
                        // Rows loaded after a filter change get the query code, the role flag and
                        // the consign button handler here.
                        for (final MyOrderListItemBean bean : listItemBeen) {
                            bean.setQueryCode("myOrderClickItem");
                            bean.setWeituoFlag(flag);
                            bean.setwBtnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    TNRequestPromise.get("nonbatch", MyOrderListPageMaker.this)
                                            .addParam("service", "ebp_getLogisticsConsignBaseData")
                                            .addParam("tradeId", bean.getTradeId())
                                            .showLoading()
                                            .then(new TPromise.OnJsonResolve() {
                                                @Override
                                                public Object onResolve(String json) {
                                                    Map map = JSON.parseObject(json);
                                                    String result = "success";
                                                    if (result.equals(map.get("result"))) {
                                                        JSON.parseObject(JSON.toJSONString(map.get("responseInfo")));
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("tradeId",bean.getTradeId());
                                                        bundle.putString("json", json);
                                                        pageManager.jumpToActivity(LogisticsApplyPageMaker.class, bundle);
                                                    } else {
                                                        AttrGet.showToast("获取数据失败");
                                                    }
                                                    return null;
                                                }
                                            }).error(new TPromise.OnError() {
                                        @Override
                                        public void onError(Exception e) {
                                            StackHelper.printStack(e);
                                        }
                                    })
                                            .start();

                                }
                            });
                        }
                        date.addAll(listItemBeen);


                        if (listItemBeen.size() < pagesize) {
                            swipeRecycleFragment.setNoMoreData(true);
                        } else {
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        // Replaces the rows after the tab bar with the filtered first page.
                        swipeRecycleFragment.replaceData(date, ops);
                        return null;
                    }

                })


                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                    }
                }).start();


    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs whenever the drop-down closes, with or without a pick.
        selectDropBean.setShow(false);
        selectDropBean.forceUpdate();
    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        // Only row taps carry this query code, which every list query sets on its rows.
        if ("myOrderClickItem".equals(queryCodeEvent.getQueryCode())) {
            final MyOrderListItemBean myOrderListItemBean = (MyOrderListItemBean) queryCodeEvent.getParam();
            // In homeJump mode a row tap does the same as the row's button: fetch consign data and
            // open the logistics page.
            if (homeJump) {
                TNRequestPromise.get("nonbatch", this)
                        .addParam("service", "ebp_getLogisticsConsignBaseData")
                        .addParam("tradeId", myOrderListItemBean.getTradeId())
                        .showLoading()
                        .then(new TPromise.OnJsonResolve() {
                            @Override
                            public Object onResolve(String json) {
                                Map map = JSON.parseObject(json);
                                String result = "success";
                                if (result.equals(map.get("result"))) {
                                    JSON.parseObject(JSON.toJSONString(map.get("responseInfo")));
                                    Bundle bundle = new Bundle();
                                    bundle.putString("tradeId",myOrderListItemBean.getTradeId());
                                    bundle.putString("json", json);
                                    pageManager.jumpToActivity(LogisticsApplyPageMaker.class, bundle);
                                } else {
                                    AttrGet.showToast("获取数据失败");
                                }
                                return null;
                            }
                        }).error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                    }
                })
                        .start();
            } else {
                // Otherwise the details page opens for the row; when that page reports a
                // selection, the list reloads.
                pageManager.jumpTo(getPageDataMaker(MyOrderDetailsPageMaker.class)
                        .setBaseBean(myOrderListItemBean)
                        .setOnSelListener(new MyOrderDetailsPageMaker.OnSelListener() {
                            @Override
                            public void onSelect(HashMap hashMap) {
                                swipeRecycleFragment.reload();
                            }
                        }));
            }
        }
    }

    @Override
    protected void onFormEvent(FormEvent formEvent) {
        SuperLog.e(formEvent.getValue());
        // Only the search bar's key is stored; the keyword is used from the next list query on and
        // starts none itself.
        if ("search".equals(formEvent.getKey())) {
            searchValue = String.valueOf(formEvent.getValue());
        }

    }

    /**
     * Bus handler registered in onCreate: a successful consignment event reloads the list.
     */
    @Subscribe
    public void isEs(EntrusSuccessEvent entrusSuccessEvent) {
        // A null event is ignored, and nothing reloads.
        if (entrusSuccessEvent == null) {
            return;
        }
        // Reload goes through the fragment, which holds this maker as its data source.
        swipeRecycleFragment.reload();

        }
    }
