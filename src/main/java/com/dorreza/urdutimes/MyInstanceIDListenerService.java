/*
 * Responds to a Firebase token refresh by posting the new token and the saved user's uid to the
 * server's update_device_token action. It then stores the token in preferences as the FCM ID. The
 * server reply is only logged, and the token is saved whatever the post's outcome.
 */
package com.dorreza.urdutimes;

import android.util.Log;

import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.models.User;
import com.dorreza.urdutimes.util.Preferences;
import com.dorreza.urdutimes.util.PrettyPrintingMap;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    private static final String TAG = "MyInstanceID";
    Preferences preferences;

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e(TAG, "Refreshed token: " + refreshedToken);

        // Send the Instance ID token to the app server.
        sendRegistrationToServer(refreshedToken);
        // Runs after the post is queued, regardless of its result. The preferences field is also
        // assigned inside sendRegistrationToServer.
        preferences= StoreBox.create(this,Preferences.class);
        preferences.setFcmID(refreshedToken);
    }
    private void sendRegistrationToServer(String token) {
        String uid="";
        preferences= StoreBox.create(this,Preferences.class);
        // A missing saved user, or one Gson parses to null, leaves uid as the empty string, so an
        // install with no logged-in user still registers its token.
        if(preferences.getUser()!=null) {
            User user=new Gson().fromJson(preferences.getUser(),User.class);
            if(user!=null) {
                 uid=user.getUid();
            }
        }
        Map<String,String> params = new HashMap<>();
        params.put("android_token",token);
        params.put("uid",uid);
        Log.e("fcm", "update_device_token "+new PrettyPrintingMap(params).toString());
        RestClient.postRequest("update_device_token", getApplicationContext(), "https://api.newsportal.example/api/v1/?action=update_device_token", params, new RestCallBack() {
            @Override
            public void onStart(String action) {

            }
            @Override
            public void onComplete(String result, String action, Exception e) {
                    Log.e(TAG, "response: " + result);
            }
        });
    }
}
