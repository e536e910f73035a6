/*
 * Inflates a fixed layout holding eight slot containers and fills them in order from a MenuItem
 * list. Each slot gets an inflated image-and-label item whose clicks go to that MenuItem's own
 * listener.
 */
package com.galvedor.bottommenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class EightIconView extends LinearLayout {
    private Context context;
    private ViewGroup viewGroup;

    /**
     * Slot ids in fill order: list index i goes into vids[i]. A list longer than eight throws
     * ArrayIndexOutOfBoundsException, and a shorter one leaves the later slots empty.
     */
    int[] vids = new int[]{R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4, R.id.icon5, R.id.icon6, R.id.icon7, R.id.icon8};

    public EightIconView(Context context) {
        super(context);
        init(context);
    }

    public EightIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated without a parent, then added with -1 for width and height, which is
        // MATCH_PARENT, so it fills this view.
        viewGroup = (ViewGroup) inflate(this.context, R.layout.bottommenu_eighticonmain, null);
        addView(viewGroup, -1, -1);
    }

    public void setData(List<MenuItem> menuItemList) {
        for (int i = 0; i < menuItemList.size(); i++) {
            ViewGroup vg = (ViewGroup) viewGroup.findViewById(vids[i]);
            addMenuItem(vg, menuItemList.get(i));
        }
    }

    private void addMenuItem(ViewGroup vg, MenuItem menuItem) {
        ViewGroup vvg = (ViewGroup) inflate(context, R.layout.bottommenuitem, null);
        ImageView img = (ImageView) vvg.findViewById(R.id.img);
        TextView text = (TextView) vvg.findViewById(R.id.text);
        img.setImageResource(menuItem.getResouce());
        text.setText(menuItem.getText());
        text.setTextColor(0xff000000);
        text.setTextSize(16);
        vvg.setTag(menuItem);
        vg.addView(vvg);
        vvg.setOnClickListener(menuItem.getOnClickListener());
    }
}
