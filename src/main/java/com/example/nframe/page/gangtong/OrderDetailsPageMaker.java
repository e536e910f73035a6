/*
 * Shows the detail page of one listing. It fetches the listing from the server, turns the reply
 * into rows for a recycler fragment, and wires the actions in the bottom bar. A caller sets listNo
 * through setListNo; onCreate then loads the saved customer and staff login data, and getFragment
 * creates the fragment that later asks for getPageData. The parsed reply is kept in map, and
 * onSelect reads it again to swap the rows under the tab strip. The price-edit dialog receives
 * typed input through onFormEvent into listPrice, and the collect toggle in the content row comes
 * back through onQueryCodeEvent.
 */
package com.example.nframe.page.gangtong;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.bean.ViewPageBean;
import com.fenrivan.beanview.bean.util.DividerBean;
import com.fenrivan.beanview.bean.util.TabBean;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.event.FormEvent;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.view.TabTitleView;
import com.fenrivan.view.dialog.ConfirmDialog;
import com.fenrivan.view.dialog.ShowViewDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.PdfActivity;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.ContentGridBean;
import com.example.nframe.bean.gangtong.ContentItemBean;
import com.example.nframe.bean.gangtong.EditListItemBean;
import com.example.nframe.bean.gangtong.OrderDetailsBottomBean;
import com.example.nframe.bean.gangtong.OrderDetailsContentBean;
import com.example.nframe.bean.gangtong.OrderDetailsContentItemBean;
import com.example.nframe.bean.gangtong.OrderDetailsImgBean;
import com.example.nframe.bean.gangtong.OrderDetailsTitleBean;
import com.example.nframe.beanview.gangtong.EditListItemBeanView;
import com.example.nframe.beanview.gangtong.OrderDetailsBottomBeanView;
import com.example.nframe.event.MyCollectionEvent;
import com.example.nframe.event.UpdatePressEvent;
import com.example.nframe.toolbar.ToolbarCenterBeanView;
import com.example.nframe.toolbar.bean.ToolbarCenterBean;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.constant.SysConstant;
import com.galvedor.gateway.client.dto.CustInfoDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Desc :  挂单详情
 */
public class OrderDetailsPageMaker extends PageDataMaker implements TabTitleView.OnSelectListener {
    /**
     * Full row list built by the latest getPageData call, in order: title, image carousel,
     * content, divider, tab strip, then the rows of the current tab. onSelect returns this list.
     */
    private List<Object> list;
    private ViewPageBean viewPagerImageBean;
    private TabBean tabBean;
    /**
     * Listing number sent with the detail, price-update and collect requests, so setListNo must be
     * called before any of them run.
     */
    private String listNo;
    /**
     * Raw parsed detail reply. onSelect and every click handler read fields from it, so none of
     * them can work before the first successful load.
     */
    private Map map;
    private RecycleFragment recycleFragment;
    /**
     * Selected tab (0 to 2). It is kept across reloads, so a reload after a price change puts the
     * user back on the same tab.
     */
    private int tabIndex;
    /**
     * Index of the first row below the tab strip. onSelect replaces the rows from this index on.
     */
    private int _pos;
    private CustInfoDTO custInfoDTO;
    private StaffInfoDTO staffInfoDTO;
    /**
     * Price typed in the edit dialog, delivered by onFormEvent. It is reset to an empty string
     * each time the dialog opens.
     */
    private String listPrice="";

    /**
     * Returns this so the call can be chained when the page maker is created.
     */
    public OrderDetailsPageMaker setListNo(String listNo) {
        this.listNo = listNo;
        return this;
    }

