/*
 * Builds the settings list in code. setData clears the layout and, for each ListViewItem, adds a
 * horizontal row followed by a divider. createRow lays out the optional icon, a title that takes
 * the remaining width, and whatever getTypeView returns, then attaches the item's listener. dp
 * converts sizes using the screen density.
 */
package com.galvedor.bottommenu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 竖排的设置列表。每行的 tag 是它的 ListViewItem，点击交给该项的 clickListener。
 */
public class SettingListView extends LinearLayout {

    public SettingListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SettingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<ListViewItem> items) {
        // Clearing first makes setData replace the list rather than append to it. An empty list
        // leaves the view empty, and a null list throws in the loop.
        removeAllViews();
        for (ListViewItem item : items) {
            addView(createRow(item));
            View line = new View(getContext());
            line.setBackgroundColor(0xffdddddd);
            // A divider follows every row, including the last one. Its height of 1 is raw pixels,
            // not dp.
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        }
    }

    private View createRow(final ListViewItem item) {
        Context context = getContext();
        int pad = dp(12);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setBackgroundColor(0xffffffff);
        row.setTag(item);
        // A resource of 0 means no icon, and the title then starts right at the padding.
        if (item.getResource() != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(item.getResource());
            LayoutParams lp = new LayoutParams(dp(28), dp(28));
            lp.rightMargin = pad;
            row.addView(icon, lp);
        }
        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
        title.setTextColor(item.getTextColor());
        // Width 0 with weight 1 lets the title fill the space between the icon and the right-hand
        // view.
        row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        View typeView = item.getTypeView(context);
        if (typeView != null) {
            // A view that already carries layout params keeps them. Otherwise it wraps its
            // content.
            if (typeView.getLayoutParams() == null) {
                row.addView(typeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            } else {
                row.addView(typeView);
            }
        }
        // Without a listener the row is not made clickable.
        if (item.getClickListener() != null) {
            row.setOnClickListener(item.getClickListener());
        }
        return row;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel. At density 2.75, dp(12) is 12*2.75+0.5=33.5, which the cast
        // truncates to 33.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
