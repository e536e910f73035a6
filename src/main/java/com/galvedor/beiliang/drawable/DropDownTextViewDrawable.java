/*
 * Paints a row background as two rectangles: a light grey one over the full bounds, then a
 * near-white one covering all but the bottom pixel row, which leaves a one-pixel grey line along
 * the bottom edge.
 */
package com.galvedor.beiliang.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DropDownTextViewDrawable extends Drawable {

	private Paint p = new Paint();
	private int alpha = 255;

	@Override
	public void draw(Canvas canvas) {
		Rect r = getBounds();
		p.setColor(0xffcccccc);
		p.setAlpha(alpha);
		canvas.drawRect(r, p);
		p.setColor(0xf9f9f9f9);
		// Scales the fill's own alpha byte by the drawable alpha, so with alpha 128 this gives
		// 0xf9*128/255 = 124 after integer division.
		p.setAlpha(0xf9 * alpha / 255);
		canvas.drawRect(r.left, r.top, r.right, r.bottom - 1, p);
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
		p.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		p.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

}
