/*
 * Shows a bean's list of code items in a two-column grid. onAfterInitial mounts an empty
 * GridBeanView in imglayout once, and replaceView refills the shared GridBean from the bound bean
 * and forces a redraw. Each item gets this view as its listener, so a tap inside a cell comes back
 * to onClick here, which posts the bound bean's query code with the tapped item.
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
import com.example.nframe.bean.gangtong.LookGridBean;
import com.example.nframe.bean.gangtong.LookGridItemBean;

import java.util.ArrayList;
import java.util.List;

public class LookGridBeanview extends BeanView<LookGridBean> implements LookGridItemBean.OnClickListener{
    @AutoResId("imglayout")
    private LinearLayout imglayout;
    /**
     * Grid model shared between onAfterInitial, which creates it, and replaceView, which replaces
     * its list.
     */
    private GridBean gridimageBean;

    @Override
    protected View getBeanView(ViewGroup root) {
        return AttrGet.inflate(root,R.layout.beanview_look_grid);
    }

    @Override
    protected void onAfterInitial() {
        gridimageBean = new GridBean();
        gridimageBean.setGridSize(2);
        gridimageBean.setViewbinds(R.raw.view,R.raw.view_client);
        gridimageBean.setList(new ArrayList<>());
        // The grid view starts with an empty list; replaceView supplies the items later.
        BeanView<GridBean> view = getBeanView(gridimageBean, GridBeanView.class, imglayout, lifeSignObject);
        imglayout.removeAllViews();
        imglayout.addView(view.getView());
    }

    @Override
    public void replaceView(View newView) {
        // forceUpdate is needed so the grid redraws after its list is replaced.
        gridimageBean.setList(generateMctImageBeans(baseBean.getPicUrl()));
        gridimageBean.forceUpdate();
    }

    /**
     * Changes items in place and returns the same list. Code value, list number and code id are
     * set to their own values and do not change; only the index (position, e.g. the first item
     * gets 0) and the click listener are new.
     */
    private List<LookGridItemBean> generateMctImageBeans(List<LookGridItemBean> imglist)
    {
        for(int i=0;i<imglist.size();i++){
            LookGridItemBean imageBean = imglist.get(i);
            imageBean.setIndex(i);
            imageBean.setCodeValue(imglist.get(i).getCodeValue());
            imageBean.setListNum(imglist.get(i).getListNum());
            imageBean.setCodeId(imglist.get(i).getCodeId());
            imageBean.setOnClickListener(this);
        }
        return imglist;
    }

    /**
     * Reflection helper: no-argument constructor, sign object, inflate, bind, render, in that
     * order. It returns null and logs if instantiation fails.
     */
    public static <T> BeanView<T> getBeanView(T bean, Class<? extends BeanView<T>> beanViewClazz, ViewGroup viewGroup,
            Object life) {
        try {
            BeanView<T> view = beanViewClazz.newInstance();
            view.setSignObj(life);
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
    public void onClick(LookGridItemBean bean) {
        // Unlike the photo grid, the posted payload is the tapped item alone, not a map.
        postQueryCode(baseBean.getQueryCode(),bean);
    }
}
