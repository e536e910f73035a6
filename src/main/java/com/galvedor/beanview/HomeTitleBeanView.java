/*
 * Inflates a static home title header. onAfterInitial and replaceView are empty, so the bound
 * HomeTitleBean's contents never reach the view and rebinding changes nothing.
 */
package com.galvedor.beanview;

import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.galvedor.R;
import com.galvedor.bean.HomeTitleBean;

public class HomeTitleBeanView extends BeanView<HomeTitleBean> {
    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_home_title);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View originalView) {

    }
}
