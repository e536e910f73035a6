/*
 * Bean carrying the click listener for the home screen's latest-messages title. The accessors keep
 * the textClcik spelling, so bindings must use that exact name.
 */
package com.galvedor.bean;

import android.view.View;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * 首页最新消息标题实体
 */
public class HomeMessageTitleBean extends BaseBean {

	private View.OnClickListener textClcik;

	public View.OnClickListener getTextClcik() {
		return textClcik;
	}

	public void setTextClcik(View.OnClickListener textClcik) {
		this.textClcik = textClcik;
	}
}
