package com.galvedor.beiliang.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DropDownTextViewDrawable extends Drawable {

	private Paint p = new Paint();
	private int alpha;

	@Override
	public void draw(Canvas canvas) {
		Rect r = getBounds();
		p.setColor(0xffcccccc);
		// Fills the whole bounds with the first colour, then paints over everything but the bottom
		// pixel row, leaving a 1px bottom line.
		canvas.drawRect(r, p);
		p.setColor(0xf9f9f9f9);
		canvas.drawRect(0, 0, r.right, r.bottom - 1, p);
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
		return alpha;
	}

}
