/*
 * Shows a message in a long Snackbar attached to the given view.
 */
package com.dorreza.urdutimes.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public class HSnackBar {

    public static void showMsg(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }
}
