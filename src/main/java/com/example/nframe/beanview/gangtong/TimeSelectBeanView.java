/*
 * Displays a start and an end time from a TimeSelectBean and forwards taps on either one to click
 * listeners that the bean supplies. The view itself keeps no state and does nothing else on a tap.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.TimeSelectBean;

public class TimeSelectBeanView extends BeanView<TimeSelectBean> {

    @AutoResId("startTime")
    private TextView startTime;
    @AutoResId("endTime")
    private TextView endTime;

    @Override
    protected View getBeanView(ViewGroup viewGroup) {
        return AttrGet.inflate(viewGroup, R.layout.beanview_time_date_dialog);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View view) {
        startTime.setText(baseBean.getStartTiem());
        endTime.setText(baseBean.getEndTime());
        // Listeners are set on every bind and replace those of the bean that was bound before.
        startTime.setOnClickListener(baseBean.getStartClick());
        endTime.setOnClickListener(baseBean.getEndClick());

    }
}
