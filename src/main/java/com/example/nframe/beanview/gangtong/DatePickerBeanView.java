/*
 * Inflates the beanview_day_picker layout and does nothing else; neither hook reads the
 * DatePickerBean, so the view looks the same for every bean.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.DatePickerBean;

public class DatePickerBeanView extends BeanView<DatePickerBean> {

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_day_picker);
    }

    @Override
    protected void onAfterInitial() {

    }

    /**
     * Left empty, so a refresh changes nothing on screen.
     */
    @Override
    public void replaceView(View view) {

    }
}
