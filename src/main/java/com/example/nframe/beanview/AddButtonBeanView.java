/*
 * Renders one button whose label and click handler both come from the bound bean on each bind, so
 * the bean, not the view, decides what a click does.
 */
package com.example.nframe.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.AddButtonBean;

public class AddButtonBeanView extends BeanView<AddButtonBean> {
    @AutoResId("id_button")
    private Button idButton;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_button_add);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View initedView) {
        idButton.setText(baseBean.getTitle());
        // Reassigned on each bind so a reused view takes the new bean's handler; a null handler
        // leaves the button with none.
        idButton.setOnClickListener(baseBean.getBtnClick());
    }
}
