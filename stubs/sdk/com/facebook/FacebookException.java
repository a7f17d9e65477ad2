package com.facebook;

/**
 * Stand-in for the SDK's error type.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
