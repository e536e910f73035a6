/*
 * Handler that delivers a background result to the UI. Building it shows a non-cancelable loading
 * dialog, unless the flag turns this off. Each handled message dismisses the dialog and passes the
 * message object, cast to T, to the callback. BaseService.sendData is the sending side.
 */
package com.galvedor.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galvedor.view.LoadingDialog;

/**
 * 自定义处理后续Handler
 */
@SuppressLint("HandlerLeak")
public class AppHandler<T> extends Handler {

    /**
     * 回调适配器
     */
    private AppCallback<T> callback;
    /**
     * The dialog stays null when the flag is false, which is why closeWaiting checks it before
     * dismissing.
     */
    private Context context;
    private LoadingDialog dialog;

    /**
     * 是否显示等待中ProgressDialog
     */
    private boolean flag = true;

    /**
     * 构造方法
     */
    @SuppressWarnings("unused")
    public AppHandler(Context context, AppCallback<T> callback) {
        this.context = context;
        this.callback = callback;
        // Both the Handler superclass and the dialog bind to the constructing thread, so build
        // this on the UI thread just before starting the async work.
        showWaiting();
    }

    /**
     * 构造方法
     */
    @SuppressWarnings("unused")
    public AppHandler(Context context, AppCallback<T> callback, boolean flag) {
        this.flag = flag;
        this.context = context;
        this.callback = callback;
        if (flag) {
            showWaiting();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // The dialog closes before the null check, so a message with no object still ends the wait
        // but reaches no callback.
        closeWaiting();
        if (msg.obj != null) {
            // The cast is unchecked; a mismatched type only fails where the callback uses the
            // result.
            T result = (T) msg.obj;
            if (callback != null)
                callback.call(result);
        }
    }

    /**
     * 显示Dialog
     */
    private void showWaiting() {
        dialog = new LoadingDialog(context);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 隐藏Dialog
     */
    private void closeWaiting() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
