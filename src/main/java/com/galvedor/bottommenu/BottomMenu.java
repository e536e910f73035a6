/*
 * A horizontal bottom bar of image-and-label items built from MenuItem data, with at most one item
 * highlighted. setData inflates one item layout per MenuItem and tags it with that MenuItem. A
 * tap, selectedFirst, selectedByTag or jumpByText each restore the previous item through unselect,
 * show the clicked image, recolour the label and notify each registered BottomMenuListener in
 * order. selectedViewGroup is the state these paths share. The colour setters only affect items
 * recoloured after the call, and onDraw draws a line along the top edge.
 */
package com.galvedor.bottommenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomMenu extends LinearLayout {
    private Context context;
    private List<BottomMenuListener> list;
    /**
     * Container of the highlighted item, or null before any selection; unselect reads it to
     * restore that item's normal image and colour.
     */
    private ViewGroup selectedViewGroup;
    /**
     * ARGB colours; all defaults are fully opaque.
     */
    private int textSelectedColor = 0xFFFF4400;
    private int textUnSelectColor = 0xFF666666;
    private int borderColor = 0xFFCCCCCC;

    public BottomMenu(Context context) {
        super(context);
        init(context);
    }


    public BottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public int getTextSelectedColor() {
        return textSelectedColor;
    }

    public void setTextSelectedColor(int textSelectedColor) {
        this.textSelectedColor = textSelectedColor;
    }

    public int getTextUnSelectColor() {
        return textUnSelectColor;
    }

    public void setTextUnSelectColor(int textUnSelectColor) {
        this.textUnSelectColor = textUnSelectColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * Needs at least one item from setData; getChildAt(0) is null otherwise. The previous
     * selection is reset first.
     */
    public void selectedFirst() {
        ViewGroup vg = (ViewGroup) getChildAt(0);
        ImageView img = (ImageView) vg.findViewById(R.id.img);
        TextView text = (TextView) vg.findViewById(R.id.text);
        MenuItem menuItem = (MenuItem) vg.getTag();
        // Resetting before recolouring means re-selecting the item that is already selected still
        // leaves it highlighted.
        unselect();
        img.setImageResource(menuItem.getClickResource());
        text.setTextColor(textSelectedColor);
        selectedViewGroup = vg;
        // Listeners fire even when this item was already the selected one.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).onSelect(menuItem, vg);
        }
    }

    /**
     * Matches tagName against each item's label. Listeners fire once per matching item, and not at
     * all if none match. A match resets the previous selection first.
     */
    public void selectedByTag(String tagName) {
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            ViewGroup vg = (ViewGroup) getChildAt(i);
            ImageView img = (ImageView) vg.findViewById(R.id.img);
            TextView text = (TextView) vg.findViewById(R.id.text);
            if (tagName.equals(text.getText().toString())) {
                MenuItem menuItem = (MenuItem) vg.getTag();
                unselect();
                img.setImageResource(menuItem.getClickResource());
                text.setTextColor(textSelectedColor);
                // With several matching labels, each match resets the one before it, so the last
                // match stays highlighted.
                selectedViewGroup = vg;
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).onSelect(menuItem, vg);
                }
            }
        }
    }


    /** Restores the selected item, if any, to its normal image and unselected colour. */
    private void unselect() {
        if (selectedViewGroup != null) {
            ImageView selectedImg = (ImageView) selectedViewGroup.findViewById(R.id.img);
            TextView selectedText = (TextView) selectedViewGroup.findViewById(R.id.text);
            selectedText.setTextColor(textUnSelectColor);
            MenuItem selectedItem = (MenuItem) selectedViewGroup.getTag();
            selectedImg.setImageResource(selectedItem.getResouce());
        }
    }

    public void addBottomMenuListener(BottomMenuListener bottomMenuListener) {
        // Listeners are notified in registration order; a listener added twice is notified twice,
        // and remove drops only its first occurrence.
        this.list.add(bottomMenuListener);
    }

    public void removeBottomMenuListener(BottomMenuListener bottomMenuListener) {
        this.list.remove(bottomMenuListener);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        this.context = context;
        list = new ArrayList<BottomMenuListener>();
    }

    /**
     * Replaces all items: earlier children are removed, then one item per MenuItem is appended in
     * list order. New items start unselected, so call selectedFirst, selectedByTag or jumpByText
     * to highlight one.
     */
    public void setData(List<MenuItem> list) {
        perpareToAddData();
        for (int i = 0; i < list.size(); i++) {
            MenuItem menuItem = list.get(i);
            addData(menuItem);
        }
    }

    private void perpareToAddData() {
        removeAllViews();
    }

    private void addData(final MenuItem menuItem) {
        // Inflated without a parent, so the layout's root params are not applied; the params are
        // set explicitly below.
        ViewGroup v = (ViewGroup) inflate(context, R.layout.bottommenuitem, null);
        final ImageView img = (ImageView) v.findViewById(R.id.img);
        final TextView text = (TextView) v.findViewById(R.id.text);
        img.setImageResource(menuItem.getResouce());
        text.setText(menuItem.getText());
        text.setTextColor(textUnSelectColor);
        // The tag carries the MenuItem so that the select methods and unselect can get its images
        // back from the view.
        v.setTag(menuItem);
        v.getLayoutParams();
        // Weight 1 on every item divides the bar width equally among them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
        v.setLayoutParams(params);
        final ViewGroup finalV = v;
        // The handler captures this item's views, so a tap selects it without any lookup; it
        // repeats the reset, highlight and notify steps of the public select methods.
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                unselect();

                img.setImageResource(menuItem.getClickResource());
                text.setTextColor(textSelectedColor);
                selectedViewGroup = finalV;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).onSelect(menuItem, finalV);
                }
            }
        });
        addView(v);
    }

    /**
     * Same effect as selectedByTag, comparing the label's CharSequence with text through equals;
     * every match is selected in turn, so the last one stays highlighted.
     */
    public void jumpByText(String text) {
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            ViewGroup v = (ViewGroup) getChildAt(i);
            MenuItem menuItem = (MenuItem) v.getTag();
            TextView tv = (TextView) v.findViewById(R.id.text);
            ImageView img = (ImageView) v.findViewById(R.id.img);
            if (tv.getText().equals(text)) {
                unselect();

                img.setImageResource(menuItem.getClickResource());
                tv.setTextColor(textSelectedColor);
                selectedViewGroup = v;
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).onSelect(menuItem, v);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A default Paint has stroke width 0, giving a hairline at y = 0. borderColor is read on
        // each draw, so setBorderColor shows on the next redraw.
        Paint p = new Paint();
        p.setColor(borderColor);
        canvas.drawLine(0, 0, canvas.getWidth(), 0, p);
    }
}
