/*
 * Shows a CityBean as a padded full-width text row: a one-character name gets a grey background as
 * a letter header, any other name white. A tap posts the bean's query code with the bean, headers
 * included.
 */
package com.fenrivan.beanview.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.beanview.bean.CityBean;
import com.fenrivan.framework.beanview.BeanView;

/**
 * A city row, or a letter header (grey) when the name is one letter; a tap posts the bean.
 */
public class CityBeanView extends BeanView<CityBean> implements View.OnClickListener {
    private TextView text;

    @Override
    protected View getBeanView(ViewGroup parent) {
        text = new TextView(parent.getContext());
        // 12 dp in pixels, truncated; at density 2.0 that is 24 px on every side.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    @Override
    protected void onAfterInitial() {
        text.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
        String name = baseBean.getName();
        // A null name counts as a city row; "A" is a header, "AB" is not.
        boolean header = name != null && name.length() == 1;
        text.setText(name);
        text.setBackgroundColor(header ? 0xFFEEEEEE : 0xFFFFFFFF);
    }

    @Override
    public void onClick(View v) {
        postQueryCode(baseBean.getQueryCode(), baseBean);
    }
}
