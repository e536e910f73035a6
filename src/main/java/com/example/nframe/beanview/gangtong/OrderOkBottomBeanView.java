/*
 * Binds an OrderOkBottomBean: each replaceView sets the title, the amount with a ￥ prefix, the
 * button label and the button's listener from the bean.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.OrderOkBottomBean;

/**
 * Bottom bar of the response page: the amount title, the amount and the buy / sell button.
 */
public class OrderOkBottomBeanView extends BeanView<OrderOkBottomBean> {

    @AutoResId("title")
    private TextView title;
    @AutoResId("payNmb")
    private TextView payNmb;
    @AutoResId("btn")
    private TextView btn;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_order_ok_bottom);
    }

    @Override
    protected void onAfterInitial() {
    }

    @Override
    public void replaceView(View view) {
        title.setText(baseBean.getTitle());
        // The prefix is added here, so the bean holds the bare amount, e.g. "300" shows as "￥300".
        payNmb.setText("￥" + baseBean.getPayNmb());
        btn.setText(baseBean.getBtnTitle());
        // The listener is read at each bind, so one set on the bean later takes effect on the next
        // replaceView.
        btn.setOnClickListener(baseBean.getBtnClick());
    }
}
