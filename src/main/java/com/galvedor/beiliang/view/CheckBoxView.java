/*
 * A plain CheckBox subclass with only the code-only constructor, so it cannot be inflated from
 * XML.
 */
package com.galvedor.beiliang.view;

import android.content.Context;
import android.widget.CheckBox;

/**
 * 设置列表中开关类型（BOOLEAN）行的开关。
 */
public class CheckBoxView extends CheckBox {

    public CheckBoxView(Context context) {
        super(context);
    }
}
