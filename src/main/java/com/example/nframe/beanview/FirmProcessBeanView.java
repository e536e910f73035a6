/*
 * Renders one step of a process: name, icon, an arrow to the next step and a status label whose
 * colour and text follow the sign of the bean's state. Only the icon is clickable, and onClick
 * posts the query code only for a step whose state is zero.
 */
package com.example.nframe.beanview;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.FirmProcessBean;

public class FirmProcessBeanView extends BeanView<FirmProcessBean> implements View.OnClickListener {
    @AutoResId("title")
    private TextView title;
    @AutoResId("img")
    private ImageView img;
    @AutoResId("jiantou")
    private ImageView jiantou;
    @AutoResId("content")
    private TextView content;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_firm_process);
    }

    @Override
    protected void onAfterInitial() {
        // Listens on the icon only, not the whole row.
        img.setOnClickListener(this);
    }

    @Override
    public void replaceView(View initedView) {
        title.setText(baseBean.getTstsName());
        // The last step hides its arrow entirely; every other step shows it, resetting a reused
        // view.
        if (baseBean.isEnd()) {
            jiantou.setVisibility(View.GONE);
        } else {
            jiantou.setVisibility(View.VISIBLE);
        }

        img.setImageResource(baseBean.getResource());
        // Only the sign of the state matters: state 2 gives the grey arrow and "未开始", -1 gives
        // grey and "已完成", and 0 gives the green arrow, green text and "进行中".
        if(baseBean.getState()>0){
            jiantou.setImageResource(R.drawable.hui);
            content.setTextColor(Color.parseColor("#B9BEC3"));
            content.setText("未开始");
        }else if(baseBean.getState()<0){
            jiantou.setImageResource(R.drawable.hui);
            content.setTextColor(Color.parseColor("#B9BEC3"));
            content.setText("已完成");
        }else{
            jiantou.setImageResource(R.drawable.lv);
            content.setTextColor(Color.parseColor("#69B400"));
            content.setText("进行中");
        }
    }

    @Override
    public void onClick(View v) {
        //点击事件只响应进行中的步骤
        if(baseBean.getState()==0)
            postQueryCode(baseBean.getQueryCode(), baseBean);
    }
}
