/*
 * Callback given the selected MenuItem and the container view that shows it.
 */
package com.galvedor.bottommenu;

import android.view.ViewGroup;

public interface BottomMenuListener {
    public void onSelect(MenuItem menuItem, ViewGroup v);
}
