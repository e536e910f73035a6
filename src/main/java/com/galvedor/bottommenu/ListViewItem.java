/*
 * Describes one settings row: icon resource, title with its size and colour, optional right-hand
 * text or arrow, and a click listener. SettingListView reads the getters to build the row and
 * calls getTypeView for the right-hand widget, so overriding getTypeView is how a subclass puts
 * its own widget there.
 */
package com.galvedor.bottommenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * SettingListView 的一行：图标、标题，右侧显示文字或箭头。子类按 type 提供别的右侧控件。
 */
public class ListViewItem {
    /**
     * USERTYPE starts equal to POINTER, both 0. Within this class, type is stored and returned but
     * never read to choose anything.
     */
    public static int POINTER = 0;
    public static int USERTYPE = POINTER;

    private int type = POINTER;
    private int resource;
    private String title;
    private String text;
    /**
     * Title size in sp, since SettingListView applies it with COMPLEX_UNIT_SP. The colour is ARGB
     * and defaults to an opaque dark grey.
     */
    private int textSize = 17;
    private int textColor = 0xff333333;
    private boolean showPointer;
    private View.OnClickListener clickListener;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setShowPointer(boolean showPointer) {
        this.showPointer = showPointer;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 右侧控件：有文字时显示文字，否则按 showPointer 显示箭头，都没有时返回 null。
     */
    public View getTypeView(Context context) {
        // Text takes priority over the arrow. With text "v1.5" and showPointer true, the row shows
        // "v1.5" at 14sp. With no text and showPointer true, it shows "›" at 22sp.
        if (text == null && !showPointer) {
            return null;
        }
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(0xff999999);
        tv.setText(text != null ? text : "›");
        tv.setTextSize(text != null ? 14 : 22);
        return tv;
    }
}
