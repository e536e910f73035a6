/*
 * Shows a title above a three-column grid of warehouse items. The GridBean and its child view are
 * built once in onAfterInitial and placed inside imglayout. Each bind swaps the grid's list for
 * the bean's picUrl items, numbers them, sets this view as their click listener and forces the
 * grid to redraw. A tapped item reaches onClick, which posts that item under the parent bean's
 * query code.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.beanview.bean.util.GridBean;
import com.fenrivan.beanview.beanview.util.GridBeanView;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.TradeGridBean;
import com.example.nframe.bean.gangtong.TradeGridItemBean;

import java.util.ArrayList;
import java.util.List;

public class TradeGridBeanview extends BeanView<TradeGridBean> implements TradeGridItemBean.OnClickListener {

    @AutoResId("title")
    private TextView title;
    @AutoResId("imglayout")
    private LinearLayout imglayout;
    /**
     * Created once and reused across binds; only its list changes in replaceView.
     */
    private GridBean gridimageBean;

    @Override
    protected View getBeanView(ViewGroup viewGroup) {
        return AttrGet.inflate(viewGroup, R.layout.beanview_trade_graid);
    }

    @Override
    protected void onAfterInitial() {
        gridimageBean = new GridBean();
        gridimageBean.setGridSize(3);
        gridimageBean.setViewbinds(R.raw.view, R.raw.view_client);
        gridimageBean.setList(new ArrayList<>());
        BeanView<GridBean> gridimageBeanview = getBeanView(gridimageBean, GridBeanView.class,
                imglayout, lifeSignObject);
        // Emptying first leaves the grid view as the layout's only child.
        imglayout.removeAllViews();
        imglayout.addView(gridimageBeanview.getView());
    }

    @Override
    public void replaceView(View view) {
        gridimageBean.setList(generateMctImageBeans(baseBean.getPicUrl()));
        title.setText(baseBean.getTitle());
        // The new list only appears on screen after this forced update.
        gridimageBean.forceUpdate();
    }


    /**
     * 生成图片GridBean元素集合
     */
    private List<TradeGridItemBean> generateMctImageBeans(List<TradeGridItemBean> lists) {
        for (int i = 0; i < lists.size(); i++) {
            TradeGridItemBean bean = lists.get(i);
            // The index is the item's list position, so the third item gets 2; the items are
            // modified in place and the same list is returned.
            bean.setIndex(i);
            bean.setDistant(lists.get(i).getDistant());
            bean.setWarehouseId(lists.get(i).getWarehouseId());
            bean.setWarehouseName(lists.get(i).getWarehouseName());
            bean.setOnClickListener(this);
        }
        return lists;
    }



    /**
     * Builds a child BeanView by reflection, so the class needs an accessible no-argument
     * constructor. The order is sign object, layout inflation, bean, then one replaceView, so the
     * returned view is already filled. On a reflection failure the stack trace is printed and null
     * is returned.
     */
    public static <T> BeanView<T> getBeanView(T data, Class<? extends BeanView<T>> unknowBeanView, ViewGroup container, Object lifeSign) {
        try {
            BeanView<T> beanView = unknowBeanView.newInstance();
            beanView.setSignObj(lifeSign);
            beanView.initialBeanView(container);
            beanView.setBean(data);
            beanView.replaceView(beanView.getView());
            return beanView;
        } catch (InstantiationException e) {
            StackHelper.printStack(e);
        } catch (IllegalAccessException e) {
            StackHelper.printStack(e);
        }
        return null;
    }

    @Override
    public void onClick(TradeGridItemBean item) {
        // Posts the tapped item rather than the grid bean, under the parent bean's query code.
        this.postQueryCode(baseBean.getQueryCode(),item);
    }
}
