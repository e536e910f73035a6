/*
 * Shows a single title string from the bean in the order-list title layout; there is no setup work
 * or click handling, and each bind just replaces the text.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.MyOrderTitleBean;

public class MyOrderTitleBeanView extends BeanView<MyOrderTitleBean> {
    @AutoResId("title")
    private TextView title;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_my_order_titile);
    }

    @Override
    protected void onAfterInitial() {
    }

    @Override
    public void replaceView(View view) {
        // Updated on every bind.
        title.setText(baseBean.getTitle());
    }

}
