/*
 * Application subclass that only logs a startup line before the framework's own onCreate runs.
 */
package com.galvedor.base;

import android.app.Application;
import android.util.Log;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        Log.i("application start", "application starting...");
        super.onCreate();
    }
}
