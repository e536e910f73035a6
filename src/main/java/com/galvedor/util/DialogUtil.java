/*
 * Shows a two-button alert dialog whose positive button runs an optional callback with a null
 * argument.
 */
package com.galvedor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.galvedor.base.AppCallback;

public class DialogUtil {
	public static void showDialog(Context context, String title, String msg,AppCallback callback) {
		AlertDialog.Builder mAlert = new AlertDialog.Builder(context);
		mAlert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialoginterface, int i) {
				if (callback != null) {
					callback.call(null);
				}
			}
		});
		mAlert.setNegativeButton("取消", null);
		// If either title or message is missing, a default title and an empty message fill the
		// gap, while a supplied title is kept.
		if ((title != null && msg != null)) {
			mAlert.setTitle(title);
			mAlert.setMessage(msg);
		} else {
			mAlert.setTitle(title == null ? "提示" : title);
			mAlert.setMessage(msg == null ? "" : msg);
		}
		mAlert.show();
	}
}
