// Stand-in for the Baidu map SDK's initializer (the SDK is not served). There is no key to check
// and no engine to start, so it does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context applicationContext) {
    }
}
