/*
 * Declares a one-method callback that receives a single string argument.
 */
package com.galvedor.libs.listener;

public interface TabViewListener {

    void onSelect(String s);
}
