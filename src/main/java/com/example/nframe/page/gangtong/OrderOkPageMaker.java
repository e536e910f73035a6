/*
 * Builds the order-acceptance confirmation page from a map of listing fields, which a caller
 * supplies through setMap before the page loads. getPageData turns the map into a single form row
 * keyed "oderPay". It also builds a bottom bar showing an amount and a submit button. Each
 * quantity edit arrives in onFormEvent, which recomputes the amount and keeps the quantity in
 * volume. The button checks volume against the minimum and remaining quantities, then posts
 * ebp_startSign. If the response reports "success", the page moves to the order-success page.
 */
package com.example.nframe.page.gangtong;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.beanview.toolbar.TitleCenterBtnBarView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.event.FormEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.OrderOkBean;
import com.example.nframe.bean.gangtong.OrderOkBottomBean;
import com.example.nframe.beanview.gangtong.OrderOkBottomBeanView;
import com.example.nframe.util.DecimalUtil;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.gateway.client.dto.StaffInfoDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderOkPageMaker extends PageDataMaker {

    private RecycleFragment recycleFragment;
    private List<Object> list;
    /**
     * Created in getPageData and updated by onFormEvent, so a form event that arrives before the
     * page data is built finds it null.
     */
    private OrderOkBottomBean bottomBean;
    private StaffInfoDTO staffInfoDTO;
    /**
     * The last quantity text that parsed as a number. It stays empty until the user enters one and
     * is cleared when the input stops parsing.
     */
    private String volume = "";
    /**
     * The listing fields that getPageData, the button and onFormEvent read by key. It must be set
     * before getPageData runs.
     */
    private Map map;

    /**
     * Returns this so the call can be chained when the page is created.
     */
    public OrderOkPageMaker setMap(Map map) {
        this.map = map;
        return this;
    }

    @Override
    public void onCreate() {
        staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "staffInfo", StaffInfoDTO.class);
    }

    @Override
    public void onToolBarSetter() {
        ToolbarBean toolbarBean = new ToolbarBean();
        toolbarBean.setTitle("应单确认");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageManager.goback();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, TitleCenterBtnBarView.class, toolBarManager.getToolBarParent()));
    }


    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        list = new ArrayList<>();
        OrderOkBean oderOkBean = new OrderOkBean();
        // String.valueOf turns a missing key into the text "null", so absent fields show that text
        // instead of failing.
        oderOkBean.setCustName(String.valueOf(map.get("custName")));
        oderOkBean.setTitle(String.valueOf(map.get("title")));
        oderOkBean.setUrl(String.valueOf(map.get("url")));
        // This key is what onFormEvent matches to recognise edits to this row.
        oderOkBean.setKey("oderPay");
        oderOkBean.setPrice(String.valueOf(map.get("price")));
        oderOkBean.setMinNum(String.valueOf(map.get("minSaleQuantity")));
        // The upper bound is the listing's unsold quantity, which is also stored as noSaleQuantity
        // on the next line.
        oderOkBean.setMaxNum(String.valueOf(map.get("noSaleQuantity")));
        oderOkBean.setNoSaleQuantity(String.valueOf(map.get("noSaleQuantity")));
        oderOkBean.setVarietyName(String.valueOf(map.get("varietyName")));
        list.add(oderOkBean);
        recycleFragment.setPageData(list);

        bottomBean = new OrderOkBottomBean();

        // new BigDecimal throws NumberFormatException when price or minSaleQuantity is missing or
        // not numeric, because the text would then be "null".
        BigDecimal price = new BigDecimal(String.valueOf(map.get("price")));
        BigDecimal minSaleQuantity = new BigDecimal(String.valueOf(map.get("minSaleQuantity")));


        // "11" gets the receivable-amount and sell labels, and "12" gets the payable-amount and
        // buy labels. Any other value leaves both titles unset.
        if ("11".equals(map.get("transDirect"))) {
            bottomBean.setTitle("应收金额");
            bottomBean.setBtnTitle("立即销售");
        } else if ("12".equals(map.get("transDirect"))) {
            bottomBean.setTitle("应付金额");
            bottomBean.setBtnTitle("立即购买");
        }

        // The starting amount is price times the minimum quantity, computed by DecimalUtil with 2
        // as its last argument. For example, price 10 and minimum 5 show 50.
        bottomBean.setPayNmb(String.valueOf(DecimalUtil.multiply(price, minSaleQuantity, 2)));
        bottomBean.setBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!"".equals(volume) && volume != null) {
                    // Both bounds are inclusive. With a minimum of 5 and a remaining quantity of
                    // 30, 4 and 31 are refused, while 5 and 30 are submitted.
                    double no = Double.parseDouble(volume);
                    double min = Double.parseDouble(String.valueOf(map.get("minSaleQuantity")));

                    double max = Double.parseDouble(String.valueOf(map.get("noSaleQuantity")));
                    if (no < min) {
                        AttrGet.showToast("应单数量不能小于" + min);
                    } else if (no > max) {
                        AttrGet.showToast("应单数量不能大于" + max);
                    } else {
                        TNRequestPromise.get("nonbatch", OrderOkPageMaker.this)
                                .addParam("service", "ebp_startSign")
                                .addParam("staffNo", staffInfoDTO.getStaffNo())
                                .addParam("listNo", String.valueOf(map.get("listNo")))
                                .addParam("volume", volume)
                                .showLoading()
                                .then(new TPromise.OnJsonResolve() {
                                    @Override
                                    public Object onResolve(String s) {
                                        // This local map holds the response and hides the listing
                                        // map field inside the callback.
                                        Map map = JSON.parseObject(s);
                                        if ("success".equals(map.get("result"))) {
                                            AttrGet.showToast(String.valueOf(map.get("message")));

                                            // Navigation happens only on "success". An "error"
                                            // result just shows the server message, and any other
                                            // result does nothing.
                                            pageManager.jumpTo(getPageDataMaker(LookOrderSuccessPageMaker.class));
                                        } else if ("error".equals(map.get("result"))) {
                                            AttrGet.showToast(String.valueOf(map.get("message")));
                                        }


                                        return null;
                                    }
                                })
                                .error(new TPromise.OnError() {
                                    @Override
                                    public void onError(Exception e) {
                                        StackHelper.printStack(e);
                                    }
                                })
                                .start();
                    }
                } else {
                    AttrGet.showToast("应单数量不能为空");
                }


            }
        });
        // The bottom bar is attached to the fragment after the form row, using the toolbar parent
        // view for inflation.
        recycleFragment.setBottomBeanView(BeanViewHelper.getBeanView(bottomBean, OrderOkBottomBeanView.class, toolBarManager.getToolBarParent()));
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
    protected void onFormEvent(FormEvent formEvent) {
        // Every form event value is logged before the key is checked.
        SuperLog.e(formEvent.getValue());
        if ("oderPay".equals(formEvent.getKey())) {
            // The amount is recomputed on every quantity change. Input that is not numeric clears
            // volume, so submitting is refused until a valid number is entered.
            BigDecimal price = new BigDecimal(String.valueOf(map.get("price")));
            try {
                BigDecimal minSaleQuantity = new BigDecimal(String.valueOf(formEvent.getValue()));
                bottomBean.setPayNmb(String.valueOf(DecimalUtil.multiply(price, minSaleQuantity, 2)));
                volume = String.valueOf(formEvent.getValue());
            } catch (NumberFormatException e) {
                volume = "";
            }

        }

    }

}
