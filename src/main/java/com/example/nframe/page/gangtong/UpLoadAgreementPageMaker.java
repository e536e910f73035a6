/*
 * Shows an editable form for changing one delivery's payment, loaded from and saved to the server,
 * and reports back when the change is saved. getPageData fetches the delivery with the staff
 * number from onCreate, keeps the loaded quantity, balance, unit price and flags in fields, and
 * builds four rows plus a bottom button. Form events then keep those fields in step with what the
 * user types, recomputing the balance from quantity × price. Tapping the last-delivery row or the
 * button arrives as a query-code event: one opens a yes/no picker, the other validates the fields
 * and posts the edit. onSelListener is notified only after a successful save, before the page
 * closes.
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

//协议货款录入
public class UpLoadAgreementPageMaker extends PageDataMaker {

    private RecycleFragment recycleFragment;
    private String tradeId;
    private String deliveryId;

    /**
     * Quantity as last typed in the quantity row; this, not deliveryQuantity, is what gets
     * submitted.
     */
    private String deliveryQuantity1="";
    private String deliveryQuantity="";
    private  String paymentBalance="";
    /**
     * Balance as loaded; restored when the quantity is set back to the loaded value.
     */
    private String loadedPaymentBalance="";
    /**
     * Unit price from the load response, multiplied by a new quantity in onFormEvent.
     */
    private BigDecimal price;
    /**
     * Holds "1" for yes or "0" for no once chosen in the picker.
     */
    private String isLastDelivery="";
    /**
     * Sent with the edit; when it is "01" the submit also requires an isLastDelivery answer.
     */
    private  String settlementPayment="";

    private StaffInfoDTO staffInfoDTO;

    /**
     * The balance and last-delivery rows are kept in fields so later events can change their
     * values after the list is shown.
     */
    private List<Object> list;
    private EditListItemBean edbean;
    private SelectListItemBean selectBean;



    /**
     * Told after a successful submit; may be null, in which case nothing is notified.
     */
    OnSelListener onSelListener;


    public OnSelListener getOnSelListener() {
        return onSelListener;
    }

    public UpLoadAgreementPageMaker setOnSelListener(OnSelListener onSelListener) {
        this.onSelListener = onSelListener;
        return this;
    }

    public UpLoadAgreementPageMaker setTradeId(String tradeId){
        this.tradeId= tradeId;
        return  this;
    }

    public UpLoadAgreementPageMaker setDeliveryId(String deliveryId) {
        this.deliveryId=deliveryId;
        return this;
    }


    @Override
    public void onCreate() {
        // Paired with unregister in onDestroy so events stop once the page is gone.
        BusProvider.register(this);
        // Both requests read getStaffNo() from this, so it must be stored before getPageData runs.
        staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(),"loginInfo","staffInfo", StaffInfoDTO.class);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }


    @Override
    public void onToolBarSetter() {
        ToolbarBean toolbarBean = new ToolbarBean();
        toolbarBean.setTitle("协议交收申请修改");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, TitleCenterBtnBarView.class,
                toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // One fragment per maker; getPageData later calls recycleFragment directly, so this must
        // have run first.
        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) new RecycleFragment()
                    .setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        TNRequestPromise.get("nonbatch", this)
                .addParam("service", "ebp_getDeliveryPaymentList")
                .addParam("staffNo",staffInfoDTO.getStaffNo())
                .addParam("tradeId",tradeId)
                .addParam("deliveryId",deliveryId)
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String s) {
                        // The result is expected to be "success" or "error"; any other value
                        // builds no rows and shows no toast, yet the empty list and button are
                        // still set below.
                        Map map=JSON.parseObject(s);
                        list=new ArrayList<>();
                        if("success".equals(map.get("result"))){
                            // responseInfo and deliveryModel are turned back into JSON and parsed
                            // again to get plain Maps to read from.
                            Map date=JSON.parseObject(JSON.toJSONString(map.get("responseInfo")));
                            Map vMap=JSON.parseObject(JSON.toJSONString(date.get("deliveryModel")));
                            settlementPayment=String.valueOf(date.get("settlementPayment"));

                            // A response with no price yields the string "null" here, which
                            // BigDecimal cannot parse.
                            price=new BigDecimal(String.valueOf(date.get("price")));

                            //交收类型
                            SelectListItemBean selectListItemBean=new SelectListItemBean();
                            selectListItemBean.setTitle("交收类型");
                            selectListItemBean.setContent("货款");
                            list.add(selectListItemBean);
                            EditListItemBean editListItemBean=new EditListItemBean();
                            editListItemBean.setTitle("交收量(吨)");
                            editListItemBean.setHint("请填写");
                            // Three decimals for tonnage, while the balance row below takes two.
                            editListItemBean.setDecimal(3);
                            editListItemBean.setInputNmb(true);
                            editListItemBean.setKey("deliveryQuantity");
                            editListItemBean.setValue(vMap.get("actualQuantity"));
                            // This is the server's quantity, used only to detect a change. The
                            // value actually submitted is deliveryQuantity1, which the field's
                            // form events fill, first when the row shows this value.
                            deliveryQuantity=String.valueOf(vMap.get("actualQuantity"));

                            list.add(editListItemBean);

                            //总金额
                            edbean=new EditListItemBean();
                            edbean.setTitle("货款金额(元)");
                            edbean.setDecimal(2);
                            edbean.setHint("请填写");
                            edbean.setValue(vMap.get("actualBalance"));
                            paymentBalance=String.valueOf(vMap.get("actualBalance"));
                            // Snapshot kept apart from paymentBalance, which form events
                            // overwrite.
                            loadedPaymentBalance=paymentBalance;
                            edbean.setInputNmb(true);
                            edbean.setKey("paymentBalance");
                            list.add(edbean);

                            //是否是最后一批交收
                            selectBean=new SelectListItemBean();
                            selectBean.setTitle("是否最后一批交收");
                            // Values other than "0" or "1" leave the row content unset, but the
                            // raw value is still stored below.
                            if("0".equals(vMap.get("isLastDelivery"))){
                                selectBean.setContent("否");
                            }else if("1".equals(vMap.get("isLastDelivery"))){
                                selectBean.setContent("是");
                            }
                            isLastDelivery=String.valueOf(vMap.get("isLastDelivery"));
                            // This code routes a tap on the row to the picker branch of
                            // onQueryCodeEvent.
                            selectBean.setQueryCode("selcickEnd");
                            list.add(selectBean);

                        }else if("error".equals(map.get("result"))){
                            AttrGet.showToast(String.valueOf(map.get("message")));
                        }

                        // Runs on both branches, so an "error" result shows an empty form with the
                        // button still active.
                        recycleFragment.setPageData(list);
                        ButtonBean buttonBean = new ButtonBean();
                        buttonBean.setDisable(false);
                        // Handled by the submit branch of onQueryCodeEvent.
                        buttonBean.setQueryCode("nextClickCode");
                        buttonBean.setText("下一步");
                        recycleFragment.setBottomBeanView(BeanViewHelper.getBeanView(buttonBean,
                                ButtonBeanView.class, toolBarManager.getToolBarParent()));
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                        // Reached only for request or parsing failures, not for an "error" result.
                        AttrGet.showToast("数据加载失败");
                    }
                }).start();
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {

    }


    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        if("selcickEnd".equals(queryCodeEvent.getQueryCode())){
            // Picker labels; the choice is stored as "1" for yes and "0" for no.
            String[] str={"是","否"};
            DialogHelper.showPopSelect(AttrGet.getContext(), str, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String value) {
                    if("是".equals(value)){
                        isLastDelivery="1";
                    }else if("否".equals(value)){
                        isLastDelivery="0";
                    }
                    // The row shows the chosen label while isLastDelivery holds the code that is
                    // submitted.
                    selectBean.setContent(value);
                }
            });

        }

        if ("nextClickCode".equals(queryCodeEvent.getQueryCode())) {
            Map map = new HashMap();
            // deliveryQuantity1 is filled only by a form event; the row posts one when it shows
            // the loaded quantity, so only an emptied field stops here.
            if ("".equals(deliveryQuantity1) || deliveryQuantity1 == null ) {
                AttrGet.showToast("交收数量不能为空");
            } else if ("".equals(paymentBalance) || paymentBalance == null) {
                AttrGet.showToast("货款金额不能为空");
            } else {
                map.put("deliveryQuantity", deliveryQuantity1);
                map.put("paymentBalance", paymentBalance);
                // If the load failed, settlementPayment is still "", so this check is skipped.
                if(settlementPayment.equals("01")){
                    if("".equals(isLastDelivery) || isLastDelivery==null){
                        AttrGet.showToast("请确认是否是最后一批交收");
                        // Returns before any request is built, so nothing is sent until the user
                        // answers.
                        return;
                    }else{
                        map.put("isLastDelivery",isLastDelivery);
                    }
                }
                TNRequestPromise.get("nonbatch", this)
                        .addParam("service", "ebp_buyerDeliveryAgreeEdit")
                        .addParam("staffNo", staffInfoDTO.getStaffNo())
                        .addParam("tradeId",tradeId)
                        .addParam("deliveryId", deliveryId)
                        .addParam("settlementPayment",settlementPayment)
                        .addParam(map)
                        .showLoading()
                        .then(new TPromise.OnJsonResolve() {
                            @Override
                            public Object onResolve(String s) {
                                Map map = JSON.parseObject(s);
                                if ("success".equals(map.get("result"))) {
                                    AttrGet.showToast(String.valueOf(map.get("message")));
                                    if(onSelListener!=null){
                                        HashMap onMap=new HashMap();
                                        // The map carries only an empty value; the call itself is
                                        // the signal that the save succeeded.
                                        onMap.put("value","");
                                        onSelListener.onSelect(onMap);
                                    }
                                    // Closes the page only on success; after an "error" result the
                                    // user stays on the form to correct it.
                                    pageManager.goback();
                                } else if("error".equals(map.get("result"))){
                                    AttrGet.showToast(String.valueOf(map.get("message")));
                                }
                                return null;
                            }
                        })
                        .error(new TPromise.OnError() {
                            @Override
                            public void onError(Exception e) {
                                // Failures here are only logged, with no toast, unlike the load
                                // request.
                                StackHelper.printStack(e);
                            }
                        }).start();
            }
        }
    }

    @Override
    protected void onFormEvent(FormEvent formEvent) {
        SuperLog.e(formEvent.getValue());
        if("deliveryQuantity".equals(formEvent.getKey())){
            deliveryQuantity1=String.valueOf(formEvent.getValue());
            SuperLog.e(deliveryQuantity);
            //交收量被清空时不重新计算货款金额
            if(!deliveryQuantity.equals(String.valueOf(formEvent.getValue())) && !"".equals(deliveryQuantity1)){
                SuperLog.e("****************");
                BigDecimal deliveryQuantity2=new BigDecimal(deliveryQuantity1);
                BigDecimal concentrationPrice = DecimalUtil.multiply(deliveryQuantity2, price, 2);
                edbean.setValue(String.valueOf(concentrationPrice));
                paymentBalance=String.valueOf(concentrationPrice);
                edbean.setTitle("货款金额(元)");
            }else if(deliveryQuantity.equals(deliveryQuantity1) && !paymentBalance.equals(loadedPaymentBalance)){
                edbean.setValue(loadedPaymentBalance);
                paymentBalance=loadedPaymentBalance;
            }
        }
        if("paymentBalance".equals(formEvent.getKey())){
            // A manual balance edit wins until the quantity changes again, which overwrites it
            // with a fresh product.
            paymentBalance=String.valueOf(formEvent.getValue());
        }

    }


    /**
     * Callback for the page that opened this one, fired once the edit is saved.
     */
    public interface OnSelListener{
        void onSelect(HashMap value);
    }
}
