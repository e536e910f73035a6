/*
 * Shows one row of an expandable group by its code value. A tap on baseView is forwarded to the
 * listener stored in the bean, which ExpandableBeanView sets to itself when it prepares the row
 * list.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.ExpandableItemBean;

public class ExpandableItemBeanView extends BeanView<ExpandableItemBean> implements View.OnClickListener {
    @AutoResId("title")
    private TextView title;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_expandable_item);
    }

    @Override
    protected void onAfterInitial() {
        baseView.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
            title.setText(baseBean.getCodeValue());
    }

    @Override
    public void onClick(View v) {
            // The bean's listener must be set before any tap arrives; the row itself posts
            // nothing.
            baseBean.getOnClickListener().onClick(baseBean);
    }
}
