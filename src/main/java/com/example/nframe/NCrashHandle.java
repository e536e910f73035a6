/*
 * Crash handler for these activities whose LogError override discards every error message.
 */
package com.example.nframe;

import com.fenrivan.framework.activity.CrashHandle;

public class NCrashHandle extends CrashHandle {
    @Override
    protected void LogError(String errMsg) {
    }
}
