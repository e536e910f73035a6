/*
 * Builds a read-only detail page for one entrust item as a scrolling list of row beans. The caller
 * hands over the item through setBaseBean. getFragment lazily creates the one RecycleFragment
 * bound to this maker. getPageData flattens the item into a title bean, label/content rows and two
 * spacer dividers, then pushes that list into the fragment. The toolbar shows a centred title and
 * a back button, and stampToDate turns epoch-millisecond strings into yyyy-MM-dd dates for the two
 * time rows.
 */
package com.example.nframe.page.wuliu;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.fenrivan.beanview.bean.util.DividerBean;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.R;
import com.example.nframe.bean.wuliu.EntrustContentBean;
import com.example.nframe.bean.wuliu.EntrustItemBean;
import com.example.nframe.bean.wuliu.EntrustTitleBean;
import com.example.nframe.toolbar.ToolbarCenterBeanView;
import com.example.nframe.toolbar.bean.ToolbarCenterBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EntrusContentPageMaker extends PageDataMaker {
    private EntrustItemBean baseBean;
    private List<Object> list;
    private RecycleFragment recycleFragment;

    /**
     * Returns this so the call can be chained right after construction. Only the reference is
     * stored, so changes made to the item later appear the next time getPageData runs.
     */
    public EntrusContentPageMaker setBaseBean(EntrustItemBean baseBean) {
        this.baseBean = baseBean;
        return this;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onToolBarSetter() {
        ToolbarCenterBean toolbarBean = new ToolbarCenterBean();
        toolbarBean.setTitle("委托单详情");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation goes through the inherited pageManager rather than finishing
                // anything locally.
                pageManager.goback();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, ToolbarCenterBeanView.class,
                toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @Override
    @NonNull
    public BaseFragment getFragment() {
        // Creating the fragment once and reusing it makes every later call return the same
        // instance. That is the instance getPageData fills through setPageData.
        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    /**
     * Needs setBaseBean and getFragment to have run first, since baseBean and recycleFragment are
     * dereferenced here without a null check. Both date fields go through stampToDate, so a
     * non-numeric time aborts the whole page; a missing or empty time is shown blank.
     */
    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // A fresh list is built on every call, so reloading replaces the previous rows instead of
        // appending to them.
        list = new ArrayList<>();
        EntrustTitleBean titleBean = new EntrustTitleBean();
        titleBean.setListTitle(baseBean.getListTitle());
        titleBean.setLoaEndPort(baseBean.getLoaEndPort());
        titleBean.setLoaNo(baseBean.getLoaNo());
        titleBean.setLoaStatusCn(baseBean.getLoaStatusCn());
        titleBean.setLoaStartPort(baseBean.getLoaStartPort());
        list.add(titleBean);
        EntrustContentBean contentBean1 = new EntrustContentBean();
        contentBean1.setTitle("订单编号：");
        contentBean1.setContent(baseBean.getTradeId());
        list.add(contentBean1);
        EntrustContentBean contentBean = new EntrustContentBean();
        contentBean.setTitle("合同号：");
        contentBean.setContent(baseBean.getLoaWthtNo());
        list.add(contentBean);
        EntrustContentBean ct = new EntrustContentBean();
        ct.setTitle("货品名称：");
        ct.setContent(baseBean.getLoaCargoTypeName());
        list.add(ct);

        EntrustContentBean contentBean2 = new EntrustContentBean();
        contentBean2.setTitle("起始时间：");
        // TextUtils.isEmpty covers both null and "", which keeps those values out of the numeric
        // parse in stampToDate.
        contentBean2.setContent(TextUtils.isEmpty(baseBean.getLoaLeaveTime()) ? "" : stampToDate(baseBean.getLoaLeaveTime()));
        list.add(contentBean2);
        EntrustContentBean contentBean3 = new EntrustContentBean();
        contentBean3.setTitle("到货时间：");
        contentBean3.setContent(TextUtils.isEmpty(baseBean.getLoaEstimatedTime()) ? "" : stampToDate(baseBean.getLoaEstimatedTime()));
        list.add(contentBean3);

        // The thin height-3 spacer splits the order and date rows from the transport and packaging
        // block that follows.
        DividerBean dividerBean = new DividerBean();
        dividerBean.setHeight(3);
        dividerBean.setShowTopBorder(false);
        dividerBean.setShowBottomBorder(false);
        list.add(dividerBean);
        EntrustContentBean contentBean4 = new EntrustContentBean();
        contentBean4.setTitle("运输方式：");
        contentBean4.setContent(baseBean.getLoaTransportationType());
        list.add(contentBean4);
        EntrustContentBean contentBean5 = new EntrustContentBean();
        contentBean5.setTitle("包装方式：");
        contentBean5.setContent(baseBean.getLoaPackageType());
        list.add(contentBean5);
        EntrustContentBean contentBean6 = new EntrustContentBean();
        contentBean6.setTitle("数量：");
        // The unit suffix is concatenated onto whatever the getter returns. A null value would
        // therefore read as "null吨".
        contentBean6.setContent(baseBean.getLoaWeight() + "吨");
        list.add(contentBean6);
        EntrustContentBean contentBean7 = new EntrustContentBean();
        contentBean7.setTitle("备注：");
        contentBean7.setContent(baseBean.getLoaStatusRemark());
        list.add(contentBean7);
        // The taller height-10 spacer sets the reply row apart from everything above it.
        DividerBean d = new DividerBean();
        d.setHeight(10);
        d.setShowTopBorder(false);
        d.setShowBottomBorder(false);
        list.add(d);
        EntrustContentBean contentBean8 = new EntrustContentBean();
        contentBean8.setTitle("回复：");
        contentBean8.setContent(baseBean.getLoaRemark());
        list.add(contentBean8);
        // Row order in the list is the display order: title, four order rows, the divider, four
        // transport rows, the second divider, then the reply.
        recycleFragment.setPageData(list);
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

    /**
     * Parses s as a long count of milliseconds since the epoch and formats only the calendar date.
     * SimpleDateFormat uses the default time zone, so "86400000" gives 1970-01-02 in a UTC zone
     * but can give 1970-01-01 in a zone behind UTC. A null s throws in the parse, just as a
     * non-numeric one does.
     */
    public static String stampToDate(String s) {
        String res;
        // 设置显示时间的格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 实例化Long
        long lt = new Long(s);
        // 实例化对象
        Date date = new Date(lt);
        // 转换
        res = simpleDateFormat.format(date);
        return res;
    }
}
