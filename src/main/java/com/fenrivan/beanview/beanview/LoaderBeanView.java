/*
 * Shows a LoaderBean in the shared loading layout: the spinner shows only while showLoading is
 * true and is removed from layout otherwise, and the message comes straight from the bean. There
 * is no click handling.
 */
package com.fenrivan.beanview.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.LoaderBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;

/**
 * The footer row of a list that loads more.
 */
public class LoaderBeanView extends BeanView<LoaderBean> {
    /**
     * Bound to the fw_progress view of the inflated layout, the same layout LoadingBeanView uses.
     */
    @AutoResId("fw_progress")
    private ProgressBar progress;
    @AutoResId("fw_msg")
    private TextView msg;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.fw_beanview_loading);
    }

    @Override
    protected void onAfterInitial() {
    }

    @Override
    public void replaceView(View view) {
        progress.setVisibility(baseBean.isShowLoading() ? View.VISIBLE : View.GONE);
        msg.setText(baseBean.getMsg());
    }
}
