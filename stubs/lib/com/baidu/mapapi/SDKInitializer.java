// Stand-in for the Baidu map SDK's initializer (the SDK is not served). There is no key or engine
// to start: it only keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context applicationContext) {
        context = applicationContext;
    }
}
