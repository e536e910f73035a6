/*
 * Draws a centred row of pointNum dots near the bottom of the view, filling the dot at index
 * selected and outlining the others, as a page indicator. Sizes are in dp and converted with the
 * display density read in each constructor.
 */
package com.galvedor.bottommenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FlowPointView extends View {

    private int pointNum = 2;
    /**
     * Dot diameter and the gap between dots, both in dp.
     */
    private int pointSize = 10;
    private int pointSpace = 10;
    private int selected = 0;

    private float scale;

    public FlowPointView(Context context) {
        super(context);
        scale = context.getResources().getDisplayMetrics().density;
    }

    public FlowPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scale = context.getResources().getDisplayMetrics().density;
    }

    public int getPointNum() {
        return pointNum;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public int getPointSize() {
        return pointSize;
    }

    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * postInvalidate lets this be called from any thread; an index outside 0 to pointNum-1 leaves
     * every dot outlined.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        postInvalidate();
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 10dp gives (int)(27.5 + 0.5) = 28px.
     */
    public int dp2px(float dp) {
        int dpx = (int) (scale * dp + 0.5f);
        return dpx;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cwidth = canvas.getWidth();
        int cheight = getHeight();
        int pwidth = dp2px(pointSize);
        int pspace = dp2px(pointSpace);
        // Centres the row: at width 720px, density 2 and two dots, each dot and gap is 20px, so
        // startX = (720 - 40 - 20) / 2 = 330. The dot tops sit 20dp above the bottom edge.
        int startX = (cwidth - pointNum * pwidth - (pointNum - 1) * pspace) / 2;
        for (int i = 0; i < pointNum; i++) {
            drawPoint(canvas, startX + i * pwidth + i * pspace, cheight - dp2px(20), i == selected ? true : false);
        }
    }

    private void drawPoint(Canvas canvas, float x, float y, boolean isSelect) {
        Paint p = new Paint();
        p.setColor(0xffffffff);
        if (!isSelect) {
            p.setStrokeWidth(dp2px(1));
            p.setStyle(Paint.Style.STROKE);
        }
        // Unselected dots use a 1dp white stroke; the selected dot keeps the default fill style
        // with useCenter true, giving a solid circle.
        canvas.drawArc(new RectF(x, y, x + dp2px(pointSize), y + dp2px(pointSize)), 0, 360, isSelect, p);
    }
}
