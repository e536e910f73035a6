/*
 * Shows a title and content pair from MyOrderContentTItleBean in two text views, rewriting both on
 * every bind.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.MyOrderContentTItleBean;

public class MyOrderContentTItleBeanView extends BeanView<MyOrderContentTItleBean> {
    @AutoResId("title")
    private TextView title;
    @AutoResId("content")
    private TextView content;
    @Override
    protected View getBeanView(ViewGroup root) {
        return AttrGet.inflate(root,R.layout.beanview_my_order_content_title);
    }

    /**
     * Display-only view, so there are no listeners or one-time setup.
     */
    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View newView) {
        title.setText(baseBean.getTitle());
        content.setText(baseBean.getContent());
    }
}
