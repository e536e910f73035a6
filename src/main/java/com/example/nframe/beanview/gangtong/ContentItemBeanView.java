/*
 * Displays one content item as its attribute name followed directly by its attribute value, with
 * HTML entities in the joined text turned back into characters. For example, a name of "Size&amp;"
 * and a value of "Colour" show as "Size&Colour".
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.ContentItemBean;

import org.apache.commons.lang.StringEscapeUtils;

public class ContentItemBeanView extends BeanView<ContentItemBean> {

    @AutoResId("content")
    private TextView content;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.content_item);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View view) {
        // The two parts are concatenated before unescaping, so a null name or value appears as the
        // literal text null.
        content.setText(StringEscapeUtils.unescapeHtml(baseBean.getAttrName() + baseBean.getAttrValue()));

    }
}
