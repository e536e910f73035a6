/*
 * Carries the two click listeners of a side-by-side button row; each setter ends in forceUpdate,
 * as the listeners arrive after the row is shown.
 */
package com.example.nframe.bean;

import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.framework.beanview.BaseBean;

/**
 * Two buttons side by side; the listeners are set after the row is shown.
 */
public class TwoButtonBean extends BaseBean {
    /**
     * Neither listener goes through fastjson, so a serialized copy carries no listeners.
     */
    @JSONField(serialize = false, deserialize = false)
    private View.OnClickListener leftClick;
    @JSONField(serialize = false, deserialize = false)
    private View.OnClickListener rightClick;

    public View.OnClickListener getLeftClick() {
        return leftClick;
    }

    public void setLeftClick(View.OnClickListener leftClick) {
        this.leftClick = leftClick;
        forceUpdate();
    }

    public View.OnClickListener getRightClick() {
        return rightClick;
    }

    public void setRightClick(View.OnClickListener rightClick) {
        this.rightClick = rightClick;
        forceUpdate();
    }
}
