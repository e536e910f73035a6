/*
 * Shows a grid of past photos for a HistoryPhotoBean, and posts the tapped photo's bean under the
 * parent bean's query code. onAfterInitial builds the image grid once and places its view in
 * imglayout. replaceView numbers the bean's photo list, registers this view as each photo's
 * listener and pushes the list into the grid with forceUpdate.
 */
package com.example.nframe.beanview.shipment;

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
import com.example.nframe.bean.shipment.HisImageBean;
import com.example.nframe.bean.shipment.HistoryPhotoBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryPhotoBeanView extends BeanView<HistoryPhotoBean> implements HisImageBean.OnClickListener {

    @AutoResId("imglayout")
    private LinearLayout imglayout;

    //图片
    private GridBean gridimageBean;
    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_history_photo);
    }

    @Override
    protected void onAfterInitial() {
        // Created once, because replaceView only replaces the list and calls forceUpdate and needs
        // the grid to exist before the first bind.
        gridimageBean = new GridBean();
        gridimageBean.setGridSize(5);
        gridimageBean.setViewbinds(R.raw.view, R.raw.view_client);
        gridimageBean.setList(new ArrayList<>());
        BeanView beanView = getBeanView(gridimageBean, GridBeanView.class, imglayout, lifeSignObject);
        imglayout.removeAllViews();
        imglayout.addView(beanView.getView());
    }

    @Override
    public void replaceView(View v) {
        gridimageBean.setList(generateMctImageBeans(baseBean.getPicUrl()));
        gridimageBean.forceUpdate();

    }

    /**
     * Numbers the photos in list order, so the first gets index 0, and makes this view each
     * photo's click listener. The same list is changed and returned, and a null list throws from
     * size().
     */
    private List<HisImageBean> generateMctImageBeans(List<HisImageBean> List ) {
        for(int i=0;i<List.size();i++){
            HisImageBean MctImageBean = List.get(i);
            MctImageBean.setIndex(i);
            MctImageBean.setOnClickListener(this);
        }
        return List;
    }

    /**
     * Creates the child view reflectively, then sets the sign object, inflates it, binds the bean
     * and renders it once. If instantiation or access fails, it prints the stack and returns null.
     */
    public static  <T> BeanView<T> getBeanView(T bean, Class<? extends BeanView<T>> BeanViewClazz, ViewGroup parent, Object signObj) {
        try {
            BeanView<T> view = BeanViewClazz.newInstance();
            view.setSignObj(signObj);
            view.initialBeanView(parent);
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
    public void onClick(HisImageBean msgImageBean) {
        // Unlike the other photo forms, this posts the tapped photo's bean alone, not a map that
        // also holds the parent bean.
        postQueryCode(baseBean.getQueryCode(), msgImageBean);
    }
}
