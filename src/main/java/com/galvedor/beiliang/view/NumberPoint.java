/*
 * A TextView that shows a count as centred white text; the one-argument constructor also sets the
 * badge background drawable, while the attribute-set constructor leaves all styling to the layout.
 */
package com.galvedor.beiliang.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.galvedor.beiliang.R;

/**
 * 用于提示新消息数目的小圆点
 */
public class NumberPoint extends TextView {
    private String number = "0";

    public NumberPoint(Context context) {
        super(context);
        this.setGravity(Gravity.CENTER);
        Resources resources = this.getResources();
        Drawable drawable = resources.getDrawable(R.drawable.numbermsg_bg);
        this.setTextColor(0xFFFFFFFF);
        this.setBackgroundDrawable(drawable);
    }

    public NumberPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the count as its decimal string and displays it, so setNumber(12) shows "12" and a
     * negative value keeps its minus sign.
     */
    public void setNumber(int number) {
        this.number = String.valueOf(number);
        this.setText(this.number);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
