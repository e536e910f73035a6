/*
 * Shows a TabCustomBean as one white horizontal row of equal-width cells, one
 * TabCustomBaseBeanView per item, rebuilt from scratch on each replaceView. A tap on a cell sets
 * that item's show flag, forces its update, then calls the bean's listener with the item, its
 * index and the tapped view.
 */
package com.fenrivan.beanview.beanview.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrivan.beanview.bean.util.TabCustomBaseBean;
import com.fenrivan.beanview.bean.util.TabCustomBean;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.BeanView;

import java.util.List;

public class TabCustomBeanView extends BeanView<TabCustomBean> {
    private LinearLayout row;

    @Override
    protected View getBeanView(ViewGroup parent) {
        row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(0xFFFFFFFF);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    protected void onAfterInitial() {
    }

    @Override
    public void replaceView(View view) {
        row.removeAllViews();
        List<TabCustomBaseBean> items = baseBean.getItems();
        for (int i = 0; i < items.size(); i++) {
            // Final copies so that each click listener keeps its own index and item.
            final int index = i;
            final TabCustomBaseBean item = items.get(i);
            final BeanView cell = BeanViewHelper.getBeanView(item, TabCustomBaseBeanView.class, row);
            cell.setSignObj(lifeSignObject);
            cell.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only opens the tapped cell; no cell is closed here, so closing the others is
                    // left to the listener.
                    item.setShow(true);
                    item.forceUpdate();
                    if (baseBean.getMyListener() != null)
                        baseBean.getMyListener().OnSelect(item, index, v);
                }
            });
            row.addView(cell.getView(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
