/*
 * Builds the logistics consignment request form from a JSON reply passed in through the page
 * extras, lets the user pick a shipping type and dates or type places, and submits the collected
 * values to the ebp_logisticsConsign service. onCreate loads the form template and the saved staff
 * record. getPageData fills the template from the reply's responseInfo and hands the bean list to
 * the fragment. The event handlers keep private string fields in step with the user's choices.
 * Those fields, with the transDirect value kept in date, are what nextClick validates and sends,
 * so getPageData must have run with a success reply before any click event is handled.
 */
package com.example.nframe.page.wuliu;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.fragments.RecycleFragment;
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
import com.fenrivan.view.dialog.DatePicker;
import com.fenrivan.view.dialog.PopSelectDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.EditListItemBean;
import com.example.nframe.bean.gangtong.SelectListItemBean;
import com.example.nframe.event.EntrusSuccessEvent;
import com.example.nframe.toolbar.ToolbarCenterBeanView;
import com.example.nframe.toolbar.bean.ToolbarCenterBean;
import com.example.nframe.util.FormBeanHelper;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.gateway.client.dto.StaffInfoDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LogisticsApplyPageMaker extends PageDataMaker {
    private FormBeanHelper formBeanHelper;
    private RecycleFragment recycleFragment;
    /**
     * Raw JSON reply whose result and responseInfo drive getPageData.
     */
    private String json;
    /**
     * Shipping choices from responseInfo; each is turned to a string to fill the picker in
     * onQueryCodeEvent.
     */
    private List shippingTypeList;
    /**
     * Destination and start place sent on submit. transDirect decides which one is prefilled from
     * deliverWare; the other comes from a form event.
     */
    private String deliverEndWare = "";
    private String deliverStartWare = "";
    private String loaLeaveTime = "";
    private String loaEstimatedTime = "";
    private String shippingType = "";
    /**
     * Remark text from the "rmk" form field, sent as loaStatusRemark; it stays empty if the user
     * never edits that field.
     */
    private String ps = "";
    private StaffInfoDTO staffInfoDTO;
    /**
     * Parsed responseInfo; nextClick reads transDirect from it to decide whether a start place is
     * required.
     */
    private Map date;
    private String tradeId;

    /**
     * onCreate reassigns json and tradeId from the extras, so values set through these chained
     * setters are replaced once it runs.
     */
    public LogisticsApplyPageMaker setJson(String json) {
        this.json = json;
        return this;
    }

    public LogisticsApplyPageMaker setTradeId(String tradeId) {
        this.tradeId = tradeId;
        return this;
    }

    @Override
    public void onCreate() {
        json = extras.getString("json");
        tradeId = extras.getString("tradeId");
        // Pairs with the unregister in onDestroy; the two calls must stay balanced.
        BusProvider.register(this);
        formBeanHelper = FormBeanHelper.fromRaw(R.raw.logistics_apply_op_list);
        // Staff record is read once here; nextClick sends its staff number with the consignment.
        staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "staffInfo", StaffInfoDTO.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }

    @Override
    public void onToolBarSetter() {
        ToolbarCenterBean toolbarBean = new ToolbarCenterBean();
        toolbarBean.setTitle("物流委托申请");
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
        // Created once and reused. getPageData writes into this instance, so the fragment must be
        // obtained before data is loaded.
        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // Reads the json set in onCreate. Only a result of "success" fills the form; anything else
        // shows a toast and gives the fragment no data.
        Map map = JSON.parseObject(json);

        if ("success".equals(map.get("result"))) {  //成功
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Round-trips responseInfo through a JSON string so it can be read as a Map.
            date = JSON.parseObject(JSON.toJSONString(map.get("responseInfo")));
            formBeanHelper.findById("trIdBean", SelectListItemBean.class).setContent(tradeId);
            formBeanHelper.findById("packingTypeBean", SelectListItemBean.class).setContent(String.valueOf(date.get("packingType")));
            formBeanHelper.findById("deliverWareBean", SelectListItemBean.class).setContent(String.valueOf(date.get("deliverWare")));
            formBeanHelper.findById("saledQuantityBean", SelectListItemBean.class).setContent(String.valueOf(date.get("saledQuantity")));
            // For transDirect "11", the start place becomes a free-text field keyed "qishidi",
            // which onFormEvent picks up, and the destination is fixed to deliverWare. For "12",
            // deliverWare is the start place, and the destination must come from the "muDiKey"
            // form event.
            if ("11".equals(date.get("transDirect"))) {
                EditListItemBean editListItemBean = new EditListItemBean();
                editListItemBean.setTitle("起始地");
                editListItemBean.setHint("请输入起始地");
                editListItemBean.setKey("qishidi");
                formBeanHelper.replaceId("deliverWareBean", editListItemBean);
                SelectListItemBean selectListItemBean = new SelectListItemBean();
                selectListItemBean.setTitle("目的地");
                selectListItemBean.setContent(String.valueOf(date.get("deliverWare")));
                deliverEndWare = String.valueOf(date.get("deliverWare"));
                formBeanHelper.replaceId("mudiBean", selectListItemBean);
            } else if ("12".equals(date.get("transDirect"))) {
                deliverStartWare = String.valueOf(date.get("deliverWare"));
                formBeanHelper.findById("deliverWareBean", SelectListItemBean.class).setContent(String.valueOf(date.get("deliverWare")));
            }
            shippingTypeList = new ArrayList<>();
            // Each entry is shown through String.valueOf in the shipping type picker.
            shippingTypeList = JSON.parseObject(JSON.toJSONString(date.get("shippingType")), List.class);
            Calendar calendar = Calendar.getInstance();
            Date today = calendar.getTime();

            // Leave time defaults to today in yyyy-MM-dd, so a submit passes without opening that
            // date picker; the arrival date has no default.
            loaLeaveTime = sDateFormat.format(today);
            formBeanHelper.findById("loaLeaveTimeBean", SelectListItemBean.class).setContent(loaLeaveTime);
            // Pushes the edited template list, including any replaced beans, to the fragment.
            recycleFragment.setPageData(formBeanHelper.getList());
        } else {  //失败
            AttrGet.showToast("获取数据失败");
        }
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
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        if ("shippingTypeClick".equals(queryCodeEvent.getQueryCode())) {
            // Copies the choices into a string array for the pop-up; the chosen text becomes both
            // shippingType and the value shown in shippingTypeBean.
            String[] arr = new String[shippingTypeList.size()];
            for (int i = 0; i < shippingTypeList.size(); i++) {
                arr[i] = String.valueOf(shippingTypeList.get(i));
            }
            DialogHelper.showPopSelect(AttrGet.getContext(), arr, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String s) {
                    formBeanHelper.findById("shippingTypeBean", SelectListItemBean.class).setContent(s);
                    shippingType = s;
                }
            });
        }

        if ("loaLeaveTimeClick".equals(queryCodeEvent.getQueryCode())) {
            DialogHelper.showDatePicker(AttrGet.getContext(), new DatePicker.Option(), new DatePicker.OnSelectDateListener() {
                @Override
                public void onSelect(int year, int month, int date) {
                    // month is shifted by one. Like loaEstimatedTime, month and day are
                    // zero-padded, so month 2, date 5 gives "-03-05".
                    loaLeaveTime = year + "-" + ((month + 1) < 10 ? "0" : "") + (month + 1) + "-" + (date < 10 ? "0" : "") + date;
                    formBeanHelper.findById("loaLeaveTimeBean", SelectListItemBean.class).setContent(loaLeaveTime);
                }
            });
        }

        if ("loaEstimatedTimeClick".equals(queryCodeEvent.getQueryCode())) {
            DialogHelper.showDatePicker(AttrGet.getContext(), new DatePicker.Option(), new DatePicker.OnSelectDateListener() {
                @Override
                public void onSelect(int year, int month, int date) {
                    // Same layout as the leave date: month is shifted by one and both parts get
                    // two digits, so month 11, date 25 gives the suffix "-12-25".
                    String m;
                    String d;
                    if ((month + 1) < 10) {
                        m = "0" + (month + 1);
                    } else {
                        m = String.valueOf(month + 1);
                    }
                    if (date < 10) {
                        d = "0" + date;
                    } else {
                        d = String.valueOf(date);
                    }
                    loaEstimatedTime = year + "-" + m + "-" + d;
                    formBeanHelper.findById("loaEstimatedTimeBean", SelectListItemBean.class).setContent(loaEstimatedTime);
                }
            });
        }

        if ("nextClick".equals(queryCodeEvent.getQueryCode())) {
            // Checks run in this order and stop at the first gap, each with its own toast. The
            // start place is required only when transDirect is "11"; in other cases it was filled
            // from deliverWare or stays empty.
            if ("".equals(shippingType) || shippingType == null) {
                AttrGet.showToast("请选择运输方式");
            } else if ("11".equals(date.get("transDirect")) && ("".equals(deliverStartWare) || deliverStartWare == null)) {
                AttrGet.showToast("请输入起始地");
            } else if ("".equals(deliverEndWare) || deliverEndWare == null) {
                AttrGet.showToast("请输入目的地");
            } else if ("".equals(loaLeaveTime) || loaLeaveTime == null) {
                AttrGet.showToast("请选择起始时间");
            } else if ("".equals(loaEstimatedTime) || loaEstimatedTime == null) {
                AttrGet.showToast("请选择到货时间");
            } else {
                // Every collected field goes as a request parameter; ps is sent as loaStatusRemark
                // and may be empty.
                TNRequestPromise.get("nonbatch", this)
                        .addParam("service", "ebp_logisticsConsign")
                        .addParam("tradeId", tradeId)
                        .addParam("staffNo", staffInfoDTO.getStaffNo())
                        .addParam("shippingType", shippingType)
                        .addParam("deliverEndWare", deliverEndWare)
                        .addParam("loaLeaveTime", loaLeaveTime)
                        .addParam("loaEstimatedTime", loaEstimatedTime)
                        .addParam("loaStatusRemark", ps)
                        .addParam("deliverStartWare", deliverStartWare)
                        .showLoading()
                        .then(new TPromise.OnJsonResolve() {
                            @Override
                            public Object onResolve(String json) {
                                Map d = JSON.parseObject(json);
                                // On success the event is posted before the jump to the success
                                // page. An "error" result shows the server's message, and any
                                // other result does nothing.
                                if ("success".equals(d.get("result"))) {//成功
                                    BusProvider.post(new EntrusSuccessEvent());
                                    pageManager.jumpTo(getPageDataMaker(EntrustSuccessPageMaker.class));
                                } else if ("error".equals(d.get("result"))) {//失败
                                    AttrGet.showToast(String.valueOf(d.get("message")));
                                }
                                return null;
                            }
                        })
                        .error(new TPromise.OnError() {
                            @Override
                            public void onError(Exception e) {
                                // Request failures are logged and the user sees a message.
                                StackHelper.printStack(e);
                                AttrGet.showToast("提交失败");
                            }
                        })
                        .start();
            }
        }
    }

    @Override
    protected void onFormEvent(FormEvent formEvent) {
        // Logs every form value, then copies only the three known keys into the fields that
        // nextClick validates and sends, storing each value as text through String.valueOf.
        SuperLog.e(formEvent.getValue());
        if("muDiKey".equals(formEvent.getKey())){
            deliverEndWare = String.valueOf(formEvent.getValue());
        }
        if("rmk".equals(formEvent.getKey())){
            ps = String.valueOf(formEvent.getValue());
        }
        if("qishidi".equals(formEvent.getKey())){
            deliverStartWare = String.valueOf(formEvent.getValue());
        }
    }
}
