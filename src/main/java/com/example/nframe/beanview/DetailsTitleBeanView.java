/*
 * Fills a details header with company, goods, variety, amount, number and transport type from the
 * bean, and formats the sign date as text.
 */
package com.example.nframe.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.DetailsTitleBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailsTitleBeanView extends BeanView<DetailsTitleBean> {
    @AutoResId("tallyCompany")
    private TextView tallyCompany;
    @AutoResId("goodName")
    private TextView goodName;
    @AutoResId("tallyBigVariety")
    private TextView tallyBigVariety;
    @AutoResId("tallyAmount")
    private TextView tallyAmount;
    @AutoResId("tallyConNO")
    private TextView tallyConNO;
    @AutoResId("transportTypeName")
    private TextView transportTypeName;
    @AutoResId("time")
    private TextView time;


    @Override
    protected View getBeanView(ViewGroup parent) {
        // The layout name is spelled "detais" and must stay so to match the resource.
        return AttrGet.inflate(parent, R.layout.beanview_detais_title);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View initedView) {
        tallyCompany.setText(baseBean.getTallyCompany());
        // Uses a 24-hour pattern, so half past two in the afternoon prints as 14:30:00; a new
        // formatter is built on every bind.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The date is a Date, so a null value is what selects the empty-text branch, which clears
        // any time left from a previous bean.
        if (baseBean.getTallySignDate()!=null&&!"".equals(baseBean.getTallySignDate())) {
            Date date = baseBean.getTallySignDate();
            String s = format.format(date);
            time.setText(s);
        }else {
            time.setText("");
        }
        goodName.setText(baseBean.getGoodName());
        // The tallyBigVariety view is filled from getTallySmallVarietyName.
        tallyBigVariety.setText(baseBean.getTallySmallVarietyName());
        tallyAmount.setText(baseBean.getTallyAmount());
        tallyConNO.setText(baseBean.getTallyConNO());
        transportTypeName.setText(baseBean.getTransportTypeName());
    }
}
