// Stand-in for Firebase (push messaging), which is not served here: only the members the app calls.
package com.google.firebase.messaging;

import java.util.Map;

/**
 * Stand-in for a Firebase push message: the sender and its data payload.
 */
public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
