/*
 * A bottom sheet that lists one tappable row for each string in the array, with thin dividers
 * between the rows. Tapping a row sends that row's text to the listener and always dismisses the
 * sheet. The cancel button, a back press or an outside touch closes it without a callback. The
 * array is read only when the content is built, on the first show.
 */
package com.fenrivan.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.customviews.R;

/**
 * 底部选择框
 *
 */
public class PopSelectDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Must be set through setArray before the first show, because onCreateContentView reads its
     * length.
     */
    private String[] arr;


    public interface OnSelectListener {
        public void onSelect(String text);
    }

    private OnSelectListener onSelectListener;

    @Override
    public void onClick(View v) {
        if (onSelectListener != null) {
            onSelectListener.onSelect(String.valueOf(v.getTag()));
        }
        dismiss();
    }

    public PopSelectDialog(Context context) {
        super(context);
    }

    protected PopSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PopSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PopSelectDialog setArray(String[] arr) {
        this.arr = arr;
        return this;
    }

    public PopSelectDialog setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }


    @Override
    protected void init() {
        // Keeps the base default, so outside touches and back presses cancel the sheet.
        setCanAutoClose();
    }

    @Override
    protected AnimType onShowAnim() {
        return AnimType.Bottom;
    }

    @Override
    protected void onCreateContentView() {
        setContentView(R.layout.layout_bottom_switch);
        findViewById(R.id.id_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.id_text_container);
        // Rows are added in array order. An empty array adds no rows and leaves only the cancel
        // button.
        int l = arr.length;
        for (int i = 0; i < l; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(arr[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getContext().getResources().getColor(R.color.bottom_switch_text_color));
            // setTextSize with a plain number is measured in scaled pixels.
            textView.setTextSize(20);
            textView.setBackgroundResource(R.drawable.bottom_switch_bg);
            textView.setClickable(true);
            textView.setOnClickListener(this);
            textView.setTag(arr[i]);
            linearLayout.addView(textView);

            // A divider follows every row except the last. For example, three entries give row,
            // divider, row, divider, row, which is two dividers.
            if (i != l - 1) {
                View v = new View(getContext());
                // The divider is 1 pixel high.
                v.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                v.setBackgroundResource(R.color.border_color);
                linearLayout.addView(v);
            }

        }
    }


}
