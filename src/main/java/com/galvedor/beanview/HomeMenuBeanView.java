/*
 * Renders the four-entry home menu from a HomeMenuBean. The only data this view uses from the bean
 * are four click listeners, and nothing is wired until replaceView runs.
 */
package com.galvedor.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.galvedor.R;
import com.galvedor.bean.HomeMenuBean;

public class HomeMenuBeanView extends BeanView<HomeMenuBean> {
    @AutoResId("tradeCenter")
    private LinearLayout tradeCenter;

    @AutoResId("infoCenter")
    private LinearLayout infoCenter;

    @AutoResId("logisticsCenter")
    private LinearLayout logisticsCenter;

    @AutoResId("financeCenter")
    private LinearLayout financeCenter;
    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_home_menu);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View originalView) {
        // The bean's first to fourth listeners go to the trade, info, logistics and finance cells,
        // in that order. Each bind overwrites whatever listener a recycled view held.
        tradeCenter.setOnClickListener(baseBean.getOneClick());
        infoCenter.setOnClickListener(baseBean.getTwoClick());
        logisticsCenter.setOnClickListener(baseBean.getThreeClick());
        financeCenter.setOnClickListener(baseBean.getFourClick());
    }
}
