/*
 * Bean carrying only the click listener for the home screen "view all" action, so the bound view
 * can wire it without knowing its logic.
 */
package com.galvedor.bean;

import android.view.View;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * 首页“查看全部”点击事件
 */
public class HomeLookAllBean extends BaseBean {

    private View.OnClickListener allClick;

    public View.OnClickListener getAllClick() {
        return allClick;
    }

    public void setAllClick(View.OnClickListener allClick) {
        this.allClick = allClick;
    }
}
