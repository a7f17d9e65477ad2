// Stand-in for the ads SDK, which is not served here: only the members the app calls.
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request; it carries nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
