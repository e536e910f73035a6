/*
 * Static helpers that build, configure and show the framework's dialogs. Most methods create a new
 * dialog on each call, chain its setters, show it, and then either drop the reference or return it
 * to the caller. The loading indicator is the exception: it is held in one static field, so
 * repeated showLoading calls update the visible ProcessHUD instead of stacking new ones. A single
 * hideLoading therefore closes the indicator however many showLoading calls came before it.
 */
package com.fenrivan.view.helper;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.fenrivan.view.dialog.ConfirmDialog;
import com.fenrivan.view.dialog.DatePicker;
import com.fenrivan.view.dialog.PopSelectDialog;
import com.fenrivan.view.dialog.ProcessDialog;
import com.fenrivan.view.dialog.ProcessHUD;
import com.fenrivan.view.dialog.PwdInputDialog;
import com.fenrivan.view.dialog.ShowContentView;
import com.fenrivan.view.dialog.ShowViewDialog;

public class DialogHelper {

    /**
     * Set only by showLoading and cleared only by hideLoading; no other method here reads it.
     */
    private static Dialog dialog;

    /**
     * When a dialog is already held, no new one is made; a ProcessHUD gets the new text and any
     * other type is left as is. Example: showLoading(ctx, "A") then showLoading(ctx, "B") leaves
     * one HUD reading B, and the second context is ignored.
     */
    public static void showLoading(Context context, String text) {
        if (dialog != null) {
            if (dialog instanceof ProcessHUD) {
                //更新文字
                ((ProcessHUD) dialog).updateText(text);
            }

        } else {
            // The value returned by setText is what gets stored and shown.
            dialog = new ProcessHUD(context).setText(text);
            dialog.show();
        }
    }

    public static void hideLoading() {
        // Does nothing when no dialog is held; clearing the field lets the next showLoading build
        // a fresh HUD.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    public static void showPopSelect(@NonNull Context context, @NonNull String[] arr, @NonNull PopSelectDialog.OnSelectListener onSelectListener) {
        // A new selection dialog on every call; no reference is kept, so it cannot be dismissed
        // through this helper.
        PopSelectDialog popSelectDialog = new PopSelectDialog(context)
                .setArray(arr)
                .setOnSelectListener(onSelectListener);
        popSelectDialog.show();
    }

    public static void showConfirm(@NonNull Context context, @NonNull ConfirmDialog.Options options, @NonNull ConfirmDialog.OnSelectListener onSelectListener) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context)
                .setOptions(options)
                .setOnSelectListener(onSelectListener);
        confirmDialog.show();
    }

    public static void showViewDialog(@NonNull Context context, @NonNull ShowViewDialog.Options options, ConfirmDialog.OnSelectListener onSelectListener) {
        ShowViewDialog showViewDialog = new ShowViewDialog(context)
                .setOptions(options)
                .setOnSelectListener(onSelectListener);
        showViewDialog.show();
    }

    /**
     * Both password methods build a PwdInputDialog and differ only in the setter used:
     * setPwdInputListener here, setPwdNoInputListener in showPwdInputWithBox.
     */
    public static void showPwdInput(@NonNull Context context, PwdInputDialog.PwdInputListener pwdInputListener) {
        PwdInputDialog pwdInputDialog = new PwdInputDialog(context)
                .setPwdInputListener(pwdInputListener);
        pwdInputDialog.show();
    }

    public static void showPwdInputWithBox(@NonNull Context context, PwdInputDialog.PwdNoInputListener pwdInputListener) {
        PwdInputDialog pwdInputDialog = new PwdInputDialog(context)
                .setPwdNoInputListener(pwdInputListener);
        pwdInputDialog.show();
    }

    public static void showDatePicker(@NonNull Context context, DatePicker.Option option, DatePicker.OnSelectDateListener onSelectDateListener) {
        // The listener is attached before the option, and the picker is shown right after both are
        // set.
        DatePicker datePicker = new DatePicker(context)
                .setOnSelectDateListener(onSelectDateListener)
                .setOption(option);
        datePicker.show();
    }

    /**
     * Unlike showLoading, each call makes a separate dialog and returns it, so the caller must
     * dismiss it.
     */
    public static ProcessDialog showProcessDialog(@NonNull Context context, String showText) {
        ProcessDialog processDialog=new ProcessDialog(context);
        processDialog.setText(showText);
        processDialog.show();
        return processDialog;
    }

    /**
     * show view data
     *
     * @param context     context
     * @param targetView  target show view
     * @param relativeVIew relative view ,show layer
     */
    public static ShowContentView showContentViewDialog(@NonNull Context context,
                                                         @NonNull View targetView, @NonNull View relativeVIew) {
        // Shown with no hide listener; keep the returned view in order to close it later.
        ShowContentView showViewDialog = new ShowContentView(context);
        showViewDialog.setDialogView(targetView, relativeVIew);
        showViewDialog.show();
        return showViewDialog;
    }

    /**
     * Same as the overload above, but the hide listener is attached before setDialogView and show,
     * so it is in place before the dialog appears.
     */
    public static ShowContentView showContentViewDialog(@NonNull Context context,
                                                        @NonNull View targetView, @NonNull View relativeVIew, ShowContentView.OnHideListener onHideListener) {
        ShowContentView showViewDialog = new ShowContentView(context);
        showViewDialog.setOnHideListener(onHideListener);
        showViewDialog.setDialogView(targetView, relativeVIew);
        showViewDialog.show();
        return showViewDialog;
    }
}
