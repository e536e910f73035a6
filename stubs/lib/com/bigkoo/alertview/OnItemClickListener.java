// Stand-in for Android-AlertView's OnItemClickListener (the library is not served).
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** position: the button's index among destructive then other buttons, -1 for cancel. */
    void onItemClick(Object alertView, int position);
}
