/*
 * Renders a radio-style check image, a description and a rules link from a CheckBoxBean.
 * replaceView picks the image from isChecked and posts the bean's query code in either state.
 * Tapping the image only flips the checked flag on the bean, and the image follows that flag the
 * next time replaceView runs.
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
import com.example.nframe.bean.gangtong.CheckBoxBean;

public class CheckBoxBeanView extends BeanView<CheckBoxBean> implements View.OnClickListener {

    @AutoResId("id_check_img")
    private RateImageView checkImg;
    @AutoResId("id_describe_text")
    private TextView describeText;
    @AutoResId("guizhe")
    private TextView guizhe;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_checkbox);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View view) {
        // Setting the listener again on each refresh replaces the previous one, so there is never
        // more than one handler on the image.
        checkImg.setOnClickListener(this);
        if (baseBean.isChecked()) {
            checkImg.setImageResource(R.drawable.bg_radio_reg_s);
            // Posted in both branches, so every refresh reports the bean with whatever checked
            // state it currently holds.
            postQueryCode(baseBean.getQueryCode(), baseBean);
        }else {
            checkImg.setImageResource(R.drawable.bg_radio_reg);
            postQueryCode(baseBean.getQueryCode(), baseBean);
        }
        describeText.setText(baseBean.getDescribe());
        // The click handler for the rules text comes from the bean, so what a tap does is decided
        // outside this view.
        guizhe.setOnClickListener(baseBean.getJumpClick());
    }

    @Override
    public void onClick(View v) {
        baseBean.setChecked(!baseBean.isChecked());
    }
}
