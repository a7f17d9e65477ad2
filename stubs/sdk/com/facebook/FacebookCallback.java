// Stand-in for the Facebook SDK (sign-in), which is not served here: only the members the app calls.
package com.facebook;

/**
 * Stand-in for the SDK's result callback.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
