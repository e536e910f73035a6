// Stand-in for Android-AlertView's AlertView (the library is not served): a small dialog with a
// title, a message and one button per text (destructive, then others, then cancel). A press closes
// it and tells the listener the button's position (cancel is -1). Both styles show the same way.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {
    public enum Style {
        ActionSheet,
        Alert
    }

    private final Dialog dialog;
    private final OnItemClickListener listener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        this.listener = listener;
        dialog = new Dialog(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            box.addView(titleView);
        }
        if (msg != null) {
            TextView msgView = new TextView(context);
            msgView.setText(msg);
            msgView.setTextColor(Color.DKGRAY);
            msgView.setGravity(Gravity.CENTER);
            msgView.setPadding(0, pad / 2, 0, pad / 2);
            box.addView(msgView);
        }
        int position = 0;
        if (destructive != null) {
            for (String text : destructive) {
                box.addView(button(context, text, position++, Color.RED));
            }
        }
        if (others != null) {
            for (String text : others) {
                box.addView(button(context, text, position++, Color.rgb(0x1E, 0x6F, 0xE8)));
            }
        }
        if (cancel != null) {
            box.addView(button(context, cancel, -1, Color.DKGRAY));
        }
        dialog.setContentView(box);
    }

    private Button button(Context context, String text, final int position, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
            }
        });
        return button;
    }

    /**
     * Only show is offered here. The library's AlertView also has dismiss, isShowing and
     * cancelable settings, so this view closes only on a button press or through the Dialog's
     * default back-key cancel, which does not reach the listener.
     */
    public void show() {
        dialog.show();
    }
}
