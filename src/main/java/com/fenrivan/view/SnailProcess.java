/*
 * Fills the whole view grey, then overlays a blue bar whose width is value / max of the view
 * width. Both setters invalidate so the next draw uses the new numbers.
 */
package com.fenrivan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar: value out of max.
 */
public class SnailProcess extends View {
    private final Paint back = new Paint();
    private final Paint front = new Paint();
    private int max = 100;
    private int value;

    public SnailProcess(Context context) {
        this(context, null);
    }

    public SnailProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
        back.setColor(Color.LTGRAY);
        front.setColor(0xFF2B7BD8);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), back);
        // A max of zero or less draws only the background and avoids dividing by zero. The
        // fraction is capped at 1: value 25 with max 100 on 200 px draws 50 px, and value 150
        // fills the width.
        if (max > 0)
            canvas.drawRect(0, 0, getWidth() * Math.min(1f, value / (float) max), getHeight(), front);
    }
}
