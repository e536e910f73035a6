/*
 * Shows one drop-down cell: its text, and an arrow pointing up while the cell is open and down
 * while closed, with the text view's selected state following the open flag. There is no click
 * handling here; TabCustomBeanView sets the cell's listener.
 */
package com.fenrivan.beanview.beanview.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.util.TabCustomBaseBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;

public class TabCustomBaseBeanView extends BeanView<TabCustomBaseBean> {
    @AutoResId("fw_text")
    private TextView text;
    @AutoResId("fw_arrow")
    private TextView arrow;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.fw_beanview_tab_custom_item);
    }

    @Override
    protected void onAfterInitial() {
    }

    @Override
    public void replaceView(View view) {
        text.setText(baseBean.getText());
        arrow.setText(baseBean.isShow() ? "▲" : "▼");
        text.setSelected(baseBean.isShow());
    }
}
