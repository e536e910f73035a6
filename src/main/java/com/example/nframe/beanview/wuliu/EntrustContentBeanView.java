/*
 * Shows one title and content pair from an EntrustContentBean in a row inflated from
 * beanview_weituo_content. getBeanView supplies the layout, and replaceView copies the bean's two
 * strings into the annotated TextViews each time a bean is bound, with no formatting or
 * empty-value handling.
 */
package com.example.nframe.beanview.wuliu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.wuliu.EntrustContentBean;

public class EntrustContentBeanView extends BeanView<EntrustContentBean> {
    @AutoResId("title")
    private TextView title;
    @AutoResId("content")
    private TextView content;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_weituo_content);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View view) {
        title.setText(baseBean.getTitle());
        content.setText(baseBean.getContent());
    }

}
