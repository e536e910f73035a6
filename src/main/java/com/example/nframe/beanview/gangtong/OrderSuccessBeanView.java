/*
 * Binds an OrderSuccessBean: replaceView copies its message into content and its two titles and
 * two listeners onto the left and right buttons. Nothing is attached in onAfterInitial, so every
 * listener comes from the bean at bind time.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.OrderSuccessBean;

/**
 * A success message with two buttons.
 */
public class OrderSuccessBeanView extends BeanView<OrderSuccessBean> {

    @AutoResId("content")
    private TextView content;
    @AutoResId("left_btn")
    private Button leftBtn;
    @AutoResId("right_btn")
    private Button rightBtn;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_order_success);
    }

    @Override
    protected void onAfterInitial() {
    }

    @Override
    public void replaceView(View view) {
        content.setText(baseBean.getContent());
        leftBtn.setText(baseBean.getLeftTitle());
        rightBtn.setText(baseBean.getRightTitle());
        // The listeners are reassigned on each bind, so the buttons use whatever the bean holds at
        // that moment.
        leftBtn.setOnClickListener(baseBean.getLeftBtnClcik());
        rightBtn.setOnClickListener(baseBean.getRightBtnClcik());
    }
}