    @Override
    public void onCreate() {
        // Registers on the event bus. onDestroy unregisters, so the two calls must stay paired.
        BusProvider.register(this);
        // The customer number stored here is compared with the listing owner's number to detect
        // the user's own listings.
        custInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "custInfo", CustInfoDTO.class);
        // The staff number is sent with every request, and its role id decides whether the owner
        // may edit the price.
        staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "staffInfo", StaffInfoDTO.class);
    }

    @Override
    public void onDestroy() {
        // Runs the base teardown first, then removes this maker from the bus so no events reach a
        // destroyed page.
        super.onDestroy();
        BusProvider.unregister(this);
    }

    @Override
    public void onToolBarSetter() {

        // Centered toolbar titled "Listing details"; its back button hands control to the page
        // manager.
        ToolbarCenterBean toolbarBean = new ToolbarCenterBean();
        toolbarBean.setTitle("挂单详情");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, ToolbarCenterBeanView
                .class, toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        // The same pair of raw binder resources is also given to the image carousel, so its item
        // views bind the same way.
        return new int[]{R.raw.view, R.raw.view_client};
    }


    @NonNull
    @Override
    public BaseFragment getFragment() {
        // Created lazily and only once. The network callbacks and click handlers use the
        // recycleFragment field directly, so they depend on this method having run first.
        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // Fetches the listing detail through the "nonbatch" gateway with service
        // ebp_getListDetail. A loading indicator is shown while the request runs, and the resolve
        // callback builds the whole page.
        TNRequestPromise.get("nonbatch", this).addParam("service", "ebp_getListDetail").addParam("listNo", listNo)
                .addParam("staffNo", staffInfoDTO.getStaffNo()).showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        // Stored in the field, not a local, because the tab switches and button
                        // handlers read it later.
                        map = JSON.parseObject(json);
                        // A fresh list on each load, so a reload never appends to the previous
                        // rows.
                        list = new ArrayList<Object>();

                        OrderDetailsTitleBean titleBean = new OrderDetailsTitleBean();
                        // Header row showing the trader's name from custName.
                        titleBean.setTitle("交易商: " + map.get("custName"));
                        list.add(titleBean);

                        //构建图片列表
                        List<OrderDetailsImgBean> imageList = new ArrayList<>();
                        // The url field holds comma-separated image addresses. For example,
                        // "a.jpg,b.jpg,c.jpg" gives three carousel items, each labelled "image
                        // count: 3".
                        String str = String.valueOf(map.get("url"));
                        String[] strs = str.split(",");
                        int len = strs.length;
                        for (int i = 0; i < len; i++) {
                            OrderDetailsImgBean imgBean = new OrderDetailsImgBean();
                            // Every image item carries the same browse count from the listing.
                            imgBean.setNum(String.valueOf(map.get("browseNum")));
                            imgBean.setUrl(strs[i]);
                            imgBean.setAll("图片数量：" + String.valueOf(strs.length));
                            SuperLog.e(strs[i]);
                            imageList.add(imgBean);
                        }

                        //轮播图
                        viewPagerImageBean = new ViewPageBean();
                        // Carousel set to a 5-second interval with auto-recycling off. It binds
                        // with the same resources as the page.
                        viewPagerImageBean.setSeconds(5);
                        viewPagerImageBean.setAutoRecycle(false);
                        viewPagerImageBean.setBindViews(R.raw.view, R.raw.view_client);
                        viewPagerImageBean.setList(imageList);
                        list.add(viewPagerImageBean);

                        //标题、价格
                        OrderDetailsContentBean contentBean = new OrderDetailsContentBean();
                        contentBean.setTitle(String.valueOf(map.get("title")));
                        contentBean.setPrice(String.valueOf(map.get("price")));

                        // Going through String.valueOf means both a boolean true and the string
                        // "true" mark the listing as already collected.
                        if ("true".equals(String.valueOf(map.get("whetherCollect")))) {
                            contentBean.setFlag(true);

                        } else {
                            contentBean.setFlag(false);

                        }
                        contentBean.setPriceType(String.valueOf(map.get("priceType")));
                        contentBean.setSaledQuantity(String.valueOf(map.get("saledQuantity")));
                        contentBean.setSaleQuantity(String.valueOf(map.get("saleQuantity")));
                        contentBean.setTransTypeCn(String.valueOf(map.get("transTypeCn")));
                        contentBean.setIsAgreeSettle(String.valueOf(map.get("isAgreeSettle")));

                        // The other flag is true only when both otherCustNo and otherStaffNo are
                        // absent. If either one is present, it is false.
                        if (map.get("otherCustNo") == null && map.get("otherStaffNo") == null) {
                            contentBean.setOther(true);
                        } else {
                            contentBean.setOther(false);
                        }
                        // When the collect control in this row is clicked, it raises a
                        // QueryCodeEvent with this code and the bean as its parameter.
                        // onQueryCodeEvent handles it.
                        contentBean.setQueryCode("shoucangCLick");
                        list.add(contentBean);

                        //分割线
                        DividerBean dividerBean = new DividerBean();
                        // Plain spacer of height 10 with no borders between the content block and
                        // the tabs.
                        dividerBean.setShowTopBorder(false);
                        dividerBean.setShowBottomBorder(false);
                        dividerBean.setHeight(10);
                        list.add(dividerBean);

                        //tab
                        tabBean = new TabBean();
                        // Reuses tabIndex so the strip shows the tab that was selected before a
                        // reload.
                        tabBean.setCurrent(tabIndex);
                        // Tabs for goods information, trade information and delivery information.
                        tabBean.setTitles(new String[]{"货物信息", "交易信息", "交收信息"});
                        tabBean.setOnSelectListener(OrderDetailsPageMaker.this);
                        list.add(tabBean);
                        // Taken right after the tab strip is added. With the five rows before it
                        // (title, carousel, content, divider, tabs), _pos is 5, so tab rows start
                        // at index 5.
                        _pos = list.size();

                        //货物信息
                        OrderDetailsContentItemBean contentItemBean = new OrderDetailsContentItemBean();
                        contentItemBean.setTitle("品种");
                        // The initial goods tab shows varietyName as received. The onSelect
                        // version of the same tab HTML-unescapes it.
                        contentItemBean.setContent(String.valueOf(map.get("varietyName")));
                        list.add(contentItemBean);


                        //显示字段
                        ContentGridBean contentGridBean = new ContentGridBean();
                        // The attributes value is serialized back to JSON text and parsed again to
                        // turn the generic map entries into ContentItemBean objects for the grid.
                        List<ContentItemBean> date = JSON.parseArray(JSON.toJSONString(map.get
                                ("attributes")), ContentItemBean.class);

                        contentGridBean.setPicUrl(date);

                        list.add(contentGridBean);


                        contentItemBean = new OrderDetailsContentItemBean();
                        contentItemBean.setTitle("包装类型");
                        // A missing packingType is shown as an empty string, not as the text
                        // "null".
                        contentItemBean.setContent(String.valueOf(map.get("packingType") == null ? "" : map.get("packingType")));
                        list.add(contentItemBean);


                        contentItemBean = new OrderDetailsContentItemBean();
                        contentItemBean.setTitle("产地");
                        contentItemBean.setContent(String.valueOf(map.get("originPlace")));
                        list.add(contentItemBean);


                        contentItemBean = new OrderDetailsContentItemBean();
                        contentItemBean.setTitle("年份");
                        contentItemBean.setContent(String.valueOf(map.get("year")));
                        list.add(contentItemBean);

                        contentItemBean = new OrderDetailsContentItemBean();
                        contentItemBean.setTitle("备注");
                        // A missing remark is shown as "无" (none).
                        if (map.get("remark") == null) {
                            contentItemBean.setContent("无");

                        } else {
                            contentItemBean.setContent(String.valueOf(map.get("remark")));
                        }

                        list.add(contentItemBean);
                        // The rows are handed to the fragment before the bottom bar exists. If a
                        // non-zero tab was active, onSelect then swaps its rows in at _pos, and
                        // the null title is never read there.
                        recycleFragment.setPageData(list);
                        if (tabIndex != 0) {
                            onSelect(null, tabIndex);
                        }

                        // Bottom-bar rules: enb=true means the action is blocked. The checks below
                        // block it when listStatus is not "01", noSaleQuantity is "0", validFlag
                        // is "0", the listing belongs to the logged-in customer, or trade is
                        // "false". Each test compares with the raw map value, so it matches only
                        // when the JSON field is a string equal to that literal.
                        OrderDetailsBottomBean bottomBean = new OrderDetailsBottomBean();

                        //底部栏处理
                        if (!"01".equals(map.get("listStatus"))) {
                            bottomBean.setEnb(true);
                        }
                        if ("0".equals(map.get("noSaleQuantity"))) {
                            bottomBean.setEnb(true);
                        }
                        if ("0".equals(map.get("validFlag"))) {
                            bottomBean.setEnb(true);
                        }
                        // custInfo is converted to a Map through a JSON round trip so that custNo
                        // can be read from it.
                        Map cuMap = JSON.parseObject(JSON.toJSONString(map.get("custInfo")));
                        if (custInfoDTO.getCustNo().equals(cuMap.get("custNo"))) {
                            bottomBean.setEnb(true);
                        }
                        if ("false".equals(map.get("trade"))) {
                            bottomBean.setEnb(true);
                        }
                        // The minimum and remaining quantities are passed to the bar as text for
                        // its own display.
                        bottomBean.setMinSaleQuantity(String.valueOf(map.get("minSaleQuantity")));
                        bottomBean.setNoSaleQuantity(String.valueOf(map.get("noSaleQuantity")));

                        // The remaining quantity is parsed as a number. A value that is not
                        // numeric makes parseDouble throw NumberFormatException inside the resolve
                        // callback.
                        double noSa = Double.parseDouble(String.valueOf(map.get("noSaleQuantity")));

                        Map c = JSON.parseObject(JSON.toJSONString(map.get("custInfo")));
                        // The owner of a listing with quantity left gets a "modify price" button
                        // instead of buy or sell. This branch overrides every enb decision made
                        // above.
                        if (noSa > 0 && custInfoDTO.getCustNo().equals(c.get("custNo"))) {

                            bottomBean.setRightBtnTitle("修改价格");

                            // Only the role ids dealer1000, indiv1000 and meps1000 leave the price
                            // button enabled. Every other role gets enb=true, and a press only
                            // shows a "this role cannot modify the price" toast.
                            if (staffInfoDTO.getRoleId().equals("dealer1000") || staffInfoDTO.getRoleId().equals("indiv1000") || staffInfoDTO.getRoleId().equals("meps1000")) {
                                bottomBean.setEnb(false);
                            }else{
                                bottomBean.setEnb(true);
                            }

                        } else {
                            // For everyone else, transDirect "11" labels the button "sell now" and
                            // "12" labels it "buy now". Any other value leaves the bean's default
                            // title, which matches neither branch of the click handler.
                            if ("11".equals(map.get("transDirect"))) {
                                bottomBean.setRightBtnTitle("立即销售");

                            } else if ("12".equals(map.get("transDirect"))) {
                                bottomBean.setRightBtnTitle("立即购买");

                            }
                        }
                        // The left button opens the listing's contract prospectus PDF. For
                        // example, contractId 42 opens DEFAULT_PIC_URL +
                        // "/file/contract/prospectus/42.pdf" in PdfActivity.
                        bottomBean.setBtnLift(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String id = String.valueOf(map.get("contractId"));
                                Intent intent = new Intent(AttrGet.getContext(), PdfActivity.class);
                                intent.putExtra("url", SysConstant.DEFAULT_PIC_URL + "/file/contract/prospectus/" + id + ".pdf");
                                AttrGet.getContext().startActivity(intent);
                            }
                        });
                        // The right button's behaviour is chosen by its current title, not by enb.
                        // enb only blocks the price edit, while the buy and sell path checks its
                        // conditions again below.
                        bottomBean.setBtnRight(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                //修改价格
                                if ("修改价格".equals(bottomBean.getRightBtnTitle())) {
                                    if (bottomBean.isEnb()) {
                                        AttrGet.showToast("当前角色不能修改价格");
                                    } else {

                                        // Clears any price left from an earlier dialog, so only a
                                        // value typed this time can pass validation.
                                        listPrice = "";
                                        EditListItemBean editListItemBean = new EditListItemBean();
                                        editListItemBean.setTitle("单价");
                                        editListItemBean.setKey("listPrice");
                                        editListItemBean.setHint("请填写");
                                        // A numeric input limited to 2 decimal places, with its
                                        // key set to listPrice. onFormEvent matches this key to
                                        // capture the typed value.
                                        editListItemBean.setDecimal(2);
                                        editListItemBean.setInputNmb(true);
                                        editListItemBean.setTitleRight("元/吨");
                                        // The edit row is inflated against the fragment's root
                                        // view so it can be placed inside the dialog.
                                        BeanView beanView = BeanViewHelper.getBeanView(editListItemBean,
                                                EditListItemBeanView.class, (ViewGroup) recycleFragment.getView());
                                        // Tags the view with the page fragment, which lets its
                                        // form events be linked to this page.
                                        beanView.setSignObj(getFragment());

                                        // Price dialog. The left button is "确定" (confirm) and runs
                                        // validation; the right button is "取消" (cancel) and only
                                        // closes.
                                        DialogHelper.showViewDialog(AttrGet.getContext(), new ShowViewDialog
                                                .Options()
                                                .setTitle("单价修改").setContent(beanView.getView()).setOnBtn(false)
                                                .setLeftTitle("确定").setRightTitle("取消"), new ConfirmDialog
                                                .OnSelectListener() {

                                            @Override
                                            public void onRightBtnClick(Dialog dialog) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onLeftBtnClick(final Dialog dialog) {
                                                // The dialog stays open on every validation failure
                                                // so the user can correct the value. For example,
                                                // 950 for variety "ym" passes the 100 minimum, fails
                                                // the 1000–2600 range, shows a toast and returns
                                                // without a request.
                                                if (!listPrice.equals("") && listPrice!=null) {
                                                    // Prices below 100 are rejected for every variety.
                                                    if(Double.parseDouble(listPrice)<100){
                                                        AttrGet.showToast("单价不能低于100！");

                                                    }else{
                                                        // Variety "ym" must be within 1000 to 2600
                                                        // inclusive. Anything outside that range returns
                                                        // early with a range toast.
                                                        if(map.get("varietyId").equals("ym")){
                                                            double listP=Double.parseDouble(listPrice);
                                                            if(listP<1000||listP>2600){
                                                                AttrGet.showToast("玉米单价范围：1000元---2600元");
                                                                return;
                                                            }
                                                        }
                                                        // Variety "xm" must be within 1200 to 3200
                                                        // inclusive. Other varieties have only the 100
                                                        // minimum.
                                                        if(map.get("varietyId").equals("xm")){
                                                            double listP=Double.parseDouble(listPrice);
                                                            if(listP<1200||listP>3200){
                                                                AttrGet.showToast("普麦单价范围：1200元---3200元");
                                                                return;
                                                            }
                                                        }
                                                        // Closed only after every check passes, just before
                                                        // the update request is sent.
                                                        dialog.dismiss();

                                                        // Sends the new price with service
                                                        // ebp_updateListPrice, using the same listing and
                                                        // staff numbers as the detail fetch.
                                                        TNRequestPromise.get("nonbatch", OrderDetailsPageMaker.this)
                                                                .addParam("service", "ebp_updateListPrice").addParam
                                                                ("listNo",listNo)
                                                                .addParam("staffNo",
                                                                        staffInfoDTO.getStaffNo()).addParam("listPrice",listPrice).showLoading()
                                                                .then(new TPromise.OnJsonResolve() {
                                                                    @Override
                                                                    public Object onResolve(String json) {
                                                                        Map mapp = JSON.parseObject(json);
                                                                        // A result of "success" reloads the page and
                                                                        // notifies other pages. A result of "error" shows
                                                                        // the server's message. Any other result does
                                                                        // nothing visible.
                                                                        if ("success".equals(mapp.get("result"))) {
                                                                            AttrGet.showToast("修改单价成功");
                                                                            // Reloading the fragment lets the page show the new
                                                                            // price, and tabIndex keeps the user on the same
                                                                            // tab.
                                                                            recycleFragment.reload();

                                                                            // Broadcasts UpdatePressEvent so that other
                                                                            // registered pages can react to the price change.
                                                                            BusProvider
                                                                                    .post(new UpdatePressEvent
                                                                                            ());

                                                                        } else if ("error".equals(mapp.get
                                                                                ("result"))) {
                                                                            AttrGet.showToast(String.valueOf
                                                                                    (mapp.get("message")));

                                                                        }
                                                                        return null;
                                                                    }
                                                                }).error(new TPromise.OnError() {
                                                            @Override
                                                            public void onError(Exception e) {
                                                                // A network failure is only logged; the user sees no
                                                                // toast here.
                                                                StackHelper.printStack(e);
                                                            }
                                                        }).start();
                                                    }
                                                }else{
                                                    // Shows "price cannot be empty".
                                                    AttrGet.showToast("单价不能为空！");
                                                }

                                            }
                                        });

                                    }
                                } else {
                                    // The buy and sell path repeats the same checks in the same
                                    // order as the enb setup. The first failing check marks the
                                    // bar blocked and shows a one-button notice; only a listing
                                    // that passes all of them moves on to order confirmation.
                                    if ("立即购买".equals(bottomBean.getRightBtnTitle()) || "立即销售".equals(bottomBean
                                            .getRightBtnTitle())) {
                                        // A listing whose status is not "01" cannot be answered.
                                        // The notice includes the status text listStatusCn.
                                        if (!"01".equals(map.get("listStatus"))) {
                                            bottomBean.setEnb(true);
                                            // The single button is the left one; it closes the
                                            // notice.
                                            DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                                                            .setContent("挂单是" + map.get("listStatusCn") + "状态," +
                                                                    "无法应单").setTitle("提示")
                                                            .setLeftTitle("确 定").setOnBtn(true),
                                                    new ConfirmDialog.OnSelectListener() {

                                                        // Left empty because these notices offer only the
                                                        // left button.
                                                        @Override
                                                        public void onRightBtnClick(Dialog dialog) {

                                                        }

                                                        @Override
                                                        public void onLeftBtnClick(Dialog dialog) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                        } else {
                                            // A remaining quantity of "0" means the trade has
                                            // completed.
                                            if ("0".equals(map.get("noSaleQuantity"))) {
                                                bottomBean.setEnb(true);
                                                DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog
                                                                .Options().setContent("该笔交易已完成")
                                                                .setTitle("提示")
                                                                .setLeftTitle("确定").setOnBtn(true),
                                                        new ConfirmDialog.OnSelectListener() {

                                                            @Override
                                                            public void onRightBtnClick(Dialog dialog) {

                                                            }

                                                            @Override
                                                            public void onLeftBtnClick(Dialog dialog) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                            } else {
                                                // A validFlag of "0" means the listing has expired.
                                                if ("0".equals(map.get("validFlag"))) {
                                                    bottomBean.setEnb(true);
                                                    DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog
                                                                    .Options().setContent("该挂单已超出有效期无法购买")
                                                                    .setTitle("提示")
                                                                    .setLeftTitle("确定").setOnBtn(true),
                                                            new ConfirmDialog.OnSelectListener() {

                                                                @Override
                                                                public void onRightBtnClick(Dialog dialog) {

                                                                }

                                                                @Override
                                                                public void onLeftBtnClick(Dialog dialog) {
                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                } else {
                                                    // The user cannot answer a listing posted by their
                                                    // own customer account.
                                                    Map cuMap = JSON.parseObject(JSON.toJSONString(map.get
                                                            ("custInfo")));
                                                    if (custInfoDTO.getCustNo().equals(cuMap.get("custNo"))) {
                                                        bottomBean.setEnb(true);
                                                        DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                                                                        .setContent("无法购买自身商户挂单").setTitle("提示")
                                                                        .setLeftTitle("确定").setOnBtn(true),
                                                                new ConfirmDialog.OnSelectListener() {

                                                                    @Override
                                                                    public void onRightBtnClick(Dialog dialog) {

                                                                    }

                                                                    @Override
                                                                    public void onLeftBtnClick(Dialog dialog) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });

                                                    } else {
                                                        // A trade value of "false" means the user has no
                                                        // permission to answer listings.
                                                        if ("false".equals(map.get("trade"))) {
                                                            bottomBean.setEnb(true);
                                                            DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                                                                            .setContent("没有应单操作的权限").setTitle
                                                                                    ("提示")
                                                                            .setLeftTitle("确定").setOnBtn(true),
                                                                    new ConfirmDialog.OnSelectListener() {

                                                                        @Override
                                                                        public void onRightBtnClick(Dialog dialog) {

                                                                        }

                                                                        @Override
                                                                        public void onLeftBtnClick(Dialog dialog) {
                                                                            dialog.dismiss();
                                                                        }
                                                                    });
                                                        } else {
                                                            // Every check passed, so the whole parsed listing
                                                            // map is handed to the order confirmation page.
                                                            pageManager.jumpTo(getPageDataMaker(OrderOkPageMaker
                                                                    .class).setMap(map));
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        });
                        // The bar is inflated against the toolbar's parent view and installed as
                        // the fragment's bottom view, replacing it on each load.
                        recycleFragment.setBottomBeanView(BeanViewHelper.getBeanView(bottomBean,
                                OrderDetailsBottomBeanView.class, toolBarManager.getToolBarParent()));
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        // Any failure of the detail request logs the stack and shows "load
                        // failed". No rows or bottom bar are built.
                        StackHelper.printStack(e);
                        AttrGet.showToast("加载失败");
                    }
                })
                .start();
    }

    /**
     * Left empty: the detail page has no further pages to load.
     */
    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    /**
     * No state is written to the parcel, and readFromParcel restores nothing.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {

    }

    /**
     * Rebuilds only the rows below the tab strip for the chosen tab and replaces them from _pos.
     * It needs map, tabBean and _pos, which exist only after getPageData has resolved.
     */
    @Override
    public List<Object> onSelect(String title, int index) {
        // Tab 0 rebuilds the goods rows in the same way as the first load.
        if (index == 0) {
            tabIndex = 0;
            tabBean.setCurrent(tabIndex);
            List<Object> bol = new ArrayList<Object>();
            OrderDetailsContentItemBean contentItemBean = new OrderDetailsContentItemBean();
            contentItemBean.setTitle("品种");
            // Here varietyName is HTML-unescaped, so "A&amp;B" is shown as "A&B".
            contentItemBean.setContent(StringEscapeUtils.unescapeHtml(String.valueOf(map.get("varietyName"))));
            bol.add(contentItemBean);


            //显示字段
            ContentGridBean contentGridBean = new ContentGridBean();
            List<ContentItemBean> date = JSON.parseArray(JSON.toJSONString(map.get("attributes")),
                    ContentItemBean.class);

            contentGridBean.setPicUrl(date);

            bol.add(contentGridBean);


            contentItemBean = new OrderDetailsContentItemBean();
            contentItemBean.setTitle("包装类型");
            contentItemBean.setContent(String.valueOf(map.get("packingType") == null ? "" : map.get("packingType")));
            bol.add(contentItemBean);


            contentItemBean = new OrderDetailsContentItemBean();
            contentItemBean.setTitle("产地");
            contentItemBean.setContent(String.valueOf(map.get("originPlace")));
            bol.add(contentItemBean);


            contentItemBean = new OrderDetailsContentItemBean();
            contentItemBean.setTitle("年份");
            contentItemBean.setContent(String.valueOf(map.get("year")));
            bol.add(contentItemBean);

            contentItemBean = new OrderDetailsContentItemBean();
            contentItemBean.setTitle("备注");
            if (map.get("remark") == null) {
                contentItemBean.setContent("无");

            } else {
                contentItemBean.setContent(String.valueOf(map.get("remark")));
            }
            bol.add(contentItemBean);
            // Replaces the rows from _pos with these, so the header, carousel, content and tab
            // strip above stay in place.
            recycleFragment.replaceData(bol, _pos);

        } else if (index == 1) {
            // Tab 1 shows trade terms: total listed quantity, price type, minimum trade quantity
            // and the overfill/underfill percentage.
            tabIndex = 1;
            tabBean.setCurrent(tabIndex);
            List<Object> bol = new ArrayList<Object>();
            OrderDetailsContentItemBean contentItemBean = new OrderDetailsContentItemBean();
            contentItemBean.setTitle("挂单总量(吨)");
            contentItemBean.setContent(String.valueOf(map.get("saleQuantity")));
            bol.add(contentItemBean);


            contentItemBean = new OrderDetailsContentItemBean();
            contentItemBean.setTitle("价格类型");
            contentItemBean.setContent(String.valueOf(map.get("priceType")));
            bol.add(contentItemBean);


            contentItemBean = new OrderDetailsContentItemBean();
            contentItemBean.setTitle("最小交易量(吨)");
            contentItemBean.setContent(String.valueOf(map.get("minSaleQuantity")));
            bol.add(contentItemBean);


            contentItemBean = new OrderDetailsContentItemBean();
            contentItemBean.setTitle("短溢装(%)");
            // floatingRatio is shown as received, under a percentage heading.
            contentItemBean.setContent(String.valueOf(map.get("floatingRatio")));
            bol.add(contentItemBean);


            recycleFragment.replaceData(bol, _pos);
        } else {
            // Any index other than 0 or 1 is treated as the delivery tab.
            tabIndex = 2;
            tabBean.setCurrent(tabIndex);
            List<Object> bol = new ArrayList<Object>();
            OrderDetailsContentItemBean contentItemBean = new OrderDetailsContentItemBean();
            contentItemBean.setTitle("交收开始");
            // Delivery dates arrive as millisecond timestamps and are formatted through
            // stampToDate. A missing date shows "无" (none).
            if (map.get("deliverStartDate") != null) {
                contentItemBean.setContent(stampToDate(String.valueOf(map.get("deliverStartDate"))));

            } else {
                contentItemBean.setContent("无");

            }
            bol.add(contentItemBean);


            contentItemBean = new OrderDetailsContentItemBean();
            contentItemBean.setTitle("交收结束");
            if (map.get("deliverEndDate") != null) {
                contentItemBean.setContent(stampToDate(String.valueOf(map.get("deliverEndDate"))));

            } else {
                contentItemBean.setContent("无");

            }
            bol.add(contentItemBean);


            contentItemBean = new OrderDetailsContentItemBean();
            contentItemBean.setTitle("交收仓库");

            // A missing warehouse shows "无" (none).
            if (map.get("deliverWare") == null) {
                contentItemBean.setContent("无");

            } else {
                contentItemBean.setContent(String.valueOf(map.get("deliverWare")));
            }
            bol.add(contentItemBean);


            contentItemBean = new OrderDetailsContentItemBean();
            contentItemBean.setTitle("数量验收方式");
            contentItemBean.setContent(String.valueOf(map.get("numCheck")));
            bol.add(contentItemBean);


            contentItemBean = new OrderDetailsContentItemBean();
            contentItemBean.setTitle("质量验收方式");
            contentItemBean.setContent(String.valueOf(map.get("qualityCheck")));
            bol.add(contentItemBean);


            contentItemBean = new OrderDetailsContentItemBean();
            contentItemBean.setTitle("增值税发票类型");
            contentItemBean.setContent(String.valueOf(map.get("receiptTypeCn")));
            bol.add(contentItemBean);


            contentItemBean = new OrderDetailsContentItemBean();
            contentItemBean.setTitle("库存地");
            // Province and city are joined with one space.
            contentItemBean.setContent(map.get("inventoryProvince") + " " + map.get("inventoryCity"));
            bol.add(contentItemBean);

            recycleFragment.replaceData(bol, _pos);
        }
        // Returns the list from the last getPageData call. The swapped rows are passed to the
        // fragment through replaceData, not through this list.
        return list;
    }


    /**
     * Converts a string of epoch milliseconds to yyyy-MM-dd text in the device's default time
     * zone. A new formatter is made on each call.
     */
    public static String stampToDate(String timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Throws NumberFormatException if the text is not a whole number.
        long lt = Long.parseLong(timestamp);
        Date date = new Date(lt);
        String res = simpleDateFormat.format(date);
        return res;
    }


    @Override
    protected void onQueryCodeEvent(QueryCodeEvent query) {
        // Only the collect code set on the content bean is handled; other query codes are ignored.
        if ("shoucangCLick".equals(query.getQueryCode())) {
            // The event carries the content bean itself. Its flag is flipped only after the server
            // confirms the change.
            final OrderDetailsContentBean dateBean = (OrderDetailsContentBean) query.getParam();
            // An already-collected listing is removed with ebp_delAttention. Otherwise it is added
            // with ebp_saveAttention.
            if (dateBean.isFlag()) {
                // The staff number is sent under the key staffId here, and the listing is
                // identified as listNo.
                TNRequestPromise.get("nonbatch", this).addParam("service", "ebp_delAttention")
                        .addParam("staffId", staffInfoDTO.getStaffNo()).addParam("listNo", listNo).showLoading()
                        .then(new TPromise.OnJsonResolve() {

                            @Override
                            public Object onResolve(String json) {
                                // This local map hides the listing field map; it holds only the
                                // collect-service reply.
                                Map map = JSON.parseObject(json);
                                // Only a delResult of "succ" counts as removed.
                                if ("succ".equals(map.get("delResult"))) {
                                    AttrGet.showToast("取消收藏");
                                    // The flag is cleared only on confirmed success, so a failed
                                    // call leaves it as it was.
                                    dateBean.setFlag(false);
                                    // Lets collection-list pages refresh after the change.
                                    BusProvider.post(new MyCollectionEvent());
                                } else {
                                    AttrGet.showToast("取消收藏失败");
                                }
                                return null;


                            }
                        }).error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                    }
                }).start();
            } else {
                // The add call sends the listing number under the key resourceId, not listNo.
                TNRequestPromise.get("nonbatch", this).addParam("service", "ebp_saveAttention")
                        .addParam("staffId", staffInfoDTO.getStaffNo())
                        .addParam("resourceId", listNo).showLoading()
                        .then(new TPromise.OnJsonResolve() {

                            @Override
                            public Object onResolve(String json) {

                                Map map = JSON.parseObject(json);
                                // Only an addResult of "succ" counts as added; anything else shows
                                // "collect failed".
                                if ("succ".equals(map.get("addResult"))) {
                                    AttrGet.showToast("收藏成功");
                                    dateBean.setFlag(true);
                                    BusProvider.post(new MyCollectionEvent());

                                } else {
                                    AttrGet.showToast("收藏失败");
                                }
                                return null;


                            }
                        }).error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        // Network errors in either collect call are only logged.
                        StackHelper.printStack(e);
                    }
                }).start();
            }

        }
    }
    @Override
    protected void onFormEvent(FormEvent formEvent) {
        // Logs each form value before filtering by key.
        SuperLog.e(formEvent.getValue());
        // Only the listPrice key from the price dialog is kept. Its value is stored as text and
        // parsed when the dialog is confirmed.
        if("listPrice".equals(formEvent.getKey())){
           listPrice= String.valueOf(formEvent.getValue());
        }
    }


}
