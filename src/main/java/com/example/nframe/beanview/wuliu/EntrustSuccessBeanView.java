/*
 * Shows a success panel with two buttons whose click handlers come from the bound
 * EntrustSuccessBean. On each bind, replaceView attaches the bean's left and right listeners,
 * replacing any listeners set by a previous bean, so the panel holds no click logic of its own.
 */
package com.example.nframe.beanview.wuliu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.wuliu.EntrustSuccessBean;

public class EntrustSuccessBeanView extends BeanView<EntrustSuccessBean>{
    @AutoResId("left_btn")
    private LinearLayout leftBtn;
    @AutoResId("right_btn")
    private LinearLayout rightBtn;
    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent,R.layout.beanview_wuliu_success);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View view) {
        leftBtn.setOnClickListener(baseBean.getLeftClick());
        rightBtn.setOnClickListener(baseBean.getRightClick());
    }
}
