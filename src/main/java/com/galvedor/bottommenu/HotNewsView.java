/*
 * Wraps an inflated news-section layout and lets callers attach a click listener to its more view.
 * Both constructors inflate the layout and capture that view first, so the setter can attach the
 * listener at once.
 */
package com.galvedor.bottommenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class HotNewsView extends LinearLayout {
    private Context context;
    private View moreView;
    private OnClickListener moreOnclickListener;

    public HotNewsView(Context context) {
        super(context);
        init(context);
    }

    public HotNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setMoreOnClickListener(OnClickListener onClickListener) {
        this.moreOnclickListener = onClickListener;
        // The listener goes straight onto the view, so passing null clears it.
        moreView.setOnClickListener(moreOnclickListener);
    }

    private void init(Context context) {
        this.context = context;
        View vg = inflate(context, R.layout.bottommenu_hotnews, null);
        moreView = vg.findViewById(R.id.more);
        addView(vg);
    }
}
