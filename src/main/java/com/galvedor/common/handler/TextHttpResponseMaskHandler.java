/*
 * Wraps an async-http text request in an optional loading dialog: onStart shows it and onFinish
 * hides it, both only when showMask is set. Subclasses still implement onSuccess and onFailure to
 * read the UTF-8 body.
 */
package com.galvedor.common.handler;

import android.content.Context;

import com.fenrivan.view.helper.DialogHelper;
import com.loopj.android.http.TextHttpResponseHandler;

/**
 * 网关请求的文本应答处理器: showMask 为 true 时, 请求期间显示加载遮罩.
 */
public abstract class TextHttpResponseMaskHandler extends TextHttpResponseHandler {

	private final Context context;

	private final boolean showMask;

	public TextHttpResponseMaskHandler(Context context, boolean showMask) {
		super("UTF-8");
		this.context = context;
		this.showMask = showMask;
	}

	@Override
	public void onStart() {
		if (showMask) {
			DialogHelper.showLoading(context, "加载中...");
		}
	}

	@Override
	public void onFinish() {
		if (showMask) {
			DialogHelper.hideLoading();
		}
	}
}
