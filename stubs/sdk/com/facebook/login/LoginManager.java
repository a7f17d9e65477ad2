// Stand-in for the Facebook SDK (sign-in), which is not served here: only the members the app calls.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the SDK's login manager. logInWithReadPermissions starts the sign-in screen
 * (ACTION_LOGIN) for a result; that screen answers with the account: EXTRA_PROFILE (JSON with id,
 * name, email, picture) and EXTRA_DENIED (the permissions the user declined).
 */
public class LoginManager {

    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_PROFILE = "profile";
    public static final String EXTRA_DENIED = "denied";

    private static final LoginManager instance = new LoginManager();

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new WeakHashMap<>();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        // The SDK starts its own login activity here, but this stub only starts whatever activity
        // answers ACTION_LOGIN.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public boolean onActivityResult(CallbackManager callbackManager, int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        if (requestCode != REQUEST_CODE || callback == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancel();
            return true;
        }
        try {
            JSONObject profile = new JSONObject(data.getStringExtra(EXTRA_PROFILE));
            Set<String> denied = new HashSet<>();
            if (data.getStringArrayListExtra(EXTRA_DENIED) != null) {
                denied.addAll(data.getStringArrayListExtra(EXTRA_DENIED));
            }
            if (denied.contains("email")) {
                profile.remove("email");
            }
            // On success the SDK also makes this token the current access token, but this stub
            // keeps no token and only passes it to the callback.
            callback.onSuccess(new LoginResult(new AccessToken(profile), denied));
        } catch (JSONException | NullPointerException e) {
            callback.onError(new FacebookException("no account in the sign-in result"));
        }
        return true;
    }
}
