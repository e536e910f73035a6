/*
 * One grid cell that shows an item's code value as its title and its list number below it. Tapping
 * the cell hands the bound item to the listener stored on that item.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.LookGridItemBean;

public class LookGridItemBeanView extends BeanView<LookGridItemBean> implements View.OnClickListener {
    @AutoResId("item")
    private LinearLayout item;
    @AutoResId("title")
    private TextView title;
    @AutoResId("num")
    private TextView num;
    @Override
    protected View getBeanView(ViewGroup root) {
        return AttrGet.inflate(root,R.layout.beanview_look_list_item);
    }

    @Override
    protected void onAfterInitial() {
        // Wired once after inflation; the bound item is looked up at tap time.
        item.setOnClickListener(this);
    }

    @Override
    public void replaceView(View newView) {
        title.setText(baseBean.getCodeValue());
        num.setText(baseBean.getListNum());
    }

    @Override
    public void onClick(View view) {
        // The item must already carry a listener; LookGridBeanview sets one on each item when it
        // fills the grid.
        baseBean.getOnClickListener().onClick(baseBean);
    }
}
