/*
 * Scrollable single-choice list shown inside a drop-down popup: rows are inflated into one
 * vertical layout, each tagged with its value. Tapping an unmarked row shows its check image,
 * colours its text, unmarks the previous row and reports onSelect with the tag. Tapping the marked
 * row again unmarks it and reports onUnSelect. All rows share one background drawable instance.
 */
package com.galvedor.beiliang.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvedor.beiliang.R;
import com.galvedor.beiliang.drawable.DropDownTextViewDrawable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class DropDownMenuScrollView extends ScrollView implements View.OnClickListener {

	private Drawable bg;
	private Context context;
	private OnMenuSelect selecter;
	private LinearLayout childLayout;
	/**
	 * The marked row, or null when none is marked.
	 */
	private View SelectView;
	
	public void setOnMenuSelectListener(OnMenuSelect selecter){
		this.selecter=selecter;
	}
	
	public DropDownMenuScrollView(Context context) {
		super(context);
		this.context=context;
		this.childLayout=new LinearLayout(context);
		addView(this.childLayout);
		this.bg=new DropDownTextViewDrawable();
		this.childLayout.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Lets the owner reset row marks directly; resets done that way do not change SelectView.
	 */
	public LinearLayout getChildLayout() {
		return childLayout;
	}

	/**
	 * Each map entry becomes one row, key as text and value as tag, in the order the map iterates.
	 */
	public void setData(List<HashMap<String, String>> data){
		for(int i=0;i<data.size();i++){
			Iterator<Map.Entry<String, String>> iter=data.get(i).entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry<String, String> entry=iter.next();
				String key=entry.getKey();
				String val=entry.getValue();
				addData(key, val);
			}
		}
	}
	
	public void addData(String text,String value){
		View view=inflate(this.context, R.layout.dropdown_popwin, null);
		// The same drawable instance is set on every row of this list.
		view.setBackgroundDrawable(this.bg);
		TextView textView=(TextView)view.findViewById(R.id.text);
		ImageView imageView=(ImageView)view.findViewById(R.id.img);
		textView.setText(text);
		// Rows start unmarked: check image hidden, text grey.
		imageView.setVisibility(View.INVISIBLE);
		textView.setTextColor(0xff444444);
		view.setTag(value);
		view.setOnClickListener(this);
		this.childLayout.addView(view);
	}

	@Override
	public void onClick(View view) {
		// Compares by identity with the marked row to choose between marking and unmarking.
		if(view!=SelectView){
			String value=view.getTag().toString();
			if(this.SelectView!=null){
				this.SelectView.findViewById(R.id.img).setVisibility(View.INVISIBLE);
				((TextView)this.SelectView.findViewById(R.id.text)).setTextColor(0xff444444);
			}
			this.SelectView=view;
			this.SelectView.findViewById(R.id.img).setVisibility(View.VISIBLE);
			((TextView)this.SelectView.findViewById(R.id.text)).setTextColor(0xff31ef17);
			if(selecter!=null){
				this.selecter.onSelect(value);
			}
		}else{
			// A second tap on the marked row hides its check image, resets its colour, clears
			// SelectView and reports onUnSelect with its value.
			TextView textView=(TextView)view.findViewById(R.id.text);
			ImageView imageView=(ImageView)view.findViewById(R.id.img);
			imageView.setVisibility(View.INVISIBLE);
			textView.setTextColor(0xff444444);
			String value=view.getTag().toString();
			this.SelectView=null;
			if(selecter!=null){
				this.selecter.onUnSelect(value);
			}
		}
	}
}
