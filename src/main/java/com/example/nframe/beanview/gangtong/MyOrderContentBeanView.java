/*
 * Copies six order amounts into matching text views on each bind: price, price amount, payment
 * balance, sold quantity, actual quantity and total payment. There are no layout changes and no
 * click handling.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.MyOrderContentBean;

public class MyOrderContentBeanView extends BeanView<MyOrderContentBean> {
    @AutoResId("price")
    private TextView price;
    @AutoResId("priceAmount")
    private TextView priceAmount;
    @AutoResId("paymentBalance")
    private TextView paymentBalance;
    @AutoResId("saledQuantity")
    private TextView saledQuantity;
    @AutoResId("actualQuantity")
    private TextView actualQuantity;
    @AutoResId("totalPayment")
    private TextView totalPayment;
    @Override
    protected View getBeanView(ViewGroup root) {
        return AttrGet.inflate(root,R.layout.beanview_my_order_content);
    }

    /**
     * Nothing to wire after inflation; all displayed state comes from the bean in replaceView.
     */
    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View newView) {
        // Values go straight to setText with no formatting, so any currency sign or unit must
        // already be in the bean's values, unlike the price wrapping in MyOrderDitBeanView.
        price.setText(baseBean.getPrice());
        priceAmount.setText(baseBean.getPriceAmount());
        paymentBalance.setText(baseBean.getPaymentBalance());
        saledQuantity.setText(baseBean.getSaledQuantity());
        actualQuantity.setText(baseBean.getActualQuantity());
        totalPayment.setText(baseBean.getTotalPayment());
    }
}
