/*
 * Builds a delivery-application form for one trade and submits it. getPageData asks the server for
 * the trade's payment details. Depending on the returned settlementPayment code, "01" or "10", it
 * fills the RecycleFragment with editable rows or with fixed rows. Field edits arrive in
 * onFormEvent and update the shared string fields, and a quantity edit also recomputes the amount
 * from price. Query-code events open the yes/no picker or, for the bottom button, validate those
 * fields and post the application. onCreate has to run before getPageData because the load request
 * reads the staff number from staffInfoDTO.
 */
package com.example.nframe.page.gangtong;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.bean.form.ButtonBean;
import com.fenrivan.beanview.beanview.form.ButtonBeanView;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.beanview.toolbar.TitleCenterBtnBarView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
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
import com.fenrivan.view.dialog.PopSelectDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.EditListItemBean;
import com.example.nframe.bean.gangtong.SelectListItemBean;
import com.example.nframe.util.DecimalUtil;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.gateway.client.dto.StaffInfoDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgreementPageMaker extends PageDataMaker {

    /**
     * Staff record loaded from shared preferences in onCreate; its staff number is sent with both
     * the load request and the apply request.
     */
    private StaffInfoDTO staffInfoDTO;
    private String tradeId;
    /**
     * An empty string means not yet entered, and the next-button handler rejects an empty value
     * with a toast.
     */
    private String deliveryQuantity = "";// 交收数量
    private String paymentBalance = "";// 货款余额
    private String isLastDelivery = "";// 是否最后一批 0：否 1：是
    /**
     * Holds the code from the load response as text; String.valueOf turns a missing value into
     * "null", which matches neither layout.
     */
    private String settlementPayment = "";
    /**
     * Set only in the "01" layout, where onFormEvent multiplies each entered quantity by it.
     */
    private BigDecimal price;

    /**
     * Kept so that a quantity edit can overwrite the amount row with the computed amount.
     */
    private EditListItemBean edbean;
    /**
     * Kept so that the yes/no picker can write the chosen answer back into this row.
     */
    private SelectListItemBean selectBean;


    private RecycleFragment recycleFragment;
    private List<Object> list;
    private String deliveryId;
    /**
     * Called after a successful application, just before the page goes back.
     */
    OnSelListener onSelListener;

    public OnSelListener getOnSelListener() {
        return onSelListener;
    }

    /**
     * Returns this so that it can be chained with setTradeId and setDeliveryId.
     */
    public AgreementPageMaker setOnSelListener(OnSelListener onSelListener) {
        this.onSelListener = onSelListener;
        return this;
    }

    @Override
    public void onCreate() {
        // Paired with the unregister in onDestroy, so event delivery covers the page's lifetime.
        BusProvider.register(this);
        staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(),
                "loginInfo", "staffInfo", StaffInfoDTO.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }

    @Override
    public void onToolBarSetter() {

        ToolbarBean toolbarBean = new ToolbarBean();
        toolbarBean.setTitle("协议交收申请");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper
                .getBeanView(toolbarBean,
                        TitleCenterBtnBarView.class,
                        toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    /**
     * Nothing is read or written here, so tradeId and the entered values are not carried through a
     * parcel.
     */
    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // Created once and then reused; the load callback writes the rows and the bottom button
        // into this same instance.
        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) (new RecycleFragment()
                    .setPageDataMaker(this));
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        TNRequestPromise
                .get("nonbatch", this)
                .addParam("service", "ebp_getDeliveryPaymentList")
                .addParam("staffNo", staffInfoDTO.getStaffNo())
                .addParam("tradeId", tradeId)
                .showLoading()// 显示
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String data) {
                        Map<String, Object> map = (Map<String, Object>) JSON
                                .parseObject(data);
                        // Rebuilt on every load, so an error result or an unknown code leaves the
                        // page with no rows but still shows the button.
                        list = new ArrayList<Object>();
                        if ("success".equals(map.get("result"))) {
                            // responseInfo is serialised and parsed again so that it can be read
                            // as a map whatever type the first parse produced.
                            Map<String, Object> resMap = (Map<String, Object>) JSON
                                    .parseObject(JSON.toJSONString(map.get("responseInfo")));
                            settlementPayment = String.valueOf(resMap.get
                                    ("settlementPayment"));
                            // The "01" layout has a fixed type row, an editable quantity row with
                            // 3 decimals, an editable amount row with 2 decimals, and a last-batch
                            // picker that fires "selcickEnd".
                            if ("01".equals(resMap.get("settlementPayment"))) {
                                // The price arrives as text and must parse as a BigDecimal; the
                                // amount calculation in onFormEvent depends on it.
                                price = new BigDecimal(String.valueOf(resMap.get("price")));
                                SelectListItemBean selectListItemBean = new
                                        SelectListItemBean();
                                selectListItemBean.setTitle("交收类型");
                                selectListItemBean.setContent("货款");
                                list.add(selectListItemBean);

                                EditListItemBean editListItemBean = new
                                        EditListItemBean();
                                editListItemBean.setTitle("交收量(吨)");
                                editListItemBean.setHint("请填写");
                                editListItemBean.setInputNmb(true);
                                editListItemBean.setDecimal(3);
                                // This key is what onFormEvent matches to tell a quantity edit
                                // from an amount edit.
                                editListItemBean.setKey
                                        ("deliveryQuantity");
                                list.add(editListItemBean);

                                edbean = new EditListItemBean();
                                edbean.setTitle("货款金额(元)");
                                edbean.setHint("请填写");
                                edbean.setDecimal(2);
                                edbean.setInputNmb(true);
                                edbean.setKey("paymentBalance");
                                list.add(edbean);

                                selectBean = new SelectListItemBean();
                                selectBean.setTitle("是否最后一批交收");
                                selectBean.setContent("请选择");
                                selectBean.setQueryCode("selcickEnd");
                                list.add(selectBean);

                            } else if ("10".equals(resMap.get("settlementPayment"))) {
                                SelectListItemBean selectListItemBean = new
                                        SelectListItemBean();
                                selectListItemBean.setTitle("交收类型");
                                selectListItemBean.setContent("定金");
                                list.add(selectListItemBean);


                                SelectListItemBean selectListItemBean1 = new
                                        SelectListItemBean();
                                selectListItemBean1.setTitle("交收量(吨)");
                                selectListItemBean1.setContent("0");
                                // The field is set as well as the row because validation and the
                                // request read the field, not the row.
                                deliveryQuantity = "0";
                                list.add(selectListItemBean1);

                                SelectListItemBean selectListItemBean2 = new
                                        SelectListItemBean();
                                selectListItemBean2.setTitle("货款金额(元)");
                                selectListItemBean2.setContent(String.valueOf(resMap
                                        .get("advance")));
                                // Uses the advance from the response as the amount, for example an
                                // advance of 5000 sends paymentBalance "5000".
                                paymentBalance = String.valueOf(resMap.get("advance"));
                                list.add(selectListItemBean2);
                            }
                        } else if ("error".equals(map.get("result"))) {
                            AttrGet.showToast(String.valueOf(map.get("message")));
                        }
                        // Runs for success, error and any other result alike, so the next button
                        // is always added once the response is parsed.
                        recycleFragment.setPageData(list);
                        ButtonBean buttonBean = new ButtonBean();
                        buttonBean.setDisable(false);
                        // Pressing the button raises this query code, which is handled by the
                        // nextClickCode branch of onQueryCodeEvent.
                        buttonBean.setQueryCode("nextClickCode");
                        buttonBean.setText("下一步");
                        recycleFragment.setBottomBeanView(BeanViewHelper
                                .getBeanView(buttonBean,
                                        ButtonBeanView.class,
                                        toolBarManager.getToolBarParent()));
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                        // A failed load leaves the page without rows or button, apart from this
                        // toast.
                        AttrGet.showToast("加载失败，请稍后重试");
                    }
                })
                .start();

    }


    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        // The picker maps "是" to "1" and "否" to "0" and then shows the chosen text in the
        // last-batch row.
        if ("selcickEnd".equals(queryCodeEvent.getQueryCode())) {
            String[] name = {"是", "否"};
            DialogHelper.showPopSelect(AttrGet.getContext(), name, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String content) {
                    if ("是".equals(content)) {
                        isLastDelivery = "1";
                    } else if ("否".equals(content)) {
                        isLastDelivery = "0";
                    }
                    selectBean.setContent(content);
                }
            });
        }
        if ("nextClickCode".equals(queryCodeEvent.getQueryCode())) {
            Map<String, Object> map = new HashMap<>();
            // Stops at the first missing value and shows a toast for it without sending anything.
            if ("".equals(deliveryQuantity) || deliveryQuantity == null) {
                AttrGet.showToast("交收数量不能为空");
                return;
            }
            if ("".equals(paymentBalance) || paymentBalance == null) {
                AttrGet.showToast("货款金额不能为空");
                return;
            }
            map.put("deliveryQuantity", deliveryQuantity);
            map.put("paymentBalance", paymentBalance);
            // The last-batch answer is required and sent only for code "01"; the "10" layout has
            // no picker row and never sets it.
            if (settlementPayment.equals("01")) {
                if ("".equals(isLastDelivery) || isLastDelivery == null) {
                    AttrGet.showToast("请确认是否是最后一批交收");
                    return;
                }
                map.put("isLastDelivery", isLastDelivery);
            }

            // The map adds quantity, amount and, for "01", the last-batch flag to the fixed
            // service, staff, trade and settlement parameters.
            TNRequestPromise
                    .get("nonbatch", this)
                    .addParam("service", "ebp_buyerDeliveryAgreeApply")
                    .addParam("staffNo", staffInfoDTO.getStaffNo())
                    .addParam("tradeId", tradeId)
                    .addParam("settlementPayment", settlementPayment)
                    .addParam(map)
                    .showLoading()// 显示
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String data) {
                            Map<String, Object> map = (Map<String, Object>) JSON
                                    .parseObject(data);
                            if ("success".equals(map.get("result"))) {
                                AttrGet.showToast(String.valueOf(map.get("message")));
                                if (onSelListener != null) {
                                    // The listener receives a map whose "value" entry is an empty
                                    // string, so it signals only that the application succeeded.
                                    HashMap<String, Object> hashMap = new HashMap<>();
                                    hashMap.put("value", "");
                                    onSelListener.onSelect(hashMap);
                                }
                                pageManager.goback();
                            } else if ("error".equals(map.get("result"))) {
                                AttrGet.showToast(String.valueOf(map.get("message")));
                            }
                            return null;
                        }
                    })
                    .error(new TPromise.OnError() {
                        @Override
                        public void onError(Exception e) {
                            // Unlike a failed load, a failed submission is only logged and shows
                            // no toast.
                            StackHelper.printStack(e);
                        }
                    })
                    .start();
        }
    }

    @Override
    protected void onFormEvent(FormEvent formEvent) {

        SuperLog.e(formEvent.getValue());
        // Stores the raw text first, so the field keeps whatever was typed even when the text is
        // not a number yet.
        if ("deliveryQuantity".equals(formEvent.getKey())) {
            deliveryQuantity = String.valueOf(formEvent.getValue());
            // an empty or partial entry is not a number yet; skip the amount calculation
            try {
                BigDecimal decimal = new BigDecimal(deliveryQuantity);
                // Multiplies by the loaded price with 2 as the scale argument, for example 2.5
                // tonnes at price 100 gives the product 250.
                BigDecimal multiply = DecimalUtil.multiply(decimal, price, 2);
                edbean.setValue(String.valueOf(multiply));
                // Overwrites any amount typed by hand, so the amount follows each new quantity
                // edit.
                paymentBalance = String.valueOf(multiply);
                edbean.setTitle("货款金额(元)");
            } catch (NumberFormatException e) {
                StackHelper.printStack(e);
            }
        }
        // A hand-entered amount replaces the computed one until the quantity is edited again.
        if ("paymentBalance".equals(formEvent.getKey())) {
            paymentBalance = String.valueOf(formEvent.getValue());
        }
    }

    /**
     * Sent as tradeId with both requests; set it before the page loads, because the load request
     * reads it.
     */
    public AgreementPageMaker setTradeId(String tradeId) {
        this.tradeId = tradeId;
        return this;
    }

    public AgreementPageMaker setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
        return this;
    }

    /**
     * Implemented by the caller, which is notified after a successful application.
     */
    public interface OnSelListener {
        void onSelect(HashMap content);
    }
}
