/*
 * Builds a horizontal row of equal-width menu items from a list of maps and passes each item's
 * click to the one listener set by setOnClick. Each map gives a "name" label and a "msg" count.
 */
package com.galvedor.beiliang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

/**
 * 用户主页的面板
 */
public class UserHomeMenuView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private LinearLayout.LayoutParams layoutParams;
    private OnClickListener onClickListener;

    public UserHomeMenuView(Context context) {
        super(context);
        init(context);
    }

    public UserHomeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Weight 1 on every item, through this one shared params object, splits the row width
        // evenly among them.
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setOnClick(OnClickListener onClick) {
        this.onClickListener = onClick;
    }

    /**
     * Appends to any items already present rather than replacing them; "msg" must parse as an int
     * or Integer.valueOf throws NumberFormatException. For a three-entry list, items 0 and 1 draw
     * a border and item 2 does not.
     */
    public void setData(List<Map<String, String>> list) {
        for (int i = 0; i < list.size(); i++) {
            MenuViewItem menuViewItem = getItem(list.get(i).get("name"));
            addView(menuViewItem);
            if (i != list.size() - 1) {
                menuViewItem.setDrawBorder(true);
            } else {
                menuViewItem.setDrawBorder(false);
            }

            menuViewItem.setDrawNewMsg(Integer.valueOf(list.get(i).get("msg")));
        }
    }

    private MenuViewItem getItem(String text) {
        MenuViewItem menuViewItem = new MenuViewItem(context);
        menuViewItem.setText(text);
        menuViewItem.setLayoutParams(layoutParams);
        menuViewItem.setGravity(Gravity.CENTER);
        menuViewItem.setTextColor(0xffffffff);
        menuViewItem.setOnClickListener(this);
        return menuViewItem;
    }

    /**
     * Each item registers this view as its listener, so the forwarded view is the clicked
     * MenuViewItem; clicks are dropped while no listener is set.
     */
    @Override
    public void onClick(View view) {
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }
}
