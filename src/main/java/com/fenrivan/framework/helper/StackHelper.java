/*
 * Logs a throwable's full stack trace at error level, tagged StackHelper.
 */
package com.fenrivan.framework.helper;

import android.util.Log;

public class StackHelper {
    public static void printStack(Throwable e) {
        Log.e("StackHelper", Log.getStackTraceString(e));
    }
}
