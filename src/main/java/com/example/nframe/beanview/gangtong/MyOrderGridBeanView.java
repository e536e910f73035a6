/*
 * Shows the bean's picUrl entries as a one-column grid of batch rows, each drawn by an item view.
 * onAfterInitial places an empty GridBean inside imglayout once, and replaceView fills it with the
 * bean's items and forces a redraw, so the grid must exist before the first bind. Each item gets
 * this view as its click listener. An item press comes back to onClick, which forwards it through
 * postQueryCode with this bean's query code.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrivan.beanview.bean.util.GridBean;
import com.fenrivan.beanview.beanview.util.GridBeanView;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.MyOrderGridBean;
import com.example.nframe.bean.gangtong.MyOrderGridItemBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderGridBeanView extends BeanView<MyOrderGridBean> implements MyOrderGridItemBean.OnClickListener {
    @AutoResId("imglayout")
    private LinearLayout imglayout;
    private GridBean gridimageBean;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_my_order_grid);
    }

    @Override
    protected void onAfterInitial() {
        //初始化图片列表
        gridimageBean = new GridBean();
        // One column, so the items stack vertically.
        gridimageBean.setGridSize(1);
        gridimageBean.setViewbinds(com.fenrivan.beanview.R.raw.view, com.fenrivan.beanview.R.raw.view_client);
        gridimageBean.setList(new ArrayList<MyOrderGridItemBean>());
        // Uses the static helper below; the grid view shares this view's lifeSignObject.
        BeanView beanView = getBeanView(gridimageBean, GridBeanView.class, imglayout, lifeSignObject);
        // Clearing first leaves the grid as the container's only child.
        imglayout.removeAllViews();
        imglayout.addView(beanView.getView());

    }

    @Override
    public void replaceView(View view) {
        // getPicUrl supplies the list of grid item beans; they are wired in place and the existing
        // grid is redrawn rather than rebuilt.
        gridimageBean.setList(generateMctImageBeans(baseBean.getPicUrl()));
        gridimageBean.forceUpdate();

    }

    /**
     * Mutates and returns the same list; the setters write each item's own values back, and the
     * only new state is this view as each item's listener.
     */
    private List<MyOrderGridItemBean> generateMctImageBeans(List<MyOrderGridItemBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            MyOrderGridItemBean mctImageBean = beans.get(i);
            mctImageBean.setActualBalance(beans.get(i).getActualBalance());
            mctImageBean.setActualQuantity(beans.get(i).getActualQuantity());
            mctImageBean.setBatchId(beans.get(i).getBatchId());
            mctImageBean.setDeliveryStatusCn(beans.get(i).getDeliveryStatusCn());
            mctImageBean.setOnClickListener(this);
        }
        return beans;
    }


    /**
     * 辅助方法，将beanView显示在指定的容器下
     *
     * @param bean            BaseBean的子类，或别的实体
     * @param beanViewClazz   BeanView的class类，
     * @param viewGroup       父容器
     */
    public static <T> BeanView<T> getBeanView(T bean, Class<? extends BeanView<T>> beanViewClazz, ViewGroup viewGroup, Object enforceLifeSign) {
        try {
            // Same sequence as the helper in the etc item view: set the sign object, build the
            // view, set the bean, then draw; returns null if reflective instantiation fails.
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
    public void onClick(MyOrderGridItemBean mctImageBean) {
        // Reached from an item's button through the listener set in generateMctImageBeans.
        postQueryCode(baseBean.getQueryCode(), mctImageBean);
    }
}
