/*
 * Renders one button labelled with the bound bean's title; a click posts the bean's query code
 * together with the bean itself through postQueryCode.
 */
package com.example.nframe.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.AddBtnBean;

public class AddBtnBeanView extends BeanView<AddBtnBean> implements View.OnClickListener {
    @AutoResId("btn")
    private Button btn;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent,R.layout.beanview_add_btn);
    }

    @Override
    protected void onAfterInitial() {
        // Attached once after inflation; onClick reads baseBean when the click happens, so
        // rebinding a new bean needs no new listener.
        btn.setOnClickListener(this);
    }

    @Override
    public void replaceView(View initedView) {
        // Runs on every bind, so only the label is refreshed here.
        btn.setText(baseBean.getTitle());
    }

    @Override
    public void onClick(View v) {
        postQueryCode(baseBean.getQueryCode(),baseBean);
    }
}
