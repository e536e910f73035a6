/*
 * Shows and hides one shared loading dialog and builds one-off confirm dialogs.
 */
package com.example.nframe.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.fenrivan.view.dialog.ProcessHUD;

public class LdwDIaLogHelper {

    private static Dialog dialog;

    public static void showLoading(Context context, String hintString) {
        // A new dialog is made only when none is on screen, so a second call while one shows keeps
        // the first dialog and its text.
        if (dialog == null || !isAttachedAndShowing(dialog)) {
            dialog = new ProcessHUD(context).setText(hintString);
            dialog.show();
        }
    }

    public static void hideLoading() {
        if (dialog != null) {
            if (isAttachedAndShowing(dialog)) {
                dialog.dismiss();
            }
            // Cleared even when the dialog is no longer showing, so the next showLoading always
            // makes a fresh one.
            dialog = null;
        }
    }

    private static boolean isAttachedAndShowing(Dialog d) {
        // Not the window token: that comes only with the first layout pass after show.
        return d.isShowing() && d.getWindow() != null
                && d.getWindow().getDecorView().getParent() != null;
    }

    public static void showLdwConfirm(@NonNull Context context, @NonNull LdwViewDiaLog.Options options, @NonNull LdwViewDiaLog.OnSelectListener onSelectListener) {
        LdwViewDiaLog dialogView = new LdwViewDiaLog(context).setOptions(options).setOnSelectListener(onSelectListener);
        dialogView.show();
    }
}
