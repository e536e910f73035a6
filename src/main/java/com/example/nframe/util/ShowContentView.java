/*
 * A dialog that shows a caller-supplied view in a panel placed just below an anchor view.
 * setDialogView supplies both views and may be called before or after the content is created; the
 * layout step then positions the window from the anchor. Tapping the outer panel hides the dialog,
 * and both that tap and a dismiss report to the OnHideListener.
 */
package com.example.nframe.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fenrivan.customviews.R;
import com.fenrivan.view.dialog.BaseDialog;

public class ShowContentView extends BaseDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private LinearLayout container;
    private View dialogView;

    public OnHideListener getOnHideListener() {
        return onHideListener;
    }

    public void setOnHideListener(OnHideListener onHideListener) {
        this.onHideListener = onHideListener;
    }

    private OnHideListener onHideListener;

    public interface OnHideListener {
        void onHide();
    }


    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (onHideListener != null) onHideListener.onHide();
    }

    public ShowContentView(Context context) {
        super(context);
    }

    protected ShowContentView(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ShowContentView(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void init() {
        setCanAutoClose();
        setOnDismissListener(this);
    }

    @Override
    protected AnimType onShowAnim() {
        return AnimType.Alert;
    }

    @Override
    protected void onCreateContentView() {
        setContentView(R.layout.dialog_show_content_view);
        findViewById(R.id.parentPanel).setOnClickListener(this);
        container = (LinearLayout) findViewById(R.id.contentContainer);
        // A view given before the content existed is added now.
        if (dialogView != null) {
            container.addView(dialogView);
        }
    }

    public void setDialogView(View dialogView, View baseView) {
        this.dialogView = dialogView;
        this.baseView = baseView;
        // Once the container exists, the old content is replaced at once.
        if (container != null) {
            container.removeAllViews();
            container.addView(dialogView);
        }
    }

    private View baseView;

    // Places the dialog directly below baseView, filling the rest of the usable area
    @Override
    protected void onSetLayoutParam(WindowManager.LayoutParams lp, Rect usableRect) {
        // baseView must be set before this runs, as it is read without a null check. Example:
        // anchor bottom 300 and usable area top 50, bottom 1000 give y = 250 and height = 1000 -
        // 250 - 50 = 700.
        Rect tempLoc = new Rect();
        baseView.getGlobalVisibleRect(tempLoc);
        lp.y = tempLoc.bottom - usableRect.top;
        Log.e("blpapp_test", lp.y + "," + tempLoc + "," + usableRect);
        // A near-zero dim leaves the screen behind almost undimmed.
        lp.dimAmount = 0.001f;
        lp.height = usableRect.bottom - lp.y - usableRect.top;
        lp.gravity = Gravity.TOP;
    }

    @Override
    public void onClick(View view) {
        hide();
        // onHide is called directly after hide(), besides the call from onDismiss.
        if (onHideListener != null) onHideListener.onHide();
    }
}
