/*
 * Renders one vehicle row showing the CarItemBean's name, and posts that bean with its query code
 * when the row is tapped. The click is wired once in onAfterInitial, and replaceView only rewrites
 * the text.
 */
package com.example.nframe.beanview.shipment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.shipment.CarItemBean;

public class CarItemBeanView extends BeanView<CarItemBean> implements View.OnClickListener{

    @AutoResId("title")
    private TextView title;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_car_item);
    }

    @Override
    protected void onAfterInitial() {
        baseView.setOnClickListener(this);
    }

    @Override
    public void replaceView(View v) {
        title.setText(baseBean.getTstCarName());
    }

    @Override
    public void onClick(View v) {
        // Reads baseBean at tap time, so a recycled row posts the bean it currently shows.
        postQueryCode(baseBean.getQueryCode(), baseBean);
    }
}
