package com.galvedor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The news centre's tab strip: the served com.astuetz PagerSlidingTabStrip under the name the
 * layouts and YiguNewsListFragment use.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
