/*
 * Shows a single title line: the view inflates the release-title layout and copies the bound
 * bean's title into the injected title TextView whenever replaceView runs; no listeners or other
 * state are set up.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.ReleaseTitleBean;

public class ReleaseTitleBeanView extends BeanView<ReleaseTitleBean>{
    @AutoResId("title")
    private TextView title;

    @Override
    protected View getBeanView(ViewGroup viewGroup) {
        return AttrGet.inflate(viewGroup, R.layout.beanview_release_title);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View view) {
        // The text is rewritten on every bind, so the view shows the title of whichever bean was
        // bound last.
        title.setText(baseBean.getTitle());
    }
}
