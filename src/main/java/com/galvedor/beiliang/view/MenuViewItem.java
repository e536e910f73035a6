package com.galvedor.beiliang.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galvedor.beiliang.R;
import com.galvedor.libs.Util;

/**
 * 用户主页的面板上的菜单条目
 */
public class MenuViewItem extends TextView implements View.OnTouchListener {
    private boolean drawBorder;
    /**
     * Count shown in the badge at the top-right corner; zero or less draws no badge.
     */
    private int drawNewMsg;

    public MenuViewItem(Context context) {
        super(context);
        init();
    }

    public MenuViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        drawBorder = false;
        drawNewMsg = 0;
        // The view listens to its own touches so its background darkens while pressed.
        setOnTouchListener(this);
    }

    public boolean isDrawBorder() {
        return drawBorder;
    }

    public void setDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
    }

    public int getDrawNewMsg() {
        return drawNewMsg;
    }

    public void setDrawNewMsg(int drawNewMsg) {
        this.drawNewMsg = drawNewMsg;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width, height;
        height = getHeight();
        width = getWidth();

        Paint p = new Paint();
        p.setColor(0xFFFFFFFF);

        if (drawBorder) {
            // One-pixel vertical line on the right edge, inset 20px top and bottom, separating
            // this item from the next.
            canvas.drawRect(width - 1, 20, width, height - 20, p);
        }

        if (drawNewMsg > 0) {
            // The badge is a square of side r; text size is two thirds of r plus one, e.g. r = 48
            // gives 33.
            int r = (int) Util.dp2px(16);
            String msgtext = "" + drawNewMsg;
            p.setTextSize(r * 2 / 3 + 1);
            p.setAntiAlias(true);
            p.setFakeBoldText(true);
            // Offset that centres the count horizontally inside the badge.
            float left = (r - p.measureText(msgtext)) * 0.5f - 1;
            Paint.FontMetrics fontMetrics = p.getFontMetrics();
            float fontHeight = (fontMetrics.bottom - fontMetrics.top);
            // Baseline that centres the text vertically: half the badge plus half the font height,
            // minus the descent.
            float baseY = r * 0.5f + fontHeight * 0.5f - fontMetrics.bottom;
            Resources resources = getResources();
            Drawable drawable = resources.getDrawable(R.drawable.numbermsg_bg);
            // Badge sits 5px in from the right edge and 10px down from the top.
            drawable.setBounds(width - r - 5, 10, width - 5, r + 10);
            drawable.draw(canvas);


            canvas.drawText(msgtext, width - r - 5 + left, 10 + baseY, p);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(0x22000000);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                setBackgroundColor(0x00000000);
                break;
        }
        // Returning false lets the touch go on to normal click handling.
        return false;
    }
}
