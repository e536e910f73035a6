/*
 * Builds the trade detail page as a RecycleFragment list. The list is loaded from
 * ebp_getTradeDetail with the trade id of the bean given to setBaseBean and the staff number read
 * in onCreate. getPageData keeps the deposit amount and the delivery batches in fields, then
 * generateList turns the response into rows and wires each button to a handler. Trade buttons go
 * through onTradeProcedure, and batch buttons arrive as etcClick query-code events. Each write is
 * built by request(), whose success calls onChanged to reload the list and notify the listener.
 */
package com.example.nframe.page.gangtong;

import android.app.Dialog;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.beanview.toolbar.TitleCenterBtnBarView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.http.TRequestPromise;
import com.fenrivan.view.dialog.ConfirmDialog;
import com.fenrivan.view.dialog.PwdInputDialog;
import com.fenrivan.view.dialog.ShowViewDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.CancleApplyBean;
import com.example.nframe.bean.gangtong.EtcBtnItemBean;
import com.example.nframe.bean.gangtong.LookDialogBean;
import com.example.nframe.bean.gangtong.MyOrderBottomBean;
import com.example.nframe.bean.gangtong.MyOrderContentBean;
import com.example.nframe.bean.gangtong.MyOrderContentTItleBean;
import com.example.nframe.bean.gangtong.MyOrderDitBean;
import com.example.nframe.bean.gangtong.MyOrderEtcItemBean;
import com.example.nframe.bean.gangtong.MyOrderListItemBean;
import com.example.nframe.bean.gangtong.MyOrderTitleBean;
import com.example.nframe.bean.gangtong.ZfhkBean;
import com.example.nframe.beanview.gangtong.CancleApplyBeanView;
import com.example.nframe.beanview.gangtong.LookDialogBeanView;
import com.example.nframe.beanview.gangtong.MyOrderEtcItemBeanView;
import com.example.nframe.beanview.gangtong.ZfhkBeanView;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.constant.SysConstant;
import com.galvedor.gateway.client.dto.StaffInfoDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易详情: a trade of my trades list with its delivery batches and the procedures the server
 * offers on them (ebp_getTradeDetail). Trade procedures: xyjs 协议交收申请 (AgreementPageMaker),
 * cxsq 撤销申请 (cancel reason). Batch procedures: zfhk 支付货款 (deposit offset, then the pay
 * password), xgjs 修改交收 (UpLoadAgreementPageMaker). A batch row shows its settlement; the
 * header's button opens the contract (PDFPageMaker). Every change is reported to the list.
 */
public class MyOrderDetailsPageMaker extends PageDataMaker {

    /**
     * Created once by getFragment and then used by getPageData, showDialog and onChanged, so
     * getFragment must have run before any of them.
     */
    private RecycleFragment recycleFragment;
    /**
     * Set in onCreate from the loginInfo preferences; its staff number goes into every request, so
     * onCreate must run before getPageData.
     */
    private StaffInfoDTO staffInfoDTO;
    /**
     * The list row this page details; only its trade id is read, so setBaseBean must be called
     * before data is loaded.
     */
    private MyOrderListItemBean baseBean;
    /**
     * Optional; onChanged calls it after each successful change when it is set.
     */
    private OnSelListener onSelListener;
    /**
     * Batches of the last load. generateList builds rows from it and onQueryCodeEvent looks
     * buttons up in it by delivery id, so it must be filled before generateList runs.
     */
    private List<MyOrderEtcItemBean> deliverys = new ArrayList<>();
    /**
     * Deposit that can offset a batch payment. It starts at zero and is replaced only when a
     * response carries the field, so a response without it keeps the earlier value.
     */
    private BigDecimal advanceDefaultOffsetAmount = BigDecimal.ZERO;

    public MyOrderDetailsPageMaker setBaseBean(MyOrderListItemBean baseBean) {
        this.baseBean = baseBean;
        return this;
    }

    public MyOrderDetailsPageMaker setOnSelListener(OnSelListener onSelListener) {
        this.onSelListener = onSelListener;
        return this;
    }

