// Stand-in for the Facebook SDK (sign-in), which is not served here: only the members the app calls.
package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for a sign-in token. It keeps the profile of the account that signed in, which the
 * Graph /me request of this stand-in answers with.
 */
public class AccessToken {

    final JSONObject profile;

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }
}
