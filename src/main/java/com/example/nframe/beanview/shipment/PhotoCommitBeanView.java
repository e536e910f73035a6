/*
 * Renders a photo commit screen with a title, add-photo, save, commit and history controls, and a
 * one-column grid of images. The grid is built once in onAfterInitial and refilled from the bean
 * on every replaceView. Each control click and each image click posts a query code taken from the
 * bean, so the actions themselves are handled outside this view. Images are renumbered and given
 * this view as their click listener before they reach the grid. onAfterInitial must run before
 * replaceView, because replaceView writes into the grid bean it creates.
 */
package com.example.nframe.beanview.shipment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.beanview.bean.util.GridBean;
import com.fenrivan.beanview.beanview.util.GridBeanView;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;
import com.example.nframe.R;
import com.example.nframe.bean.MctImageBean;
import com.example.nframe.bean.shipment.PhotoCommitBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the image click callback so that every image in the grid reports back here.
 */
public class PhotoCommitBeanView extends BeanView<PhotoCommitBean> implements MctImageBean.OnClickListener {

    @AutoResId("title")
    private TextView title;
    @AutoResId("saveBtn")
    private Button saveBtn;
    @AutoResId("commitBtn")
    private Button commitBtn;
    @AutoResId("add_photo_btn")
    private LinearLayout addPhotoBtn;
    @AutoResId("historyClick")
    private TextView historyClick;
    @AutoResId("imglayout")
    private LinearLayout imglayout;
    /**
     * Holds the grid's data; it is created once, and later binds only swap its list.
     */
    private GridBean gridimageBean;

    @Override
    protected View getBeanView(ViewGroup viewGroup) {
        return AttrGet.inflate(viewGroup, R.layout.beanview_photo_commit);
    }

    @Override
    protected void onAfterInitial() {
        // The grid starts with one column and an empty list, and its view then replaces whatever
        // imglayout held, leaving only the grid inside it.
        gridimageBean = new GridBean();
        gridimageBean.setGridSize(1);
        gridimageBean.setViewbinds(R.raw.view, R.raw.view_client);
        gridimageBean.setList(new ArrayList<>());
        BeanView beanView = getBeanView(gridimageBean, GridBeanView.class, imglayout, lifeSignObject);
        imglayout.removeAllViews();
        imglayout.addView(beanView.getView());
    }

    @Override
    public void replaceView(View view) {

        // Puts the bean's renumbered images into the grid, and forceUpdate redraws it with them;
        // the image objects are changed in place, not copied.
        gridimageBean.setList(generateMctImageBeans(baseBean.getPicUrl()));
        gridimageBean.forceUpdate();
        // Listeners are set again on every bind and read baseBean only when clicked, so they
        // always act on the current bean.
        addPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                postQueryCode(baseBean.getAddPhotoCode(), baseBean);
            }
        });
        title.setText(baseBean.getTitle());
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                postQueryCode(baseBean.getSaveCode(), baseBean);
            }
        });
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                postQueryCode(baseBean.getCmmitCode(), baseBean);
            }
        });
        historyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                postQueryCode(baseBean.getHistoryCode(), baseBean);
            }
        });
        // GONE rather than INVISIBLE, so a hidden history link takes no space in the layout.
        if (baseBean.isShowHistory()) {
            historyClick.setVisibility(View.VISIBLE);
        } else {
            historyClick.setVisibility(View.GONE);
        }

    }


    /**
     * Sets each image's index to its position and its key to "ps" plus that position, so the third
     * image gets index 2 and key "ps2", and makes this view its click listener; the list passed in
     * is modified and returned.
     */
    private List<MctImageBean> generateMctImageBeans(List<MctImageBean> list) {

        for (int i = 0; i < list.size(); i++) {
            MctImageBean bean = list.get(i);
            bean.setIndex(i);
            bean.setKey("ps" + i);
            bean.setValue(list.get(i).getValue());
            bean.setOnClickListener(this);
        }
        return list;
    }

    @Override
    public void onClick(MctImageBean imageBean) {
        // The clicked image and the page bean share one map, under "ImageBean" and "baseBean",
        // because postQueryCode takes a single payload.
        Map<String, Object> data = new HashMap<>();
        data.put("ImageBean", imageBean);
        data.put("baseBean", baseBean);
        postQueryCode(baseBean.getQueryCode(), data);
    }

    /***
     * @param dataBean      the bean
     * @param beanViewClazz BeanView Class
     * @param container     view group
     * @param <T>           bean data type
     * @return the BeanView which was new instance by BeanViewClazz
     */
    public static <T> BeanView<T> getBeanView(T dataBean, Class<? extends BeanView<T>> beanViewClazz,
                                              ViewGroup container, Object lifeSignObject) {
        // Builds the view through its no-argument constructor, then sets the sign object, inflates
        // into container, binds the bean and renders, in that order since replaceView reads the
        // bound bean; if construction fails the error is printed and null is returned.
        BeanView<T> beanView = null;
        try {
            beanView = beanViewClazz.newInstance();
            beanView.setSignObj(lifeSignObject);
            beanView.initialBeanView(container);
            beanView.setBean(dataBean);
            beanView.replaceView(beanView.getView());
        } catch (InstantiationException e) {
            StackHelper.printStack(e);
        } catch (IllegalAccessException e) {
            StackHelper.printStack(e);
        }
        return beanView;
    }
}
