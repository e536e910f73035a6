/*
 * Callbacks for selecting a menu entry by name or data, and unselecting it.
 */
package com.galvedor.beiliang.view;

import java.util.Map;

interface OnMenuSelect {
    void onSelect(String name);

    void onSelect(Map<String, String> data);

    void onUnSelect(String name);
}
