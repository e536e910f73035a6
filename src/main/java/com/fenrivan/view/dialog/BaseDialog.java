/*
 * Base for these dialogs. At construction it sets up a full-size window with no title bar, and
 * each subclass builds its content on the first show. The constructor runs onInit, which turns
 * auto-close on and then calls the subclass's init. onCreate calls onCreateContentView. Each show
 * call picks an animation and gravity from onShowAnim, dims what is behind the dialog and sets the
 * width to the display width. It then passes the attributes through onSetLayoutParam before
 * applying them. The two close modes switch touch-outside cancelling and the back-key listener
 * together.
 */
package com.fenrivan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenrivan.customviews.R;

/**
 *
 * 对话框基类
 */
public abstract  class BaseDialog extends Dialog implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the event, so a first back press (repeat count 0) or any search
        // key never reaches the dialog's own handling and cannot close it. Back events with a
        // repeat count above zero are not consumed. This only takes effect while
        // setCanNotAutoClose has installed this object as the key listener.
        return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                || (keyCode == KeyEvent.KEYCODE_SEARCH);
    }

    /**
     *
     * 对话框样式
     */
    public static enum AnimType {
        /**
         *
         * 底部样式用于选择框
         */
        Bottom(0),
        /**
         *
         * 中间样式用于弹出式
         */
        Alert(1);
        int type;

        private AnimType(int type) {
            this.type = type;
        }
    }

    /**
     * Set in onInit. show reads the default display's width through it.
     */
    protected WindowManager windowManager;

    /**
     *
     * 子类重写该方法设置弹出框样式
     *
     * @return 弹出框样式
     */
    protected abstract AnimType onShowAnim();

    public BaseDialog(Context context) {
        // This constructor applies the library's InputDialogStyle theme; the other two use the
        // platform default or the caller's theme. All three end in onInit.
        super(context, R.style.InputDialogStyle);
        onInit();
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        onInit();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        onInit();
    }

    /**
     * Runs inside the constructor, before the subclass's field initializers. A subclass field
     * given a value in init must therefore not have its own initializer, or that initializer would
     * overwrite it.
     */
    protected void onInit() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(-1, -1);
        // Auto-close is set before init, so a subclass that calls setCanNotAutoClose in init
        // overrides this default.
        setCanAutoClose();
        init();
    }

    /**
     *
     * 可以自动关闭
     */
    protected void setCanAutoClose() {
        setCanceledOnTouchOutside(true);
        // Removing the key listener lets back presses cancel the dialog normally again.
        setOnKeyListener(null);
    }

    /**
     * 不可以自动关闭
     */
    protected void setCanNotAutoClose() {
        setCanceledOnTouchOutside(false);
        // This object becomes the key listener, and onKey swallows back and search keys.
        setOnKeyListener(this);
    }

    /**
     * 初始化
     */
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Dialog runs onCreate once, on the first show, so subclasses build their views here.
        // Anything they read from their own fields must be set before that first show.
        onCreateContentView();
    }

    protected abstract void onCreateContentView();


    /// 子类可重写以调整窗口参数
    protected void onSetLayoutParam(WindowManager.LayoutParams layout, Rect rect) {

    }

    @Override
    public void show() {
        // The first super.show triggers onCreate, so the content exists before the window is
        // restyled below.
        super.show();

        Window window = this.getWindow();
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        // A top of 0 means the visible frame gave no status-bar offset, so the top is filled from
        // the platform's status bar height dimension instead.
        if (rect.top == 0) {
            int statusBarHeight = getContext().getResources().getDimensionPixelSize(
                    getContext().getResources().getIdentifier("status_bar_height", "dimen", "android"));
            rect.top = statusBarHeight;
        }


        BaseDialog.AnimType animType = this.onShowAnim();

        // Only Bottom selects the bottom animation. Alert, or any other result, falls to the alert
        // animation and centred gravity below.
        if (animType == BaseDialog.AnimType.Bottom) {
            window.setWindowAnimations(R.style.bottomDialog);
        } else {
            window.setWindowAnimations(R.style.alertDialog);
        }
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.addFlags(2);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.dimAmount = 0.5F;
        attr.horizontalMargin = 0;


        if (animType == BaseDialog.AnimType.Bottom) {
            attr.gravity = Gravity.BOTTOM;
        } else {
            attr.gravity = Gravity.CENTER;
        }
        DisplayMetrics d = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(d);
        // The width always becomes the full display width in pixels. Subclasses can change it in
        // onSetLayoutParam.
        attr.width = d.widthPixels;
        // The hook runs before setAttributes, so its edits to attr and its use of rect take effect
        // on this same show.
        this.onSetLayoutParam(attr, rect);
        window.setAttributes(attr);
    }
}
