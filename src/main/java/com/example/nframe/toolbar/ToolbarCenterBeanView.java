/*
 * Shows a ToolbarCenterBean as a title bar with a back button, a title and a right button;
 * replaceView copies the title, right label and right click listener onto the views.
 */
package com.example.nframe.toolbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.FontIconTextView;
import com.example.nframe.R;
import com.example.nframe.toolbar.bean.ToolbarCenterBean;

public class ToolbarCenterBeanView extends BeanView<ToolbarCenterBean> implements View.OnClickListener {


    @AutoResId("go_back")
    private FontIconTextView goBack; //返回

    @AutoResId("rightBtn")
    private TextView rightBtn; //右侧按钮

    @AutoResId("title")
    private TextView title;      //标题

    @Override
    protected View getBeanView(ViewGroup parentView) {
        return AttrGet.inflate(parentView, R.layout.beanview_toolbar_view);
    }

    @Override
    protected void onAfterInitial() {
        // Back clicks go through onClick, which reads the bean's listener at click time, so a
        // listener set later works without another replaceView.
        goBack.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
        title.setText(baseBean.getTitle());
        // A null label leaves the button's current text in place; the click listener is set either
        // way, null included.
        if (baseBean.getRightBtn() != null) {
            rightBtn.setText(baseBean.getRightBtn());
        }
        rightBtn.setOnClickListener(baseBean.getRightBtnClick());
    }

    @Override
    public void onClick(View view) {
        if (baseBean.getGoBackClick()!=null){
            baseBean.getGoBackClick().onClick(view);
        }
    }
}
