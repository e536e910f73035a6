// Stand-in for the CA client's Helper (the CA client is not served): the application's name for
// the licence call, and a fresh random SM4 key.
package com.obrenor.raapi.implement;

import android.content.Context;

import java.security.SecureRandom;

public class Helper {
    public static String getAppName(Context context) {
        return context.getPackageName();
    }

    public static byte[] getsm4key() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }
}
