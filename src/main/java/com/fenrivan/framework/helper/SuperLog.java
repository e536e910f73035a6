/*
 * Logs an error message prefixed with the class, method and line of the caller.
 */
package com.fenrivan.framework.helper;

import android.util.Log;

public class SuperLog {
    private static final String TAG = "SuperLog";

    public static void e(Object msg) {
        e(msg, 0);
    }

    /**
     * depth: how many callers above the logging line to name in the message.
     */
    public static void e(Object msg, int depth) {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // From Foo.bar, e("x") puts e(Object) at trace[1], so i = 2 names Foo.bar, while e("x", 0)
        // gives i = 1; the index is capped at the last frame.
        int i = Math.min(trace.length - 1, 1 + (trace.length > 1 && "e".equals(trace[1].getMethodName()) && trace[1].getClassName().equals(SuperLog.class.getName()) ? 1 : 0) + depth);
        StackTraceElement at = trace[i];
        Log.e(TAG, at.getClassName() + "." + at.getMethodName() + "(" + at.getLineNumber() + "): " + msg);
    }
}