    @Override
    public void onCreate() {
        // Registered here and unregistered in onDestroy, so the two calls stay paired.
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
        toolbarBean.setTitle("交易详情");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean,
                TitleCenterBtnBarView.class, toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // Built on the first call and reused, so every caller gets the same fragment that the page
        // data is set on.
        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        TNRequestPromise.get("nonbatch", this)
                .addParam("service", "ebp_getTradeDetail")
                .addParam("staffNo", staffInfoDTO.getStaffNo())
                .addParam("tradeId", baseBean.getTradeId())
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String s) {
                        // A result other than success shows the server's message and leaves the
                        // list unchanged.
                        Map map = JSON.parseObject(s);
                        if (!"success".equals(map.get("result"))) {
                            AttrGet.showToast(String.valueOf(map.get("message")));
                            return null;
                        }
                        // responseInfo is written back to JSON so it can be parsed twice: once as
                        // a map for the loose fields, once as MyOrderDitBean for the header row.
                        String info = JSON.toJSONString(map.get("responseInfo"));
                        Map infoMap = JSON.parseObject(info);
                        if (infoMap.get("advanceDefaultOffsetAmount") != null) {
                            advanceDefaultOffsetAmount = new BigDecimal(String.valueOf(infoMap.get("advanceDefaultOffsetAmount")));
                        }
                        // A null parse result is replaced by an empty list, so generateList still
                        // adds the batch title with no rows under it.
                        List<MyOrderEtcItemBean> parsed = JSON.parseArray(JSON.toJSONString(infoMap.get("deliverys")), MyOrderEtcItemBean.class);
                        deliverys = parsed != null ? parsed : new ArrayList<MyOrderEtcItemBean>();
                        // Runs after deliverys is set, because generateList iterates that field.
                        recycleFragment.setPageData(generateList(JSON.parseObject(info, MyOrderDitBean.class)));
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        // Request failures are only logged; nothing is shown to the user and
                        // nothing is retried.
                        StackHelper.printStack(e);
                    }
                })
                .start();
    }

    /**
     * Rows in display order: header, amounts, status, trade time, one row per trade procedure, the
     * 交收批次 title, then one row per batch.
     */
    private List<Object> generateList(final MyOrderDitBean dit) {
        List<Object> list = new ArrayList<>();
        dit.setLookClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, contract id 12 gives DEFAULT_PIC_URL followed by
                // /file/contract/prospectus/12.pdf.
                pageManager.jumpTo(getPageDataMaker(PDFPageMaker.class)
                        .setUrl(SysConstant.DEFAULT_PIC_URL + "/file/contract/prospectus/" + dit.getContractId() + ".pdf"));
            }
        });
        list.add(dit);

        // The amount fields are copied from the header bean into a row of their own.
        MyOrderContentBean content = new MyOrderContentBean();
        content.setPrice(dit.getPrice());
        content.setPriceAmount(dit.getPriceAmount());
        content.setPaymentBalance(dit.getPaymentBalance());
        content.setSaledQuantity(dit.getSaledQuantity());
        content.setActualQuantity(dit.getActualQuantity());
        content.setTotalPayment(dit.getTotalPayment());
        list.add(content);
        list.add(contentTitle("交易状态", dit.getTransStatusCn()));
        // tradeTime is turned into text by the batch row view's stampToDate.
        list.add(contentTitle("成交时间", MyOrderEtcItemBeanView.stampToDate(dit.getTradeTime())));

        // With no procedures there are no trade buttons, but the batch section still follows.
        if (dit.getProcedures() != null) {
            for (final MyOrderBottomBean procedure : dit.getProcedures()) {
                // isopper decides whether the button shows. Its title is the oper text, which also
                // titles the cxsq dialog.
                procedure.setShowBtn(procedure.isopper());
                procedure.setButtonTitle(procedure.getOper());
                procedure.setBtnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTradeProcedure(procedure);
                    }
                });
                list.add(procedure);
            }
        }

        MyOrderTitleBean title = new MyOrderTitleBean();
        title.setTitle("交收批次");
        list.add(title);
        for (final MyOrderEtcItemBean delivery : deliverys) {
            // etcClick ties the batch row's buttons to onQueryCodeEvent, while the row click
            // itself opens showDelivery.
            delivery.setQueryCode("etcClick");
            delivery.setItemClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDelivery(delivery);
                }
            });
            list.add(delivery);
        }
        return list;
    }

    private MyOrderContentTItleBean contentTitle(String title, String content) {
        MyOrderContentTItleBean bean = new MyOrderContentTItleBean();
        bean.setTitle(title);
        bean.setContent(content);
        return bean;
    }

    private void onTradeProcedure(MyOrderBottomBean procedure) {
        // ps picks the action; any value other than xyjs or cxsq does nothing.
        if ("xyjs".equals(procedure.getPs())) {
            // The agreement page calls back after its change, which reloads this page and notifies
            // the listener.
            pageManager.jumpTo(getPageDataMaker(AgreementPageMaker.class)
                    .setTradeId(baseBean.getTradeId())
                    .setOnSelListener(new AgreementPageMaker.OnSelListener() {
                        @Override
                        public void onSelect(HashMap content) {
                            onChanged();
                        }
                    }));
        } else if ("cxsq".equals(procedure.getPs())) {
            final CancleApplyBean cancleApplyBean = new CancleApplyBean();
            // The reason is read back from this bean's value when 确定 is pressed.
            cancleApplyBean.setKey("cancelReason");
            cancleApplyBean.setTridId(baseBean.getTradeId());
            showDialog(procedure.getOper(), cancleApplyBean, CancleApplyBeanView.class, new Runnable() {
                @Override
                public void run() {
                    String reason = cancleApplyBean.getValue();
                    // A blank or whitespace-only reason is refused with a toast and no request is
                    // sent.
                    if (reason == null || "".equals(reason.trim())) {
                        AttrGet.showToast("请填写撤销原因");
                        return;
                    }
                    // request() already carries service, staffNo and tradeId; only the reason is
                    // added before start.
                    request("ebp_cancelTradeApply").addParam("cancelReason", reason).start();
                }
            });
        }
    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        // Only etcClick events are handled, and their param must be an EtcBtnItemBean.
        if ("etcClick".equals(queryCodeEvent.getQueryCode())) {
            EtcBtnItemBean btn = (EtcBtnItemBean) queryCodeEvent.getParam();
            MyOrderEtcItemBean delivery = null;
            // The batch is found by delivery id. With duplicate ids the last match wins, and with
            // no match the event is dropped.
            for (MyOrderEtcItemBean item : deliverys) {
                if (item.getDeliveryId().equals(btn.getDeliveryId())) {
                    delivery = item;
                }
            }
            if (delivery == null) {
                return;
            }
            // zfhk starts a payment, and xgjs opens the upload agreement page for this batch,
            // whose callback reloads. Other ps values are ignored.
            if ("zfhk".equals(btn.getPs())) {
                pay(delivery);
            } else if ("xgjs".equals(btn.getPs())) {
                pageManager.jumpTo(getPageDataMaker(UpLoadAgreementPageMaker.class)
                        .setTradeId(baseBean.getTradeId())
                        .setDeliveryId(delivery.getDeliveryId())
                        .setOnSelListener(new UpLoadAgreementPageMaker.OnSelListener() {
                            @Override
                            public void onSelect(HashMap value) {
                                onChanged();
                            }
                        }));
            }
        }
    }

    /**
     * 支付货款: the deposit still available offsets the batch's balance, up to that balance; the
     * rest is paid once the six-digit pay password is entered.
     */
    private void pay(final MyOrderEtcItemBean delivery) {
        final ZfhkBean zfhkBean = new ZfhkBean();
        // Parsed so it can be compared with the deposit amount.
        BigDecimal planBalance = new BigDecimal(delivery.getPlanBalance());
        zfhkBean.setPlanBalance(delivery.getPlanBalance());
        zfhkBean.setPlanQuantity(delivery.getPlanQuantity());
        zfhkBean.setAdvanceDefaultOffsetAmount(advanceDefaultOffsetAmount);
        // The offset defaults to the smaller of deposit and balance. A deposit of 300 on a balance
        // of 1000 offsets 300, while a deposit of 1200 offsets 1000.
        zfhkBean.setValue(advanceDefaultOffsetAmount.min(planBalance));
        showDialog("支付货款", zfhkBean, ZfhkBeanView.class, new Runnable() {
            @Override
            public void run() {
                // showDialog runs this only after 確定 is pressed and its own dialog is dismissed,
                // so the password box opens second.
                DialogHelper.showPwdInputWithBox(AttrGet.getContext(), new PwdInputDialog.PwdNoInputListener() {
                    @Override
                    public void onPwd(String pwd, Dialog dialog) {
                        // Any input other than six characters is ignored and the box is not
                        // dismissed.
                        if (pwd.length() == 6) {
                            dialog.dismiss();
                            request("ebp_deliveryPayment")
                                    .addParam("deliveryId", delivery.getDeliveryId())
                                    .addParam("depositOffset", zfhkBean.getValue())
                                    .addParam("payPassword", pwd)
                                    .start();
                        }
                    }

                    @Override
                    public void onHide() {
                    }
                });
            }
        });
    }

    private void showDelivery(MyOrderEtcItemBean delivery) {
        LookDialogBean lookDialogBean = new LookDialogBean();
        lookDialogBean.setType(delivery.getDeliveryStatusCn());
        lookDialogBean.setTime(delivery.getPaymentTime());
        lookDialogBean.setActualQuantity(delivery.getActualQuantity());
        lookDialogBean.setActualBalance(delivery.getActualBalance());
        lookDialogBean.setDepositOffset(delivery.getDepositOffset());
        // The deposit line shows only when the batch has a deposit offset.
        lookDialogBean.setShowDeposit(delivery.getDepositOffset() != null);
        // Passing no action gives a dialog without the 确定 and 取消 titles.
        showDialog("第" + delivery.getBatchId() + "批次", lookDialogBean, LookDialogBeanView.class, null);
    }

    private void showDialog(String title, Object bean, Class beanViewClass, final Runnable onOk) {
        // The bean view is inflated against the fragment's view and given the fragment as its sign
        // object, in the same way as list rows.
        BeanView beanView = BeanViewHelper.getBeanView(bean, beanViewClass, (ViewGroup) recycleFragment.getView());
        beanView.setSignObj(getFragment());
        ShowViewDialog.Options options = new ShowViewDialog.Options().setTitle(title)
                .setContent(beanView.getView()).setOnBtn(onOk == null);
        if (onOk != null) {
            // Left is 确定 and runs onOk; right is 取消 and only closes the dialog.
            options.setLeftTitle("确定").setRightTitle("取消");
        }
        DialogHelper.showViewDialog(AttrGet.getContext(), options, new ConfirmDialog.OnSelectListener() {
            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                // The dialog is dismissed first, so onOk runs with it already gone.
                dialog.dismiss();
                if (onOk != null) {
                    onOk.run();
                }
            }
        });
    }

    /**
     * A write on this trade: shows the server's message and reloads on success.
     */
    private TRequestPromise request(String service) {
        // Returned unstarted so callers can add their own parameters and then call start().
        TRequestPromise promise = TNRequestPromise.get("nonbatch", this);
        promise.addParam("service", service)
                .addParam("staffNo", staffInfoDTO.getStaffNo())
                .addParam("tradeId", baseBean.getTradeId())
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String s) {
                        Map map = JSON.parseObject(s);
                        // The message is shown on both success and failure.
                        AttrGet.showToast(String.valueOf(map.get("message")));
                        if ("success".equals(map.get("result"))) {
                            onChanged();
                        }
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                    }
                });
        return promise;
    }

    private void onChanged() {
        // Reloads the list, then notifies the listener with an empty map that carries no data.
        recycleFragment.reload();
        if (onSelListener != null) {
            onSelListener.onSelect(new HashMap());
        }
    }

    /**
     * The page has a single load; asking for more data does nothing.
     */
    @Override
    public void getMoreData(IDataTrans iDataTrans) {
    }

    /**
     * Nothing is written, so none of this page's fields are carried in the parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {
    }

    public interface OnSelListener {
        /**
         * Called with an empty map after each change.
         */
        void onSelect(HashMap hashMap);
    }
}
