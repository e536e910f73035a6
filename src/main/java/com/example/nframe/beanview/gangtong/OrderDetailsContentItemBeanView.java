/*
 * Shows one labelled line of order details: the bean's title wrapped in 【】 followed by its content
 * text.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.OrderDetailsContentItemBean;

public class OrderDetailsContentItemBeanView extends BeanView<OrderDetailsContentItemBean> {
    @AutoResId("title")
    private TextView title;
    @AutoResId("content")
    private TextView content;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_order_details_content_item);
    }

    @Override
    protected void onAfterInitial() {
    }

    @Override
    public void replaceView(View view) {
        // E.g. a title of "Origin" is shown as "【Origin】".
        title.setText("【" + baseBean.getTitle() + "】");
        content.setText(baseBean.getContent());
    }
}
