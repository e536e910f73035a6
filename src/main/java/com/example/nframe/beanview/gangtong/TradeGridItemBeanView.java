/*
 * One warehouse cell of the trade grid: it shows the item's warehouse name and, when the cell's
 * layout is tapped, calls the listener stored on its TradeGridItemBean.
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
import com.example.nframe.bean.gangtong.TradeGridItemBean;

public class TradeGridItemBeanView extends BeanView<TradeGridItemBean> implements View.OnClickListener{
    @AutoResId("title")
    private TextView title;
    @AutoResId("item")
    private LinearLayout item;
    @Override
    protected View getBeanView(ViewGroup viewGroup) {
        return AttrGet.inflate(viewGroup, R.layout.trade_grid_item);
    }

    @Override
    protected void onAfterInitial() {
        item.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
        title.setText(baseBean.getWarehouseName());
    }

    @Override
    public void onClick(View item) {
        // TradeGridBeanview sets this listener on each item while building the list, so a tap ends
        // up posting the item under the grid's query code; the listener must be set before the
        // first tap.
        this.baseBean.getOnClickListener().onClick(baseBean);
    }
}
