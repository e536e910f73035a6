/*
 * Draws 28 index characters in equal-height cells down the view and turns touches into character
 * picks. onTouchEvent maps the touch Y to a cell and calls onSelect only when that cell differs
 * from lastIndex, the state kept across one gesture. Each gesture is bracketed by
 * onStateChange(true) on down and onStateChange(false) on up or cancel.
 */
package com.fenrivan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical letter index: '↑' (top), A to Z, '#' (bottom). Touching a letter reports it.
 */
public class CharacterSelView extends View {
    /**
     * The array index is the cell index from top to bottom, so onDraw and onTouchEvent agree on
     * the order.
     */
    private static final char[] CHARS = "↑ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCharacterSelListener onCharacterSelListener;
    private int lastIndex = -1;

    public CharacterSelView(Context context) {
        this(context, null);
    }

    public CharacterSelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnCharacterSelListener(OnCharacterSelListener onCharacterSelListener) {
        this.onCharacterSelListener = onCharacterSelListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each character gets height / 28 pixels. The text size is 80% of the smaller of the cell
        // height and the width, so a glyph fits both ways.
        float cell = getHeight() / (float) CHARS.length;
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < CHARS.length; i++)
            canvas.drawText(String.valueOf(CHARS[i]), getWidth() / 2f, cell * (i + 0.8f), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, or before layout gives a height, the touch is still consumed but
        // nothing is reported.
        if (onCharacterSelListener == null || getHeight() == 0)
            return true;
        // Example: height 560 and y 45 give 45 / 560 * 28 = 2.25, so index 2, which is 'B'.
        // Clamping sends touches above or below the view to the first or last cell.
        int index = Math.max(0, Math.min(CHARS.length - 1, (int) (event.getY() / getHeight() * CHARS.length)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onCharacterSelListener.onStateChange(true);
                // Falls through into ACTION_MOVE so the first touch reports its letter at once;
                // resetting lastIndex forces that report even on the cell the previous gesture
                // ended on.
                lastIndex = -1;
            case MotionEvent.ACTION_MOVE:
                if (index != lastIndex) {
                    lastIndex = index;
                    onCharacterSelListener.onSelect(CHARS[index]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onCharacterSelListener.onStateChange(false);
                break;
        }
        return true;
    }

    public interface OnCharacterSelListener {
        void onSelect(char ch);

        void onStateChange(boolean touching);
    }
}
