/*
 * Bean holding a start time string and an end time string, each with its own click listener. The
 * two time setters call forceUpdate after storing, while the listener setters only store.
 */
package com.example.nframe.bean.gangtong;

import android.view.View;

import com.fenrivan.framework.beanview.BaseBean;

public class TimeSelectBean extends BaseBean {
    /**
     * No check keeps the start before the end; both are free text and either may be null.
     */
    private String startTiem;
    private String endTime;

    public View.OnClickListener getStartClick() {
        return startClick;
    }

    public void setStartClick(View.OnClickListener startClick) {
        this.startClick = startClick;
    }

    public View.OnClickListener getEndClick() {
        return endClick;
    }

    public void setEndClick(View.OnClickListener endClick) {
        this.endClick = endClick;
    }

    /**
     * Listeners are held as given and never invoked here.
     */
    private View.OnClickListener startClick;
    private View.OnClickListener endClick;

    public String getStartTiem() {
        return startTiem;
    }

    public void setStartTiem(String startTiem) {
        this.startTiem = startTiem;
        forceUpdate();
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
        forceUpdate();
    }
}
