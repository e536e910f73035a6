/*
 * Shows a bean's photo list in a three-column grid and posts query codes when the add button or a
 * photo is tapped. onAfterInitial builds one empty GridBean and mounts its GridBeanView inside
 * imglayout, and replaceView later refills that same GridBean, so onAfterInitial must run before
 * replaceView. Each photo item gets this view as its click listener. A tap on a photo arrives in
 * onClick, which posts the tapped item together with the bound bean.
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
import com.example.nframe.bean.gangtong.GangTongCommitPhotoBean;
import com.example.nframe.bean.gangtong.GangTongMctImageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GangTongCommitPhotoBeanView extends BeanView<GangTongCommitPhotoBean> implements GangTongMctImageBean.OnClickListener {
    @AutoResId("imglayout")
    private LinearLayout imglayout;
    @AutoResId("add_photo_btn")
    private LinearLayout addPhotoBtn;
    /**
     * Grid model created once in onAfterInitial; replaceView swaps its list instead of building a
     * new grid view.
     */
    private GridBean gridimageBean;

    @Override
    protected View getBeanView(ViewGroup root) {
        return AttrGet.inflate(root,R.layout.beanview_gangtong_commit_photo);
    }

    @Override
    protected void onAfterInitial() {
        gridimageBean = new GridBean();
        gridimageBean.setGridSize(3);
        gridimageBean.setViewbinds(R.raw.view,R.raw.view_client);
        gridimageBean.setList(new ArrayList<>());
        BeanView<GridBean> view = getBeanView(gridimageBean, GridBeanView.class, imglayout, lifeSignObject);
        // Clears anything imglayout already held so the grid view is its only child.
        imglayout.removeAllViews();
        imglayout.addView(view.getView());
    }

    @Override
    public void replaceView(View newView) {
        // The bean's own picUrl list is prepared in place and handed to the grid; forceUpdate
        // makes the grid redraw with the new items.
        gridimageBean.setList(generateMctImageBeans(baseBean.getPicUrl()));
        gridimageBean.forceUpdate();
        // Re-registered on each bind; baseBean is read at tap time, so the latest bound bean's
        // add-photo code is posted.
        addPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postQueryCode(baseBean.getAddPhotoCode(),baseBean);
            }
        });
    }

    /**
     * Changes the items of the given list in place and returns the same list: item i gets index i
     * and key "ps"+i, so the third photo gets index 2 and key "ps2". The value is set to itself
     * and stays unchanged. A null list throws NullPointerException at size().
     */
    private List<GangTongMctImageBean> generateMctImageBeans(List<GangTongMctImageBean> imglist)
    {
        for(int i=0;i<imglist.size();i++){
            GangTongMctImageBean imageBean = imglist.get(i);
            imageBean.setIndex(i);
            imageBean.setKey("ps"+i);
            imageBean.setValue(imglist.get(i).getValue());
            imageBean.setOnClickListener(this);
        }
        return imglist;
    }

    @Override
    public void onClick(GangTongMctImageBean bean) {
        // The query handler receives both the tapped item and the owning bean, under the keys
        // "ImageBean" and "baseBean".
        Map<String,Object> map = new HashMap<>();
        map.put("ImageBean",bean);
        map.put("baseBean",baseBean);
        postQueryCode(baseBean.getQueryCode(),map);
    }

    /**
     * Builds a BeanView by reflection through its no-argument constructor, then sets the sign
     * object, inflates into viewGroup, binds the bean and renders, in that order. It logs the
     * exception and returns null if instantiation fails.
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
}
