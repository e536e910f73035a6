/*
 * Checkbox row model holding a checked flag, description text, a query code and a click listener;
 * only changing the checked flag calls forceUpdate.
 */
package com.example.nframe.bean.gangtong;

import android.view.View;

import com.fenrivan.framework.beanview.BaseBean;

public class CheckBoxBean extends BaseBean {
    private String queryCode;
    private boolean checked;
    private String describe;

    private View.OnClickListener jumpClick;

    public View.OnClickListener getJumpClick() {
        return jumpClick;
    }

    public void setJumpClick(View.OnClickListener jumpClick) {
        this.jumpClick = jumpClick;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Stores first and then calls forceUpdate, so forceUpdate runs with the new state already set.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;

        forceUpdate();
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Overrides the inherited query-code accessors with this class's own field.
     */
    @Override
    public String getQueryCode() {
        return queryCode;
    }

    @Override
    public void setQueryCode(String queryCode) {
        this.queryCode = queryCode;
    }
}
