/*
 * Displays one news item row. replaceView writes the bean's title, and the row-wide listener set
 * once in onAfterInitial passes the bean's query code and the bean to postQueryCode.
 */
package com.galvedor.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.galvedor.R;
import com.galvedor.bean.HomeZiXunBean;

public class HomeZiXunBeanView extends BeanView<HomeZiXunBean> implements View.OnClickListener {
    @AutoResId("title")
    private TextView title;
    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.zixun_item);
    }

    @Override
    protected void onAfterInitial() {
        baseView.setOnClickListener(this);
    }

    @Override
    public void replaceView(View originalView) {
        title.setText(baseBean.getTitle());
    }

    @Override
    public void onClick(View v) {
        // baseBean is read at click time, so a recycled row reports the bean it currently shows.
        postQueryCode(baseBean.getQueryCode(),baseBean);
    }
}
