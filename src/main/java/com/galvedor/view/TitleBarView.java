/*
 * Custom title bar that inflates title_bar_layout into itself. Its title comes from the layout's
 * TitleBarView attribute or from setText, and tapping the back view finishes the hosting Activity.
 */
package com.galvedor.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvedor.activitys.R;

public class TitleBarView extends LinearLayout implements View.OnClickListener {

	private String titletext = "";
	private Context context;
	private PopupWindow pop;
	
	public TitleBarView(Context context) {
		super(context);
		this.init(context);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs,R.styleable.TitleBarView);
		// Index 0 is the styleable's first attribute; when it is absent the title stays null and
		// the TextView shows nothing.
		this.titletext = mTypedArray.getString(0);
		mTypedArray.recycle();
		this.init(context);
	}

	public void setText(String titletext) {
		this.titletext = titletext;
		TextView tv = (TextView) this.findViewById(com.galvedor.R.id.title);
		tv.setText(this.titletext);
	}
	

	private void init(Context context) {
		this.context = context;
		inflate(context, com.galvedor.R.layout.title_bar_layout, this);
		findViewById(com.galvedor.R.id.goback).setOnClickListener(this);
		TextView tv = (TextView) this.findViewById(com.galvedor.R.id.title);
		tv.setText(this.titletext);
	}

	/**
	 * The context passed at construction must be an Activity; any other context makes this cast
	 * throw.
	 */
	@Override
	public void onClick(View v) {
		((Activity) context).finish();
	}

}
