// Stand-in for the ads SDK, which is not served here: only the members the app calls.
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner sizes; the height is in dp.
 */
public class AdSize {

    public static final AdSize BANNER = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
