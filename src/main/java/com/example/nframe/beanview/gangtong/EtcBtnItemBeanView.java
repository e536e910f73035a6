/*
 * Shows one operation button whose label comes from getOper and whose look depends on getPs.
 * isopper decides whether the button is shown at all, and a tap hands the whole bean to the bean's
 * own click listener.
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
import com.example.nframe.bean.gangtong.EtcBtnItemBean;

public class EtcBtnItemBeanView extends BeanView<EtcBtnItemBean> implements View.OnClickListener {

    @AutoResId("title")
    private TextView title;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.etc_item);
    }

    @Override
    protected void onAfterInitial() {
        title.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
        title.setText(baseBean.getOper());
        // Comparing from the literal side sends a null getPs to the else branch: only "zfhk" gets
        // etc_y with #F6AB2E text, and every other value gets etc_h with #454545.
        if ("zfhk".equals(baseBean.getPs())){
            title.setBackgroundResource(R.drawable.etc_y);
            title.setTextColor(Color.parseColor("#F6AB2E"));
        }else{
            title.setBackgroundResource(R.drawable.etc_h);
            title.setTextColor(Color.parseColor("#454545"));
        }
        if (baseBean.isopper()){
            title.setVisibility(View.VISIBLE);
        }else{
            title.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
            baseBean.getOnClickListener().onClick(baseBean);

    }
}
