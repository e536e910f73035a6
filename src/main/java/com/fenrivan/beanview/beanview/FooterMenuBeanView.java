/*
 * Shows a footer menu item as centred text, blue when selected and grey otherwise, redrawn from
 * the bean in replaceView. A tap posts the query code with the bean, and the view itself never
 * changes the selection.
 */
package com.fenrivan.beanview.beanview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.beanview.bean.FooterMenuBean;
import com.fenrivan.framework.beanview.BeanView;

/**
 * One footer menu item; a tap posts the bean (the footer fragment switches to its page).
 */
public class FooterMenuBeanView extends BeanView<FooterMenuBean> implements View.OnClickListener {
    private TextView text;

    @Override
    protected View getBeanView(ViewGroup parent) {
        text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        return text;
    }

    @Override
    protected void onAfterInitial() {
        text.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
        text.setText(baseBean.getText());
        text.setTextColor(baseBean.isSelect() ? 0xFF2B7BD8 : 0xFF666666);
    }

    @Override
    public void onClick(View v) {
        // The select flag is not touched here, so the colour only changes once some receiver calls
        // setSelect on the beans.
        postQueryCode(baseBean.getQueryCode(), baseBean);
    }
}
