/*
 * Shows a DividerBean: each border view is shown or removed from layout by its flag, and the gap
 * view's height is set from the bean's dp value on each redraw.
 */
package com.fenrivan.beanview.beanview.util;

import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.util.DividerBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;

public class DividerBeanView extends BeanView<DividerBean> {
    @AutoResId("fw_top_border")
    private View topBorder;
    @AutoResId("fw_gap")
    private View gap;
    @AutoResId("fw_bottom_border")
    private View bottomBorder;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.fw_beanview_divider);
    }

    @Override
    protected void onAfterInitial() {
    }

    @Override
    public void replaceView(View view) {
        topBorder.setVisibility(baseBean.isShowTopBorder() ? View.VISIBLE : View.GONE);
        bottomBorder.setVisibility(baseBean.isShowBottomBorder() ? View.VISIBLE : View.GONE);
        // Reuses the layout's own params so only the height changes; setLayoutParams must be
        // called again for the new height to apply.
        ViewGroup.LayoutParams params = gap.getLayoutParams();
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 truncates to 28.
        params.height = (int) (baseBean.getHeight() * view.getResources().getDisplayMetrics().density + 0.5f);
        gap.setLayoutParams(params);
    }
}
