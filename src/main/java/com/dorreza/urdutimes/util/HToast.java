/*
 * Shows a message as a long Toast from the given Context.
 */
package com.dorreza.urdutimes.util;

import android.content.Context;
import android.widget.Toast;

public class HToast {

    public static void showMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
