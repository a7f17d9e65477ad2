// Stand-in for the Facebook SDK (sign-in), which is not served here: only the members the app calls.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

/**
 * Stand-in for a finished sign-in: the token and the permissions the user declined.
 */
public class LoginResult {

    private final AccessToken accessToken;
    private final Set<String> recentlyDeniedPermissions;

    public LoginResult(AccessToken accessToken, Set<String> recentlyDeniedPermissions) {
        this.accessToken = accessToken;
        this.recentlyDeniedPermissions = recentlyDeniedPermissions;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public Set<String> getRecentlyDeniedPermissions() {
        return recentlyDeniedPermissions;
    }
}
