/*
 * Shows a GridBean as a vertical stack of horizontal rows. Every replaceView clears the grid and
 * builds new bean views for all items, gridSize to a row, each cell taking an equal share of the
 * width. The helper that picks a bean view for an item is rebuilt only when the binding array's
 * contents change.
 */
package com.fenrivan.beanview.beanview.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrivan.beanview.bean.util.GridBean;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.BeanView;

import java.util.Arrays;
import java.util.List;

/**
 * Rows of gridSize cells, one bean view per item of the list; the items' events carry this view's
 * sign object.
 */
public class GridBeanView extends BeanView<GridBean> {
    private LinearLayout grid;
    private BeanViewHelper beanViewHelper;
    private int[] helperBinds;

    @Override
    protected View getBeanView(ViewGroup parent) {
        grid = new LinearLayout(parent.getContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return grid;
    }

    @Override
    protected void onAfterInitial() {
    }

    @Override
    public void replaceView(View view) {
        grid.removeAllViews();
        List<?> list = baseBean.getList();
        if (list == null)
            return;
        // Arrays.equals compares contents, so a new array holding the same ids keeps the existing
        // helper.
        if (beanViewHelper == null || !Arrays.equals(helperBinds, baseBean.getViewbinds())) {
            helperBinds = baseBean.getViewbinds();
            beanViewHelper = BeanViewHelper.fromRaw(grid.getContext(), helperBinds);
        }
        // Values below 1 become 1, so the modulo below never divides by zero.
        int columns = Math.max(1, baseBean.getGridSize());
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // Starts a row at each multiple of columns; 7 items in 3 columns give rows of 3, 3 and
            // 1, the last keeping weight sum 3 so its one cell takes a third of the width.
            if (i % columns == 0) {
                row = new LinearLayout(grid.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(columns);
                grid.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            Object item = list.get(i);
            BeanView beanView = beanViewHelper.getBeanViewByBean(item);
            beanView.setSignObj(lifeSignObject);
            beanView.initialBeanView(row);
            beanView.setBean(item);
            beanView.replaceView(beanView.getView());
            row.addView(beanView.getView(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
