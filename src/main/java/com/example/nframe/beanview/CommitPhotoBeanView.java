/*
 * Renders a titled photo section: an inner GridBeanView, built once, lists the bean's images, and
 * add, save and commit buttons each post their own query code with the bean. When the list is
 * prepared, every image bean gets this view as its click listener, so a tap on any image comes
 * back to onClick here and is forwarded as one map holding both the image and the section bean.
 */
package com.example.nframe.beanview;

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
import com.example.nframe.bean.CommitPhotoBean;
import com.example.nframe.bean.MctImageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommitPhotoBeanView extends BeanView<CommitPhotoBean> implements MctImageBean.OnClickListener {
    @AutoResId("title")
    private TextView title;
    @AutoResId("imglayout")
    private LinearLayout imglayout;
    @AutoResId("add_photo_btn")
    private LinearLayout addPhotoBtn;
    @AutoResId("saveBtn")
    private Button saveBtn;
    @AutoResId("commitBtn")
    private Button commitBtn;

    /**
     * Created in onAfterInitial and reused on every bind; replaceView only swaps its list.
     */
    private GridBean gridimageBean;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_commit_photo);
    }

    @Override
    protected void onAfterInitial() {
        // Built with size 1 and an empty list so the grid view exists before any bean is bound.
        gridimageBean = new GridBean();
        gridimageBean.setGridSize(1);
        gridimageBean.setViewbinds(R.raw.view, R.raw.view_client);
        gridimageBean.setList(new ArrayList());
        // Uses the static helper below, which builds the grid view and binds it right away.
        BeanView beanView = getBeanView(gridimageBean, GridBeanView.class, imglayout, lifeSignObject);
        // Cleared first so imglayout ends up holding only the grid view.
        imglayout.removeAllViews();
        imglayout.addView(beanView.getView());
    }

    @Override
    public void replaceView(View initedView) {
        // The list is prepared in place before it is set, and forceUpdate then redraws the grid
        // with it.
        gridimageBean.setList(generateMctImageBeans(baseBean.getPicUrl()));
        gridimageBean.forceUpdate();

        // New listeners are created on every bind; each reads baseBean when clicked, so each
        // button posts the current bean.
        addPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postQueryCode(baseBean.getAddPhotoCode(), baseBean);
            }
        });

        title.setText(baseBean.getTitle());

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postQueryCode(baseBean.getSaveCode(), baseBean);
            }
        });

        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The commit button uses getCmmitCode, distinct from the save and add codes, so
                // the receiver can tell the three actions apart.
                postQueryCode(baseBean.getCmmitCode(), baseBean);
            }
        });
    }

    /**
     * Changes the given list in place and returns that same list; for three images the indexes
     * become 0, 1, 2 and the keys "ps0", "ps1", "ps2". A null list throws NullPointerException at
     * size().
     */
    private List<MctImageBean> generateMctImageBeans(List<MctImageBean> picUrl) {
        for (int i = 0; i < picUrl.size(); i++) {
            MctImageBean bean = picUrl.get(i);
            bean.setIndex(i);
            bean.setKey("ps" + i);
            bean.setValue(picUrl.get(i).getValue());
            // Routes every image tap back to onClick below.
            bean.setOnClickListener(this);
        }

        return picUrl;
    }

    @Override
    public void onClick(MctImageBean bean) {
        // Keys "ImageBean" and "baseBean" are what the receiver of the query code has to read.
        Map params = new HashMap();
        params.put("ImageBean", bean);
        params.put("baseBean", baseBean);
        postQueryCode(baseBean.getQueryCode(), params);
    }

    /**
     * Builds a view reflectively through its no-argument constructor, then sets the sign object,
     * inflates it into root, sets the bean and renders it, in that order, since replaceView needs
     * both the inflated view and the bean. It returns null if instantiation fails.
     */
    public static <T> BeanView<T> getBeanView(T bean, Class<? extends BeanView<T>> action, ViewGroup root, Object object) {
        try {
            BeanView<T> beanview = action.newInstance();
            beanview.setSignObj(object);
            beanview.initialBeanView(root);
            beanview.setBean(bean);
            beanview.replaceView(beanview.getView());
            return beanview;
        } catch (java.lang.InstantiationException e) {
            StackHelper.printStack(e);
        } catch (IllegalAccessException e) {
            StackHelper.printStack(e);
        }
        return null;
    }
}
