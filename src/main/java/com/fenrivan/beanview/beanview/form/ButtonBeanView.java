/*
 * Shows a ButtonBean as the button of an inflated layout, with text and enabled state taken from
 * the bean on each redraw. A click posts the query code with the bean, but only while disable is
 * false.
 */
package com.fenrivan.beanview.beanview.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.form.ButtonBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;

public class ButtonBeanView extends BeanView<ButtonBean> implements View.OnClickListener {
    @AutoResId("fw_btn")
    private Button btn;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.fw_beanview_button);
    }

    @Override
    protected void onAfterInitial() {
        btn.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
        btn.setText(baseBean.getText());
        btn.setEnabled(!baseBean.isDisable());
    }

    @Override
    public void onClick(View v) {
        // Checked again at click time, since the button's enabled state only follows the bean
        // after replaceView has run.
        if (!baseBean.isDisable())
            postQueryCode(baseBean.getQueryCode(), baseBean);
    }
}
