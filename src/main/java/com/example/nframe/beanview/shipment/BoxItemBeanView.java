/*
 * Renders one box row with its number, seal number and weight, and posts the bound BoxItemBean
 * with its query code when the row is tapped. The click is wired once in onAfterInitial, and
 * replaceView rewrites all three texts on each bind.
 */
package com.example.nframe.beanview.shipment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.shipment.BoxItemBean;

public class BoxItemBeanView extends BeanView<BoxItemBean> implements View.OnClickListener{

    @AutoResId("title")
    private TextView title;
    @AutoResId("tstBoxSealNumber")
    private TextView tstBoxSealNumber;
    @AutoResId("tstBoxWeight")
    private TextView tstBoxWeight;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_box_item);
    }

    @Override
    protected void onAfterInitial() {
        baseView.setOnClickListener(this);
    }

    @Override
    public void replaceView(View v) {
        title.setText(baseBean.getTstBoxNo());
        // A null seal number or weight becomes an empty string, so a recycled row clears the
        // previous box's values instead of keeping them.
        if(baseBean.getTstBoxSealNumber()!=null){
            tstBoxSealNumber.setText(baseBean.getTstBoxSealNumber());
        }else {
            tstBoxSealNumber.setText("");
        }
        if(baseBean.getTstBoxWeight()!=null){
            tstBoxWeight.setText(baseBean.getTstBoxWeight());
        }else {
            tstBoxWeight.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        postQueryCode(baseBean.getQueryCode(), baseBean);
    }
}
