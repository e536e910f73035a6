package com.fenrivan.framework.activity;

import android.util.Log;

/**
 * Uncaught exception handler the activities install: it hands the crash text to LogError, then to
 * the handler that was there before.
 */
public class CrashHandle implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler previous;

    void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        previous = current instanceof CrashHandle ? ((CrashHandle) current).previous : current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            LogError("thread " + t.getName() + ": " + Log.getStackTraceString(e));
        } finally {
            if (previous != null)
                previous.uncaughtException(t, e);
        }
    }

    protected void LogError(String errMsg) {
        Log.e("CrashHandle", errMsg);
    }
}
