/*
 * Shows a caller-supplied view in a dialog window placed just below another on-screen view and
 * stretched down from there. setDialogView supplies both views and may be called before or after
 * the layout is created: whichever of setDialogView or onCreateContentView runs once the container
 * exists puts the content into it. A tap on the outer panel, or any dismissal, notifies the
 * OnHideListener.
 */
package com.fenrivan.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fenrivan.customviews.R;

public class ShowContentView extends BaseDialog implements View.OnClickListener,DialogInterface.OnDismissListener {
    private LinearLayout container;
    private View dialogView;
    private View baseView;
    private OnHideListener onHideListener;

    public OnHideListener getOnHideListener() {
        return onHideListener;
    }

    public void setOnHideListener(OnHideListener onHideListener) {
        this.onHideListener = onHideListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // init registers this object as its own dismiss listener, so every dismissal reaches the
        // listener here.
        if (onHideListener != null) {
            onHideListener.onHide();
        }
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
        // The whole panel takes clicks, so a tap on it that no child consumes goes to onClick and
        // hides the dialog.
        findViewById(R.id.parentPanel).setOnClickListener(this);
        container = (LinearLayout) findViewById(R.id.contentContainer);
        // setDialogView may have run before the layout existed; in that case the stored view is
        // attached here.
        if (dialogView != null) {
            container.addView(dialogView);
        }
    }

    public void setDialogView(View dialogView, View baseView) {
        this.dialogView = dialogView;
        this.baseView=baseView;
        // Before onCreateContentView the container is null and the view is only stored; afterwards
        // any old content is replaced.
        if (container != null) {
            container.removeAllViews();
            container.addView(dialogView);
        }
    }

    @Override
    protected void onSetLayoutParam(WindowManager.LayoutParams layoutParam, Rect statePadding) {
        // Place the dialog directly below baseView and let it fill the rest of the screen
        Rect rect = new Rect();
        // baseView must already be set through setDialogView; it is used here without a null
        // check.
        baseView.getGlobalVisibleRect(rect);
        // With rect.bottom 300, statePadding.top 60 and statePadding.bottom 1920, y is 240 and the
        // height below is 1920 - 240 - 60 = 1620.
        layoutParam.y=rect.bottom-statePadding.top;
        Log.e("blpapp_test",layoutParam.y+","+rect+","+statePadding);
        // A near-zero dim amount leaves the area behind the dialog almost unchanged.
        layoutParam.dimAmount=0.01f;
        layoutParam.height=statePadding.bottom-layoutParam.y-statePadding.top;
        // TOP gravity makes y an offset from the top edge instead of from the center.
        layoutParam.gravity= Gravity.TOP;
    }

    @Override
    public void onClick(View v) {
        // Calls hide() and then notifies the listener itself.
        hide();
        if(onHideListener!=null){
            onHideListener.onHide();
        }
    }

    public interface OnHideListener{
        void onHide();
    }
}
