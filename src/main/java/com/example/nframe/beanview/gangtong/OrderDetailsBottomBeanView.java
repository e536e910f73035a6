/*
 * Draws the bottom bar of an order details screen: unsold quantity, minimum sale quantity and two
 * buttons. The buttons' click listeners, the right button's label and its background all come from
 * the bean on each bind.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.OrderDetailsBottomBean;

public class OrderDetailsBottomBeanView extends BeanView<OrderDetailsBottomBean> {
    @AutoResId("noSaleQuantity")
    private TextView noSaleQuantity;
    @AutoResId("minSaleQuantity")
    private TextView minSaleQuantity;
    @AutoResId("btn_lift")
    private TextView btnLift;
    @AutoResId("btn_right")
    private TextView btnRight;


    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_order_details_bottom);
    }

    @Override
    protected void onAfterInitial() {
    }

    @Override
    public void replaceView(View view) {
        // Listeners are taken from the bean at each bind, so a new bean replaces the old handlers.
        btnLift.setOnClickListener(baseBean.getBtnLift());
        btnRight.setOnClickListener(baseBean.getBtnRight());
        noSaleQuantity.setText(baseBean.getNoSaleQuantity());
        // E.g. a minimum of 5 shows "5吨起售".
        minSaleQuantity.setText(baseBean.getMinSaleQuantity() + "吨起售");
        // isEnb true picks the bottom_right_s_h background, false picks bottom_right_s.
        if (baseBean.isEnb()) {
            btnRight.setBackgroundResource(R.drawable.bottom_right_s_h);
        } else {
            btnRight.setBackgroundResource(R.drawable.bottom_right_s);
        }
        btnRight.setText(baseBean.getRightBtnTitle());
    }
}
