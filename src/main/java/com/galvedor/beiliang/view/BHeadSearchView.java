/*
 * Builds a search header by inflating the beiliang_headsearch layout, stretching it to full width
 * with content height, and adding it as the only child. It keeps the QR image and the search box
 * found in that layout, so a caller can attach a click handler to the QR image.
 */
package com.galvedor.beiliang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedor.beiliang.R;

public class BHeadSearchView extends LinearLayout {

	private Context context;
	private ImageView qrView;
	private TextView searchView;
	private LinearLayout.LayoutParams layoutParams=new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	public BHeadSearchView(Context context) {
		super(context);
		init(context);
	}

	public BHeadSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Inflated with no parent, so the layout params set on the next line are what the row
		// uses.
		ViewGroup headsearch=(ViewGroup)inflate(context, R.layout.beiliang_headsearch, null);
		headsearch.setLayoutParams(layoutParams);
		this.qrView = (ImageView)headsearch.findViewById(R.id.qrcode);
		this.searchView=(TextView)headsearch.findViewById(R.id.searchBox);
		addView(headsearch);
	}

	/**
	 * qrView is found during init, so this works on any constructed instance.
	 */
	public void setQrClickListenner(View.OnClickListener l){
 		qrView.setOnClickListener(l);
	}
}
