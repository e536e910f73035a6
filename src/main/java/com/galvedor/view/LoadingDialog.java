/*
 * A Dialog that uses the Dialog style and sets an indeterminate progress layout as its content at
 * construction.
 */
package com.galvedor.view;

import android.app.Dialog;
import android.content.Context;

import com.galvedor.base.R;

/**
 * 加载中对话框：请求进行时遮住页面。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.view_progress_indeterminate);
    }
}
