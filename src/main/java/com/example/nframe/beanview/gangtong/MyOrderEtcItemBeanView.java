/*
 * Shows one delivery batch of an order: a header with batch number, payment time, planned tonnage,
 * balance and a status icon, plus a two-column grid of action buttons built from the bean's
 * procedures. onAfterInitial creates the grid once with an empty list and places it inside
 * imglayout. replaceView then refills that same GridBean and forces it to redraw, so
 * onAfterInitial must run before replaceView. Each button bean gets this view as its listener, and
 * a button press is forwarded through postQueryCode together with the parent bean's query code.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.beanview.bean.util.GridBean;
import com.fenrivan.beanview.beanview.util.GridBeanView;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.EtcBtnItemBean;
import com.example.nframe.bean.gangtong.MyOrderEtcItemBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyOrderEtcItemBeanView extends BeanView<MyOrderEtcItemBean> implements EtcBtnItemBean.OnClickListener {
    @AutoResId("imglayout")
    private LinearLayout imglayout;
    /**
     * Grid model shared between onAfterInitial, which creates it, and replaceView, which swaps its
     * list on each bind.
     */
    private GridBean gridimageBean;

    @AutoResId("batchId")
    private TextView batchId;
    @AutoResId("paymentTime")
    private TextView paymentTime;
    @AutoResId("planQuantity")
    private TextView planQuantity;
    @AutoResId("planBalance")
    private TextView planBalance;
    @AutoResId("img")
    private ImageView img;
    @AutoResId("deliveryStatusCn")
    private TextView deliveryStatusCn;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_my_order_etc_item);
    }

    @Override
    protected void onAfterInitial() {
        //初始化图片列表
        gridimageBean = new GridBean();
        gridimageBean.setGridSize(2);
        gridimageBean.setViewbinds(com.fenrivan.beanview.R.raw.view, com.fenrivan.beanview.R.raw.view_client);
        gridimageBean.setList(new ArrayList<EtcBtnItemBean>());
        // Calls the static four-argument helper below, not the inherited getBeanView(ViewGroup);
        // the child grid view is tied to this view's lifeSignObject.
        BeanView beanView = getBeanView(gridimageBean, GridBeanView.class, imglayout, lifeSignObject);
        // Clearing first leaves the grid as imglayout's only child.
        imglayout.removeAllViews();
        imglayout.addView(beanView.getView());
    }

    @Override
    public void replaceView(View view) {
        // Replaces the grid's list with the bean's procedures after wiring each one; forceUpdate
        // then redraws the existing grid instead of building a new one.
        gridimageBean.setList(generateMctImageBeans(baseBean.getProcedures()));
        gridimageBean.forceUpdate();

        // E.g. a batch id of 3 shows "第3批次"; the quantity and balance fields get the ton and yuan
        // suffixes.
        batchId.setText("第" + baseBean.getBatchId() + "批次");
        paymentTime.setText(baseBean.getPaymentTime());
        planQuantity.setText(baseBean.getPlanQuantity() + "吨");
        planBalance.setText("¥ " + baseBean.getActualBalance() + "元");
        // Only the exact string "260" picks the success icon; any other status, including null,
        // shows the waiting icon.
        if ("260".equals(baseBean.getPortDeliveryProcedureControlBO().getDeliveryStatus())) {
            img.setBackgroundResource(R.drawable.success_fill);
        } else {
            img.setBackgroundResource(R.drawable.time_fill);
        }
        deliveryStatusCn.setText(baseBean.getDeliveryStatusCn());


        // Set on every bind so a row click always follows the current bean.
        baseView.setOnClickListener(baseBean.getItemClick());
    }

    /**
     * Works on the given list in place and returns that same list: each item keeps its own values,
     * takes the delivery id from the parent bean, and gets this view as its click listener.
     */
    private List<EtcBtnItemBean> generateMctImageBeans(List<EtcBtnItemBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            EtcBtnItemBean mctImageBean = beans.get(i);
            mctImageBean.setIsopper(beans.get(i).isopper());
            mctImageBean.setDeliveryId(baseBean.getDeliveryId());
            mctImageBean.setDesc(beans.get(i).getDesc());
            mctImageBean.setOper(beans.get(i).getOper());
            mctImageBean.setPs(beans.get(i).getPs());
            mctImageBean.setRole(beans.get(i).getRole());
            mctImageBean.setOnClickListener(this);
        }
        return beans;
    }

    /**
     * Reads s as milliseconds since the epoch and formats it in the device's default time zone,
     * e.g. "0" gives "1970-01-01 00:00:00" when that zone is UTC; a non-numeric string throws
     * NumberFormatException.
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 辅助方法，将beanView显示在指定的容器下
     *
     * @param bean            BaseBean的子类，或别的实体
     * @param beanViewClazz   BeanView的class类，
     * @param viewGroup       父容器
     */
    public static <T> BeanView<T> getBeanView(T bean, Class<? extends BeanView<T>> beanViewClazz, ViewGroup viewGroup, Object enforceLifeSign) {
        // Order matters: the sign object is set before initialBeanView builds the view, and the
        // bean is set before replaceView draws it. Returns null if the class can't be instantiated
        // reflectively, which needs an accessible no-argument constructor.
        try {
            BeanView<T> view = beanViewClazz.newInstance();
            view.setSignObj(enforceLifeSign);
            view.initialBeanView(viewGroup);
            view.setBean(bean);
            view.replaceView(view.getView());
            return view;
        } catch (InstantiationException e) {
            StackHelper.printStack(e);
        } catch (IllegalAccessException e) {
            StackHelper.printStack(e);
        }
        return null;
    }


    @Override
    public void onClick(EtcBtnItemBean mctImageBean) {
        // Pairs the parent's query code with the pressed button bean.
        postQueryCode(baseBean.getQueryCode(), mctImageBean);
    }
}
