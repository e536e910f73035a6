package com.fenrivan.view.dialog.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The title row of a CalendarView (tap it to go from days to months to years).
 */
public class CalendarHeaderView extends TextView {
    public CalendarHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTextColor(Color.BLACK);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public void setText(String text) {
        super.setText(text);
    }
}
