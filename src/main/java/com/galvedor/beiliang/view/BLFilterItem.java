/*
 * Expandable filter section: tapping the header row toggles a flow of option chips and flips the
 * chevron. Each option comes from a map whose "text" entry is shown, and the chip keeps that map
 * as its tag. Tapping a chip highlights it, restores the previously picked chip and shows its text
 * in the description. clearSelectData puts back the description given to setConfig. Opening
 * notifies the OpenState listener; closing does not.
 */
package com.galvedor.beiliang.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedor.beiliang.R;
import com.galvedor.libs.FlowLayout;

import java.util.List;
import java.util.Map;

public class BLFilterItem extends LinearLayout implements View.OnClickListener {

	private TextView title;
	private TextView desc;
	private ImageView pointer;
	private FlowLayout content;
	/**
	 * Whether the chips are shown; the header click reads it to choose between open and close.
	 */
	private boolean isOpen;
	private FlowLayout.LayoutParams marginLayoutParams;

	private Context context;
	private TextView selectItem;
	/**
	 * Kept so clearSelectData can restore the description after a chip's text has replaced it.
	 */
	private String descText;
	private OpenState openStateListener;

	public BLFilterItem(Context context) {
		super(context);
		init(context);
	}

	public BLFilterItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		inflate(context, R.layout.beiliang_filter_item, this);
		this.title = (TextView) findViewById(R.id.text);
		this.desc = (TextView) findViewById(R.id.desc);
		this.pointer = (ImageView) findViewById(R.id.pointer);
		this.content = (FlowLayout) findViewById(R.id.content);
		this.isOpen = false;
		this.content.setVisibility(View.GONE);
		findViewById(R.id.filtershow).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isOpen) {
					close();
				} else {
					open();
				}
			}
		});
	}

	public void setOpenStateListener(OpenState openStateListener){
		this.openStateListener=openStateListener;
	}

	/**
	 * Only this path calls the listener, and only when one has been set.
	 */
	public void open() {
		this.isOpen = true;
		this.content.setVisibility(View.VISIBLE);
		this.pointer.setImageResource(R.drawable.chevron_up);
		if (this.openStateListener!=null){
			this.openStateListener.onOpen(this);
		}
	}

	public void close() {
		this.isOpen = false;
		this.content.setVisibility(View.GONE);
		this.pointer.setImageResource(R.drawable.chevron_down);
	}

	public void setConfig(String tt, String desc) {
		this.title.setText(tt);
		this.descText=desc;
		this.desc.setText(desc);
	}

	/**
	 * Appends chips after any already present; earlier chips are never removed here.
	 */
	public void addData(List<Map<String, String>> list) {
		for (int i = 0; i < list.size(); i++) {
			Map<String, String> item = list.get(i);
			addItem(item);
		}
	}

	private void addItem(Map<String, String> data) {
		TextView tv = new TextView(this.context);
		tv.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.filter_item));
		tv.setText(data.get("text"));
		tv.setTextColor(Color.GRAY);
		tv.setTextSize(12);
		tv.setOnClickListener(this);
		// The tag holds the source map, so onClick can read its "text" entry back.
		tv.setTag(data);
		this.content.addView(tv);
	}

	private void setSelectData(Map<String, String> map) {
		String text = map.get("text");
		this.desc.setText(text);
		this.desc.setTextColor(Color.BLACK);
		this.desc.setGravity(Gravity.RIGHT);
	}

	/**
	 * Restores the last chip's look but leaves selectItem pointing at it, so the next chip tap
	 * restores it again harmlessly.
	 */
	public void clearSelectData(){
		if (this.selectItem != null) {
			this.selectItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.filter_item));
			this.selectItem.setTextColor(Color.GRAY);
		}
		this.desc.setText(this.descText);
		this.desc.setTextColor(Color.BLACK);
		this.desc.setGravity(Gravity.LEFT);
	}

	@Override
	public void onClick(View tview) {
		// Only chips are given this listener, so the view is always a TextView whose tag is a map
		// set in addItem.
		TextView view = (TextView) tview;
		if (this.selectItem != null) {
			this.selectItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.filter_item));
			this.selectItem.setTextColor(Color.GRAY);
		}
		view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.filter_item_select));
		view.setTextColor(Color.WHITE);
		this.selectItem = view;
		// After the new chip is highlighted, the description is right-aligned and shows the chip's
		// text.
		setSelectData((Map<String, String>) view.getTag());
	}

	public interface OpenState{
		/**
		 * 打开
		 * @param layout
		 */
		void onOpen(BLFilterItem layout);
	}

}
