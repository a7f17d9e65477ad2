/*
 * Callback pair for a request, tagged by its action string.
 */
package com.dorreza.urdutimes.api;

public interface RestCallBack {
    void onStart(String action);

    void onComplete(String json, String action, Exception e);

}
