/*
 * setCantSwipe both disables the layout and stops it from intercepting touches, so child views
 * keep receiving gestures while swiping is off.
 */
package com.fenrivan.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A SwipeRefreshLayout whose pull to refresh can be switched off.
 */
public class MSwipeRefreshLayout extends SwipeRefreshLayout {
    private boolean cantSwipe;

    public MSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCantSwipe(boolean cantSwipe) {
        this.cantSwipe = cantSwipe;
        setEnabled(!cantSwipe);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits before the parent sees the event, so no drag is tracked while the flag is
        // set.
        return !cantSwipe && super.onInterceptTouchEvent(ev);
    }
}
