// Stand-in for the Facebook SDK (sign-in), which is not served here: only the members the app calls.
package com.facebook;

/**
 * Stand-in for the SDK's error type.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
