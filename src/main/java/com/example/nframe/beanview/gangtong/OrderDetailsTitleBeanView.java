/*
 * Shows the bean's title text in the order details title layout; there is no setup or click
 * handling, and each bind overwrites the text.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.OrderDetailsTitleBean;

public class OrderDetailsTitleBeanView extends BeanView<OrderDetailsTitleBean> {
    @AutoResId("title")
    private TextView title;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_order_details_title);
    }

    @Override
    protected void onAfterInitial() {
    }

    @Override
    public void replaceView(View view) {
        // Set again on each bind.
        title.setText(baseBean.getTitle());
    }

}
