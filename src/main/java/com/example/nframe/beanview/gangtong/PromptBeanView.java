/*
 * Shows a PromptBean's title in a TextView inflated from beanview_prompt, setting the text again
 * on every bind.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.PromptBean;

/**
 * A prompt text row.
 */
public class PromptBeanView extends BeanView<PromptBean> {

    @AutoResId("title")
    private TextView title;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_prompt);
    }

    @Override
    protected void onAfterInitial() {
    }

    @Override
    public void replaceView(View view) {
        // RecyclerAdapter.onBindViewHolder calls setBean before replaceView, so baseBean already
        // holds this row's bean here.
        title.setText(baseBean.getTitle());
    }
}
