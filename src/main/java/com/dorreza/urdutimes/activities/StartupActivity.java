/*
 * Launch screen with no layout that sends the current device push token to the server and
 * immediately routes onward. It goes to AboutActivity on the first run and to MainActivity
 * otherwise, finishing itself either way. The token request has its own callback that only logs
 * the reply, so its outcome does not change which screen opens.
 */
package com.dorreza.urdutimes.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.models.User;
import com.dorreza.urdutimes.util.Preferences;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

public class StartupActivity extends BaseActivity {
    private static final String TAG = "StartupActivity";
    private Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("MyInstanceID", "Old token: " + refreshedToken);

        // Sent on every launch, whether or not a user is signed in; without a stored user the uid
        // goes out empty.
        sendRegistrationToServer(refreshedToken);

        Preferences preferences = StoreBox.create(this, Preferences.class);
        // isFirstRun alone picks the next screen.
        if (preferences.isFirstRun()) {
            Intent i = new Intent(this, AboutActivity.class);

            startActivity(i);
            // finish after startActivity removes this screen from the back stack, so Back does not
            // return to it.
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);

            startActivity(intent);
            finish();
        }

    }

    /**
     * Builds android_token and uid parameters the same way as the sign-in screen does after a
     * successful login, with uid read from the stored user JSON and left empty when none parses.
     */
    private void sendRegistrationToServer(String token) {
        //Send device token to server.

        Preferences preferences = StoreBox.create(this, Preferences.class);
        String uid = "";
        if (preferences.getUser() != null) {
            User user = new Gson().fromJson(preferences.getUser(), User.class);

            if (user != null) {
                uid = user.getUid();
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("android_token", token);
        params.put("uid", uid);

        // The application context outlives this activity, which finishes as soon as onCreate has
        // started the next screen.
        RestClient.postRequest("update_device_token",
                getApplicationContext(),
                "https://www.newsportal.example/api/v1/?action=update_device_token",
                params,
                new RestCallBack() {
                    @Override
                    public void onStart(String action) {

                    }

                    @Override
                    public void onComplete(String response, String action, Exception err) {
                        Log.e("MyInstanceID", "response: " + response);
                    }
                });

    }

}
