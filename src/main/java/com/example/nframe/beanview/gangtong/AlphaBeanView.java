/*
 * Inflates beanview_alpha_view and, each time replaceView runs, dims the alert layout to half
 * opacity; nothing from the AlphaBean is read.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.AlphaBean;

public class AlphaBeanView extends BeanView<AlphaBean>{

    @AutoResId("alert")
    private LinearLayout alert;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_alpha_view);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View view) {
        // The same 0.5f is set on every call, so repeated refreshes leave the alert at half
        // opacity rather than dimming it further.
        alert.setAlpha(0.5f);
    }
}
