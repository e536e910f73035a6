/*
 * Callbacks for resume, pause and destroy, in the shape of an Android lifecycle.
 */
package com.fenrivan.framework.iface;

public interface LifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
