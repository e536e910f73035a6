/*
 * Value holder for one menu entry: label, icons for the normal and selected states, and the click
 * listener. It contains no logic.
 */
package com.galvedor.bottommenu;

import android.view.View;

/**
 * 菜单项：文字、未选中图标、选中图标和点击监听。
 */
public class MenuItem {
    private String text;
    /**
     * resouce is the unselected icon id and clickResource is the selected one. The accessors keep
     * the resouce spelling.
     */
    private int resouce;
    private int clickResource;
    private View.OnClickListener onClickListener;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getResouce() {
        return resouce;
    }

    public void setResouce(int resouce) {
        this.resouce = resouce;
    }

    public int getClickResource() {
        return clickResource;
    }

    public void setClickResource(int clickResource) {
        this.clickResource = clickResource;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
