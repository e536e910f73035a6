/*
 * Shows the "look all" row of the home list. Its only binding is the click listener that the bean
 * supplies for the allClick text.
 */
package com.galvedor.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.galvedor.R;
import com.galvedor.bean.HomeLookAllBean;

public class HomeLookAllBeanView extends BeanView<HomeLookAllBean> {
    @AutoResId("allClick")
    private TextView allClick;
    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_home_look_all);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View originalView) {
        // A view holds a single click listener, so rebinding a recycled row replaces the previous
        // bean's handler.
        allClick.setOnClickListener(baseBean.getAllClick());
    }
}
