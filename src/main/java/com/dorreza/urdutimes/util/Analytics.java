// Stand-in for the analytics service, which is not served here.
package com.dorreza.urdutimes.util;

import android.content.Context;
import android.util.Log;

/**
 * Events and screen views are written to the log.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void addEvent(Context context, String category, String action, String label) {
        Log.i(TAG, "event: " + category + " / " + action + " / " + label);
    }

    public static void screenView(Context context, String screenName) {
        Log.i(TAG, "screen: " + screenName);
    }
}
