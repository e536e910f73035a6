/*
 * Shows one choosable item whose title prefers the bean's code name and falls back to its code
 * value when the name is null. A tap anywhere on the item layout posts the bean's query code with
 * the bean itself as payload.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.ChooseItemBean;

public class ChooseItemBeanView extends BeanView<ChooseItemBean> implements View.OnClickListener {

    @AutoResId("title")
    private TextView title;
    @AutoResId("item")
    private LinearLayout item;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_choose_item);
    }

    @Override
    protected void onAfterInitial() {
        item.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
        // Only null triggers the fallback; an empty code name is still used and leaves the title
        // blank.
        if (baseBean.getCodeName() != null){
            title.setText(baseBean.getCodeName());
        }else{
            title.setText(baseBean.getCodeValue());
        }
    }

    @Override
    public void onClick(View v) {
        postQueryCode(baseBean.getQueryCode(), baseBean);
    }
}
