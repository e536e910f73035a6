/*
 * Renders a quality-check photo entry with a title, result and remark fields, a one-column image
 * grid, and add-photo, save and commit buttons. onAfterInitial builds the grid's GridBean and
 * child view once and hooks the result watcher. replaceView must run after it, because it refills
 * that same GridBean from the bean's picture list and forces a redraw. Result and remark edits are
 * written back into the bean and posted as form events, while button and image clicks post query
 * codes carrying the bean.
 */
package com.example.nframe.beanview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.example.nframe.bean.QCPhotoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QCPhotoBeanView extends BeanView<QCPhotoBean> implements MctImageBean.OnClickListener,
        TextWatcher{

    @AutoResId("title")
    private TextView title;
    @AutoResId("imglayout")
    private LinearLayout imglayout;
    @AutoResId("add_photo_btn")
    private LinearLayout addPhotoBtn;
    @AutoResId("commitBtn")
    private Button commitBtn;
    @AutoResId("saveBtn")
    private Button saveBtn;
    @AutoResId("result")
    private EditText result;
    @AutoResId("remark")
    private EditText remark;

    /**
     * Created in onAfterInitial and kept for the view's life; replaceView swaps its list instead
     * of building a new grid.
     */
    private GridBean gridimageBean;
    /**
     * Holds the last remark watcher added, so the next replaceView can detach it before adding
     * another.
     */
    private TextWatcher remarkWatcher;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_commit_photo_qc);
    }

    @Override
    protected void onAfterInitial() {
        gridimageBean = new GridBean();
        gridimageBean.setGridSize(1);
        gridimageBean.setViewbinds(R.raw.view,R.raw.view_client);
        gridimageBean.setList(new ArrayList<MctImageBean>());
        // The static helper below initialises the grid view, gives it gridimageBean and renders it
        // before it is attached here; if it returns null, getView on the following line throws.
        BeanView beanView = QCPhotoBeanView.getBeanView(gridimageBean,GridBeanView.class,imglayout,lifeSignObject);

        // Clearing first leaves the grid as the only child of imglayout.
        imglayout.removeAllViews();
        imglayout.addView(beanView.getView());
        result.addTextChangedListener(this);

    }

    @Override
    public void replaceView(View view) {
        result.setText(baseBean.getValue());
        remark.setText(baseBean.getRemark());
        // The bean's picture list is renumbered in place and handed to the grid, so image clicks
        // reach onClick below.
        gridimageBean.setList(generateMctImageBeans(baseBean.getPicUrl()));
        gridimageBean.forceUpdate();
        addPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postQueryCode(baseBean.getAddPhotoCode(),baseBean);
            }
        });
        title.setText(baseBean.getTitle());
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postQueryCode(baseBean.getSaveCode(),baseBean);
            }
        });
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postQueryCode(baseBean.getCmmitCode(),baseBean);
            }
        });
        // Without removing the previous watcher, each rebind would stack another one and post
        // every remark change several times.
        if (remarkWatcher != null) remark.removeTextChangedListener(remarkWatcher);
        remark.addTextChangedListener(remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                baseBean.setRemark(s.toString());
                postFormEvent("remark", s.toString());
            }
        });
    }

    /**
     * Mutates and returns the same list: each image gets its position as index, key "ps" plus that
     * position (the third image gets index 2 and key "ps2") and this view as click listener. A
     * null list throws NullPointerException.
     */
    private List<MctImageBean> generateMctImageBeans(List<MctImageBean> urls) {
        for(int i = 0; i < urls.size(); i++) {
            MctImageBean imageBean = urls.get(i);
            imageBean.setIndex(i);
            imageBean.setKey("ps"+i);
            imageBean.setValue(urls.get(i).getValue());
            imageBean.setOnClickListener(this);
        }
        return urls;
    }

    @Override
    public void onClick(MctImageBean bean) {
        // The clicked image and the whole bean travel under the keys "ImageBean" and "baseBean",
        // posted with the bean's query code.
        Map paramH = new HashMap();
        paramH.put("ImageBean",bean);
        paramH.put("baseBean",baseBean);
        postQueryCode(baseBean.getQueryCode(),paramH);
    }

    /**
     * Creates a bean view, binds the bean to it and renders it; returns null if the view cannot be instantiated.
     */
    public static  <T> BeanView<T> getBeanView(T data, Class<? extends BeanView<T>> clazz, ViewGroup superView, Object obj) {
        // Sign object and initialBeanView come before setBean, and replaceView runs last so it
        // sees the bean. newInstance needs an accessible no-argument constructor, and exceptions
        // other than the two caught ones propagate.
        BeanView<T> beanView = null;
        try {
            beanView = clazz.newInstance();
            beanView.setSignObj(obj);
            beanView.initialBeanView(superView);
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        baseBean.setValue(s.toString());
        postFormEvent("result",s.toString());
    }
}
