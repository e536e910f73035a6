/*
 * Shows a LoadingBean in one of three states picked in replaceView, error checked before success:
 * error hides the spinner and shows the bean's message or the default retry text, success hides it
 * and shows the message, otherwise the spinner and a fixed loading text show. A tap goes to the
 * bean's listener when set, else posts the query code.
 */
package com.fenrivan.beanview.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.LoadingBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;

/**
 * The placeholder row: a spinner while loading, "加载失败，点击重试" after an error, or the success
 * message.
 */
public class LoadingBeanView extends BeanView<LoadingBean> implements View.OnClickListener {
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
        // The whole row is clickable in every state, so taps while loading or after success also
        // reach onClick.
        baseView.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
        if (baseBean.isError()) {
            progress.setVisibility(View.GONE);
            // Only the error state has a fallback; in the success state a null message is passed
            // straight to setText.
            msg.setText(baseBean.getMsg() != null ? baseBean.getMsg() : "加载失败，点击重试");
        } else if (baseBean.isSuccess()) {
            progress.setVisibility(View.GONE);
            msg.setText(baseBean.getMsg());
        } else {
            progress.setVisibility(View.VISIBLE);
            msg.setText("数据加载中。。");
        }
    }

    @Override
    public void onClick(View v) {
        if (baseBean.getOnClickListener() != null)
            baseBean.getOnClickListener().onClick(v);
        else
            postQueryCode(baseBean.getQueryCode(), baseBean);
    }
}
