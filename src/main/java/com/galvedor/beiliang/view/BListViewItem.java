/*
 * Adds two row types to the list item, a check box and a numbered badge, numbered after the base
 * USERTYPE. getTypeView builds the view matching the item's type and hands any other type to the
 * base class.
 */
package com.galvedor.beiliang.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvedor.bottommenu.ListViewItem;
import com.galvedor.libs.Util;

public class BListViewItem extends ListViewItem {

	public static int BOOLEAN=ListViewItem.USERTYPE+1;
	public static int NUMBER=ListViewItem.USERTYPE+2;
	
	/**
	 * Equals NUMBER, so a further subclass can number its own types from USERTYPE+1 without
	 * clashing with these two.
	 */
	public static int USERTYPE=NUMBER;
	
	private int number=0;

	private int numberSize=20;
	
	public int getNumber() {
		return number;
	}

	/**
	 * Setting a number also switches the item's type to NUMBER, so the badge is what getTypeView
	 * builds.
	 */
	public void setNumber(int number) {
		this.setType(NUMBER);
		this.number = number;
	}

	public int getNumberSize() {
		return numberSize;
	}

	public void setNumberSize(int numberSize) {
		this.numberSize = numberSize;
	}

	@Override
	public View getTypeView(Context context) {
		View view=null;
		if(this.getType()==BOOLEAN){
			CheckBoxView cview=new CheckBoxView(context);
			view=cview;
			// The check box is fixed at 55 by 24 dp.
			android.view.ViewGroup.LayoutParams params=new ViewGroup.LayoutParams((int)Util.dp2px(55), (int)Util.dp2px(24));
			cview.setLayoutParams(params);
		}else if(this.getType()==NUMBER){
			NumberPoint pview=new NumberPoint(context);
			view=pview;
			// The badge is square, numberSize dp on each side, 20 dp by default, and centred in
			// its row.
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams((int)Util.dp2px(this.numberSize),(int)Util.dp2px(this.numberSize));
			params.gravity=Gravity.CENTER;
			pview.setLayoutParams(params);
			pview.setNumber(number);
			
		}else{
			view=super.getTypeView(context);
		}
		return view;
	}
}
