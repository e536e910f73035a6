/*
 * Fills the main order details block: title, price, price type, sale and sold quantities, trade
 * type, two yes/no indicators and a collect-style icon. Each indicator pairs an icon with a "是" or
 * "否" label. The icon also carries a click handler that sends the bean through postQueryCode with
 * its query code.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.rate.RateImageView;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.OrderDetailsContentBean;

public class OrderDetailsContentBeanView extends BeanView<OrderDetailsContentBean> {
    @AutoResId("title")
    private TextView title;
    @AutoResId("img")
    private RateImageView img;
    @AutoResId("price")
    private TextView price;
    @AutoResId("priceType")
    private TextView priceType;
    @AutoResId("isAgreeSettleImg")
    private RateImageView isAgreeSettleImg;
    @AutoResId("isAgreeSettleCn")
    private TextView isAgreeSettleCn;
    @AutoResId("otherImg")
    private RateImageView otherImg;
    @AutoResId("otherCn")
    private TextView otherCn;
    @AutoResId("saleQuantity")
    private TextView saleQuantity;
    @AutoResId("saledQuantity")
    private TextView saledQuantity;
    @AutoResId("transTypeCn")
    private TextView transTypeCn;


    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_order_details_content);
    }

    @Override
    protected void onAfterInitial() {
    }

    @Override
    public void replaceView(View view) {
        title.setText(baseBean.getTitle());
        price.setText(baseBean.getPrice());
        priceType.setText(baseBean.getPriceType());
        saledQuantity.setText(baseBean.getSaledQuantity());
        saleQuantity.setText(baseBean.getSaleQuantity());
        transTypeCn.setText(baseBean.getTransTypeCn());
        // Only "0" and "1" are handled; any other value, null included, leaves the icon and label
        // as they were from the layout or an earlier bind.
        if ("0".equals(baseBean.getIsAgreeSettle())) {
            isAgreeSettleImg.setBackgroundResource(R.drawable.round_close);
            isAgreeSettleCn.setText("否");
        } else if ("1".equals(baseBean.getIsAgreeSettle())) {
            isAgreeSettleImg.setBackgroundResource(R.drawable.round_check);
            isAgreeSettleCn.setText("是");
        }
        // The mapping is inverted here: isOther true shows the close icon with "否", false shows
        // the check icon with "是".
        if (baseBean.isOther()) {
            otherImg.setBackgroundResource(R.drawable.round_close);
            otherCn.setText("否");
        } else {
            otherImg.setBackgroundResource(R.drawable.round_check);
            otherCn.setText("是");
        }
        // isFlag true gives shoucang, false gives shoucang_h.
        if (baseBean.isFlag()) {
            img.setBackgroundResource(R.drawable.shoucang);
        } else {
            img.setBackgroundResource(R.drawable.shoucang_h);
        }

        // A new listener is set on every bind, replacing the previous one; it reads baseBean when
        // pressed, so it acts on the current bean.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postQueryCode(baseBean.getQueryCode(), baseBean);
            }
        });

    }


}
