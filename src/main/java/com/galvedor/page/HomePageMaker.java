/*
 * Builds the home screen as one recycler list. getPageData runs two chained requests, first for ad
 * images and then for news items, and hands the combined row list to a single lazily created
 * BlSRecycleFragment. The rows are four header beans (an image-list bean, a title row, a menu bean
 * with four click handlers and a see-all row) followed by the news beans. The shared fields list,
 * listwh and networkImages are rebuilt on every load. A click on a news row comes back through
 * onQueryCodeEvent by query code and opens NewsDetailWebPageMaker with that item's serialized
 * contents. Two menu buttons open near-identical full-screen popups that allow order release only
 * for a stored login with an allowed role, and an event-bus subscription registered in onCreate
 * switches the footer tab when a login event arrives.
 */
package com.galvedor.page;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.framework.iface.IFooterBarManager;
import com.fenrivan.view.dialog.ConfirmDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.event.IsLoginEvent;
import com.example.nframe.page.gangtong.HomeMyContractPageMaker;
import com.example.nframe.page.gangtong.ReleaseOrderMaiPageMaker;
import com.example.nframe.page.gangtong.ReleaseOrderPageMaker;
import com.example.nframe.page.gangtong.TradeListPageMaker;
import com.example.nframe.page.wuliu.LogisticsServicePageMaker;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.R;
import com.galvedor.activity.homepage.YiguNewsListActivity;
import com.galvedor.bean.HomeListItemBean;
import com.galvedor.bean.HomeLookAllBean;
import com.galvedor.bean.HomeMenuBean;
import com.galvedor.bean.HomeMessageTitleBean;
import com.galvedor.bean.NetWorkImageBean;
import com.galvedor.constant.SysConstant;
import com.galvedor.fragments.BlSRecycleFragment;
import com.galvedor.gateway.client.dto.AdInfoImgDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.util.SharedPreferencesUtil;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomePageMaker extends PageDataMaker {
    /**
     * Created once by getFragment and then reused; getPageData's second step writes rows into it,
     * so it must exist by the time that request resolves.
     */
    private BlSRecycleFragment recycleFragment;
    /**
     * Rows handed to the fragment in display order: the image bean, the title bean, the menu bean,
     * the see-all bean, then every news item; replaced at the start of each load.
     */
    private List<Object> list;
    /**
     * One map per ad with keys picAddr and urlAddr, in the order the server returned them; only
     * picAddr is read here, to build image URLs.
     */
    private List<Map<String, Object>> listwh;
    /**
     * Full image URLs derived from listwh, index for index.
     */
    List<String> networkImages;

    @Override
    public void onCreate() {
        // Registration is what lets the @Subscribe method isLogin receive IsLoginEvent posts; it
        // is paired with the unregister call in onDestroy.
        BusProvider.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from delivering login events to a destroyed page.
        BusProvider.unregister(this);
    }

    @Override
    public void onToolBarSetter() {
        toolBarManager.setVisible(false);
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{
                R.raw.view,
                R.raw.view_client,
        };
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // Lazy creation keeps one fragment per maker, so repeated calls return the same instance
        // that getPageData fills.
        if (recycleFragment == null) {
            recycleFragment = (BlSRecycleFragment) new BlSRecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // The two requests run in sequence, ads first and then news: returning a request from the
        // first onResolve makes the next then wait for that request and receive its JSON. A
        // failure in either step goes to the single error handler below, and start() is what sends
        // the first request.
        TNRequestPromise.get("nonbatch", this)
                .addParam("service", "portal_queryAdImg")
                .addParam("type", "2")
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        // Fresh collections on every load, so a reload replaces the rows rather
                        // than appending to the previous ones.
                        list = new ArrayList<Object>();
                        listwh = new ArrayList<Map<String, Object>>();
                        networkImages = new ArrayList<String>();

                        // The response is parsed untyped, serialized again and parsed a second
                        // time with a TypeReference to get typed AdInfoImgDTO objects.
                        List<JSONObject> t = JSON.parseObject(json, List.class);
                        List<AdInfoImgDTO> DTOlist = JSON.parseObject(JSON.toJSONString(t), new TypeReference<List<AdInfoImgDTO>>() {
                        });
                        for (AdInfoImgDTO item : DTOlist) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("picAddr", item.getPicAddr());
                            map.put("urlAddr", item.getUrlAddr());
                            listwh.add(map);
                        }
                        // With no ads this block is skipped, and networkImages stays the empty
                        // list created above, so the image bean receives an empty list rather than
                        // null.
                        if (listwh != null && listwh.size() > 0) {
                            networkImages = new ArrayList<String>();
                            for (int i = 0; i < listwh.size(); i++) {
                                // Each URL is the configured base plus a fixed download path plus
                                // the ad's picAddr; for picAddr "a.jpg" it becomes DEFAULT_PIC_URL
                                // + "/file/image/information/down/a.jpg".
                                networkImages.add(SysConstant.DEFAULT_PIC_URL + "/file/image/information/down/" + (String) listwh.get(i).get("picAddr"));
                            }
                        }

                        NetWorkImageBean netWorkImageBean = new NetWorkImageBean();
                        netWorkImageBean.setNetworkImages(networkImages);
                        // Added first, so the image row sits at the top of the list.
                        list.add(netWorkImageBean);

                        HomeMessageTitleBean homeMessageTitleBean = new HomeMessageTitleBean();
                        // The title row and the see-all row both open YiguNewsListActivity from
                        // the context that AttrGet returns.
                        homeMessageTitleBean.setTextClcik(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(AttrGet.getContext(), YiguNewsListActivity.class);
                                AttrGet.getContext().startActivity(intent);
                            }
                        });
                        list.add(homeMessageTitleBean);

                        HomeMenuBean homeMenuBean = new HomeMenuBean();
                        // The first two menu handlers open the buy and sell popups; the third and
                        // fourth jump straight to the contract and logistics pages.
                        homeMenuBean.setOneClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopupWindow(v);
                            }
                        });
                        homeMenuBean.setTwoClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopupWindow1(v);
                            }
                        });

                        homeMenuBean.setThreeClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pageManager.jumpTo(getPageDataMaker(HomeMyContractPageMaker.class));
                            }
                        });

                        homeMenuBean.setFourClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pageManager.jumpTo(getPageDataMaker(LogisticsServicePageMaker.class));
                            }
                        });

                        list.add(homeMenuBean);

                        HomeLookAllBean homeLookAllBean = new HomeLookAllBean();
                        homeLookAllBean.setAllClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(AttrGet.getContext(), YiguNewsListActivity.class);
                                AttrGet.getContext().startActivity(intent);
                            }
                        });
                        list.add(homeLookAllBean);

                        // The news request asks for the range start 1 to end 10, and its JSON is
                        // what the next onResolve receives.
                        return TNRequestPromise.get("nonbatch", HomePageMaker.this)
                                .addParam("service", "portal_queryAllInfos")
                                .addParam("start", "1")
                                .addParam("end", "10");
                    }
                }).then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String json) {
                // Each parsed item becomes a row whose click is routed by query code to
                // onQueryCodeEvent.
                List<HomeListItemBean> listItemBeen = JSON.parseArray(json, HomeListItemBean.class);
                for (HomeListItemBean itemBean : listItemBeen) {
                    // Must match the string checked in onQueryCodeEvent, or clicks on news rows
                    // are not handled.
                    itemBean.setQueryCode("homeItemClickCode");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("newsTitle", itemBean.getTitle());
                    // newsDate keeps the raw timestamp string and newsTime holds its formatted
                    // form; stampToDate throws if regTime is null or not numeric, which sends the
                    // chain to the error handler.
                    map.put("newsDate", String.valueOf(itemBean.getRegTime()));
                    map.put("newsTime", stampToDate(itemBean.getRegTime()));
                    // The same fixed picture address is used for every item.
                    map.put("url", "http://file.youboy.com/a/81/88/42/3/10769463.jpg");
                    map.put("weburl", itemBean.getContent());
                    // This serialized map is the string NewsDetailWebPageMaker later receives
                    // through setContent.
                    itemBean.setContents(JSON.toJSONString(map));
                }
                // News rows are appended after the four header rows.
                list.addAll(listItemBeen);
                recycleFragment.setPageData(list);
                // All news arrives in this one request and getMoreData does nothing, so loading
                // more is switched off.
                recycleFragment.setNoMoreData(true);
                return null;
            }
        }).error(new TPromise.OnError() {
            @Override
            public void onError(Exception e) {
                // Errors are only printed, and the fragment is not given new data.
                StackHelper.printStack(e);
            }
        }).start();
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel in, ClassLoader classLoader) {

    }

    @Override
    public PageDataMaker setFooterBarManager(IFooterBarManager footerBarManager) {
        // Logs the manager on each call before delegating; the stored footerBarManager is later
        // used by isLogin and both popups.
        SuperLog.e(footerBarManager);
        return super.setFooterBarManager(footerBarManager);
    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        // Only rows tagged in getPageData are handled, and their event param is then cast to
        // HomeListItemBean.
        if ("homeItemClickCode".equals(queryCodeEvent.getQueryCode())) {
            HomeListItemBean homeListItemBean = (HomeListItemBean) queryCodeEvent.getParam();
            // Passes the item's JSON contents to the detail page before jumping to it.
            pageManager.jumpTo(getPageDataMaker(NewsDetailWebPageMaker.class)
                    .setContent(homeListItemBean.getContents()));
        }

    }

    @Subscribe
    public void isLogin(IsLoginEvent isLoginEvent) {
        // Any non-null login event selects footer tab 1, the same tab the popups select when no
        // staff number is stored.
        if (isLoginEvent != null) {
            footerBarManager.selByIndex(1);
        }
    }


    /**
     * Popup for buying: release a buy order or browse the trade list.
     */
    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(AttrGet.getContext()).inflate(R.layout.layout_pop, null);
        LinearLayout button = (LinearLayout) contentView.findViewById(R.id.tradebtn);
        LinearLayout lookbtn = (LinearLayout) contentView.findViewById(R.id.lookbtn);
        ImageView closebtn = (ImageView) contentView.findViewById(R.id.closebtn);
        // Full screen in both dimensions; the true argument makes the window focusable.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.setTouchable(true);
        // Returning false means touches are not consumed here and reach the popup's own views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before any branch, so the popup closes whether the user then
                // navigates, sees the dialog or is sent to the footer tab.
                popupWindow.dismiss();
                // The stored login record decides the path: no record, or a null or empty staff
                // number, is treated as not logged in.
                StaffInfoDTO staffInfo = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "staffInfo", StaffInfoDTO.class);
                if (staffInfo != null
                        && staffInfo.getStaffNo() != null
                        && !"".equals(staffInfo.getStaffNo())) {
                    // Only these three role ids may release an order; transDirect "12" marks this
                    // popup's direction, while showPopupWindow1 passes "11".
                    if (staffInfo.getRoleId().equals("dealer1000") || staffInfo.getRoleId().equals("indiv1000") || staffInfo.getRoleId().equals("meps1000")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("transDirect", "12");
                        pageManager.jumpToActivity(ReleaseOrderPageMaker.class, bundle);
                    } else {
                        // Roles other than the three listed get a permission-denied dialog; both
                        // of its buttons dismiss it.
                        DialogHelper.showConfirm(AttrGet.getContext(),
                                new ConfirmDialog.Options()
                                        .setContent("对不起，您没有足够的操作权限")
                                        .setTitle("系统提示")
                                        .setLeftTitle("确定")
                                        .setOnBtn(true),
                                new ConfirmDialog.OnSelectListener() {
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
                } else {
                    // Without a stored staff number the user is sent to footer tab 1 instead.
                    footerBarManager.selByIndex(1);
                }


            }
        });
        lookbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("transDirect", "12");
                // Browsing needs no login check, only the same transDirect value as the release
                // branch.
                pageManager.jumpToActivity(TradeListPageMaker.class, bundle);
            }
        });
        // With NO_GRAVITY and zero offsets the popup is placed at the top-left of the anchor
        // view's window; the view serves only to find that window.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Popup for selling: release a sell order or browse the trade list.
     */
    private void showPopupWindow1(View view) {
        // Same flow as showPopupWindow with three differences: the rightTitle text is replaced,
        // the release target is ReleaseOrderMaiPageMaker, and transDirect is "11" in both
        // branches.
        View contentView = LayoutInflater.from(AttrGet.getContext()).inflate(R.layout.layout_pop, null);
        LinearLayout button = (LinearLayout) contentView.findViewById(R.id.tradebtn);
        LinearLayout lookbtn = (LinearLayout) contentView.findViewById(R.id.lookbtn);
        ((TextView) contentView.findViewById(R.id.rightTitle)).setText("我要卖货");
        ImageView closebtn = (ImageView) contentView.findViewById(R.id.closebtn);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                StaffInfoDTO staffInfo = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "staffInfo", StaffInfoDTO.class);
                if (staffInfo != null
                        && staffInfo.getStaffNo() != null
                        && !"".equals(staffInfo.getStaffNo())) {
                    // Same three-role gate as the buy popup.
                    if (staffInfo.getRoleId().equals("dealer1000") || staffInfo.getRoleId().equals("indiv1000") || staffInfo.getRoleId().equals("meps1000")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("transDirect", "11");
                        pageManager.jumpToActivity(ReleaseOrderMaiPageMaker.class, bundle);

                    } else {
                        DialogHelper.showConfirm(AttrGet.getContext(),
                                new ConfirmDialog.Options()
                                        .setContent("对不起，您没有足够的操作权限")
                                        .setTitle("系统提示")
                                        .setLeftTitle("确定")
                                        .setOnBtn(true),
                                new ConfirmDialog.OnSelectListener() {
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
                } else {
                    // Same not-logged-in fallback to footer tab 1.
                    footerBarManager.selByIndex(1);
                }


            }
        });
        lookbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("transDirect", "11");
                pageManager.jumpToActivity(TradeListPageMaker.class, bundle);
            }
        });
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 时间戳转年月日
     */
    public static String stampToDate(String s) {
        String res;
        // A new formatter per call means calls never share a SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Reads s as milliseconds since the epoch; a null or non-numeric string throws
        // NumberFormatException.
        long lt = new Long(s);
        Date date = new Date(lt);
        // Formats in the device's default time zone; for s = "60000" the result is one minute past
        // the epoch, such as "1970-01-01 00:01:00" under UTC.
        res = simpleDateFormat.format(date);
        return res;
    }
}
