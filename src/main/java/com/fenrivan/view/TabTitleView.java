/*
 * Builds one clickable TextView per title. Each has zero width and weight 1, so all tabs share the
 * row equally, and setCurrent recolours them. A click calls setCurrent with the tab's index, then
 * passes its title and index to the listener if one is set. setTitles rebuilds all children and
 * reapplies the stored current index, so setCurrent may be called before or after the titles are
 * set.
 */
package com.fenrivan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tab titles of equal width; the current one is shown in the theme colour. Tapping a tab
 * tells the listener.
 */
public class TabTitleView extends LinearLayout {
    private String[] titles = new String[0];
    private int current;
    private OnSelectListener onSelectListener;

    public TabTitleView(Context context) {
        this(context, null);
    }

    public TabTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTitles(String[] titles) {
        // Null becomes an empty array, which leaves the row with no tabs.
        this.titles = titles == null ? new String[0] : titles;
        removeAllViews();
        for (int i = 0; i < this.titles.length; i++) {
            // Copied into a final local so that each click listener keeps its own tab index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(this.titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // 12 dp converted to pixels: at density 2 this is 24 px of top and bottom padding.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrent(index);
                    if (onSelectListener != null)
                        onSelectListener.onSelect(TabTitleView.this.titles[index], index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setCurrent(current);
    }

    public void setCurrent(int current) {
        this.current = current;
        // An index outside the children, such as -1, leaves every tab grey and unselected.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == current ? 0xFF2B7BD8 : Color.DKGRAY);
            tab.setSelected(i == current);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        /**
         * The returned list is not used by this view.
         */
        List<Object> onSelect(String title, int index);
    }
}
