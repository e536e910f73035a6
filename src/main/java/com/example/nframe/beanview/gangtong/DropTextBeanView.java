/*
 * Shows a selectable title whose colour marks selection: red when the bean is selected and black
 * otherwise. A tap on baseView posts the bean's query code with the bean as payload.
 */
package com.example.nframe.beanview.gangtong;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.DropTextBean;

public class DropTextBeanView extends BeanView<DropTextBean> implements View.OnClickListener {

    @AutoResId("title")
    private TextView title;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_drop_text);
    }

    @Override
    protected void onAfterInitial() {
        baseView.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
        // The colour is set in both branches, so a view that previously showed a selected bean
        // never keeps its red.
        if (baseBean.isSelect()){
            title.setTextColor(Color.RED);
        }else{
            title.setTextColor(Color.BLACK);
        }
        title.setText(baseBean.getTitle());
    }

    @Override
    public void onClick(View v) {
        postQueryCode(baseBean.getQueryCode(),baseBean);
    }
}
