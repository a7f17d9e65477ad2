// Stand-in for the Facebook SDK (sign-in), which is not served here: only the members the app calls.
package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK entry point (a sign-in service that is not served here).
 */
public class FacebookSdk {

    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
