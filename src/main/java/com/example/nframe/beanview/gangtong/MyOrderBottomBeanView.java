/*
 * Lays out the bottom area of an order from MyOrderBottomBean flags. The flags decide whether the
 * operation block and the second content line appear, and whether the action button shows. They
 * also set whether the button is enabled, which background it uses, its title and its click
 * handler.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.MyOrderBottomBean;

public class MyOrderBottomBeanView extends BeanView<MyOrderBottomBean> {
    @AutoResId("btn")
    private TextView btn;
    @AutoResId("content")
    private TextView content;
    @AutoResId("ll")
    private LinearLayout ll;
    @AutoResId("line1")
    private LinearLayout line1;
    @AutoResId("content_2")
    private TextView content2;
    @Override
    protected View getBeanView(ViewGroup root) {
        return AttrGet.inflate(root,R.layout.beanview_my_order_bottom_btn);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View newView) {
        if (baseBean.isShowOper()) {
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
        }
        // When isopper is true the content text is not touched, so a reused view keeps its earlier
        // text.
        if(!baseBean.isopper()){
            content.setText(baseBean.getOper());
        }
        if (baseBean.isShowBtn()) {
            btn.setVisibility(View.VISIBLE);
            // The click handler comes from the bean, so this view decides nothing about what the
            // button does.
            btn.setOnClickListener(baseBean.getBtnClick());
        } else {
            btn.setVisibility(View.GONE);
        }
        // Enabled state and background follow isdFalg even when the button is hidden. When true,
        // the button is disabled with the bottom_right_s_h background; when false, it is enabled
        // with bottom_order_btn.
        btn.setEnabled(!baseBean.isdFalg());
        if(baseBean.isdFalg()){
            btn.setBackgroundResource(R.drawable.bottom_right_s_h);
        }else{
            btn.setBackgroundResource(R.drawable.bottom_order_btn);
        }
        btn.setText(baseBean.getButtonTitle());
        if (baseBean.isShowCt()) {
            line1.setVisibility(View.VISIBLE);
            // The second line shows the same getOper text as content.
            content2.setText(baseBean.getOper());
        } else {
            line1.setVisibility(View.GONE);
        }
    }
}
