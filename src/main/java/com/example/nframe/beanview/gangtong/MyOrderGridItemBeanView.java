/*
 * Draws one batch row with batch id, actual quantity, actual balance and status text, and turns a
 * press on its btn area into a call to the listener stored on the bean. That listener is set by
 * the grid view holding this row, so a press travels back to the grid's onClick and on to
 * postQueryCode.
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
import com.example.nframe.bean.gangtong.MyOrderGridItemBean;

public class MyOrderGridItemBeanView extends BeanView<MyOrderGridItemBean> implements View.OnClickListener {
    @AutoResId("btn")
    private LinearLayout btn;

    @AutoResId("batchId")
    private TextView batchId;
    @AutoResId("actualQuantity")
    private TextView actualQuantity;
    @AutoResId("actualBalance")
    private TextView actualBalance;
    @AutoResId("deliveryStatusCn")
    private TextView deliveryStatusCn;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_my_order_grid_item);
    }

    @Override
    protected void onAfterInitial() {
        // Registered once at setup; onClick reads the current bean at press time, so rebinding
        // needs no new listener.
        btn.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
        batchId.setText(baseBean.getBatchId());
        actualQuantity.setText(baseBean.getActualQuantity());
        actualBalance.setText(baseBean.getActualBalance());
        deliveryStatusCn.setText(baseBean.getDeliveryStatusCn());
    }


    @Override
    public void onClick(View v) {
        // The bean's listener has to be set before the press arrives.
        baseBean.getOnClickListener().onClick(baseBean);
    }
}
