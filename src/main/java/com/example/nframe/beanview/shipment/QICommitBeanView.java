/*
 * Renders a quality-inspection commit screen with a title, save and commit buttons, and a
 * one-column grid of item beans. The grid is built once in onAfterInitial and refilled from the
 * bean on each replaceView. Save and commit each post a query code from the bean, with the bean
 * itself as payload. Items are keyed by position before they reach the grid, and no click listener
 * is attached to them. onAfterInitial must run first, since replaceView writes into the grid bean
 * it creates.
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
import com.example.nframe.bean.shipment.QICommitBean;
import com.example.nframe.bean.shipment.QIItemBean;

import java.util.ArrayList;
import java.util.List;

public class QICommitBeanView extends BeanView<QICommitBean> {

    @AutoResId("title")
    private TextView title;
    @AutoResId("saveBtn")
    private Button saveBtn;
    @AutoResId("commitBtn")
    private Button commitBtn;
    @AutoResId("imglayout")
    private LinearLayout imglayout;
    private GridBean gridimageBean;

    @Override
    protected View getBeanView(ViewGroup viewGroup) {
        return AttrGet.inflate(viewGroup, R.layout.beanview_qi_commit);
    }

    @Override
    protected void onAfterInitial() {
        // One column and an empty list at first; the grid's view then replaces imglayout's
        // contents.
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

        // The bean's items get their keys and go into the grid, and forceUpdate redraws it with
        // them.
        gridimageBean.setList(generateMctImageBeans(baseBean.getPicUrl()));
        gridimageBean.forceUpdate();
        title.setText(baseBean.getTitle());
        // Listeners are re-set on every bind and read baseBean at click time.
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
    }


    /**
     * Keys each item "ps" plus its position, so the first is "ps0" and the fifth "ps4", while
     * keeping each item's own index, title and value; the list is changed in place and returned.
     */
    private List<QIItemBean> generateMctImageBeans(List<QIItemBean> list) {

        for (int i = 0; i < list.size(); i++) {
            QIItemBean bean = list.get(i);
            bean.setIndex(list.get(i).getIndex());
            bean.setKey("ps" + i);
            bean.setTitle(list.get(i).getTitle());
            bean.setValue(list.get(i).getValue());
        }
        return list;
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
        // Builds the view through its no-argument constructor, then sets the sign object,
        // inflates, binds and renders in that order, since replaceView reads the bound bean; if
        // construction fails the error is printed and null is returned.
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
