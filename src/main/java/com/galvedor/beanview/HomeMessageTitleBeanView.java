/*
 * Shows the message section heading. No text is set here, so the label comes from the layout, and
 * the bean only supplies the click listener attached in replaceView.
 */
package com.galvedor.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.galvedor.R;
import com.galvedor.bean.HomeMessageTitleBean;

public class HomeMessageTitleBeanView extends BeanView<HomeMessageTitleBean> {
    @AutoResId("txt")
    private TextView txt;
    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_message_title);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View originalView) {
        // Rebinding replaces any earlier listener.
        txt.setOnClickListener(baseBean.getTextClcik());
    }
}
