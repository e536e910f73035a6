/*
 * Shows a fixed inflated layout and turns a tap anywhere on it into a postQueryCode call carrying
 * the bean's query code and the bean.
 */
package com.example.nframe.beanview;

import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.CenterTextBean;

public class CenterTextBeanView extends BeanView<CenterTextBean> implements View.OnClickListener {
    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_center_txt);
    }

    @Override
    protected void onAfterInitial() {
        baseView.setOnClickListener(this);
    }

    @Override
    public void replaceView(View initedView) {

    }

    @Override
    public void onClick(View v) {
        postQueryCode(baseBean.getQueryCode(),baseBean);
    }
}
