/*
 * Handles incoming Firebase data messages while the notification preference is on, choosing a path
 * from the push_type field inside the JSON string under the params key. News and video pushes post
 * a notification that opens MainActivity with the item's nid, and a missing params or push_type
 * posts a plain text notification. An alert push asks the server for the current alert and, on a
 * 200 reply, saves it to preferences and sends a broadcast. Each send method builds a one-shot
 * PendingIntent and passes it to showNotification with a random number used as both request code
 * and notification ID.
 */
package com.dorreza.urdutimes;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.api.ApiParameter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.models.AppAlertResponse;
import com.dorreza.urdutimes.models.User;
import com.dorreza.urdutimes.util.Preferences;
import com.dorreza.urdutimes.util.PrettyPrintingMap;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Random;

import net.orange_box.storebox.StoreBox;

public class MyFcmListenerService extends FirebaseMessagingService {

    private static final String TAG = "MyFcmListenerService";
    /**
     * Bounds for the random ID. Here max - min + 1 equals Integer.MAX_VALUE, so the sum does not
     * overflow and m spans 1..Integer.MAX_VALUE.
     */
    private int min=1;
    private int max=Integer.MAX_VALUE;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            String from = remoteMessage.getFrom();
            Map<String, String> data = remoteMessage.getData();
            Log.e(TAG, "notificationBody: " + new PrettyPrintingMap(data));

            Preferences preferences= StoreBox.create(getApplicationContext(), Preferences.class);
            // With notifications off the message is dropped entirely, including alert pushes that
            // would otherwise refresh the stored alert.
            if(preferences.isNotificationON()) {
                String notificationBody = data.get("message");
                String params = data.get("params");
                Log.e(TAG, "From: " + from);
                Log.e(TAG, "Message: " + notificationBody);
                JsonParser parser = new JsonParser();
                // params is parsed again for each lookup. For example,
                // {"push_type":"news","nid":"42"} yields news, while a null params or one without
                // push_type yields null. Params that are not a JSON object throw and reach the
                // outer catch.
                String push_type = params == null || !parser.parse(params).getAsJsonObject().has("push_type") ? null : parser.parse(params).getAsJsonObject().get("push_type").getAsString();

                if(push_type!=null) {
                    Log.e(TAG, "push_type: " + push_type);
                    // A push_type other than news, video or alert matches no case, and nothing is
                    // shown.
                    switch (push_type){
                        case "news":
                            // A news or video push without nid makes get return null and
                            // getAsString throw, which the outer catch handles.
                            String nid = parser.parse(params).getAsJsonObject().get("nid").getAsString();
                            Log.e(TAG, "nid: " + nid);
                            sendNewsNotification(notificationBody, nid);
                            break;
                        case "video":
                            String videoNid = parser.parse(params).getAsJsonObject().get("nid").getAsString();
                            Log.e(TAG, "nid: " + videoNid);
                            sendVideoNotification(notificationBody, videoNid);
                            break;
                        case "alert":
                            // With no saved user, uid stays the empty string and is still sent.
                            User user = new Gson().fromJson(preferences.getUser(), User.class);
                            String uid = "";
                            if (user != null) {
                                uid = user.getUid();
                            }
                            // The Firebase instance ID is sent together with the uid as the
                            // request parameters.
                            String uniqueID = FirebaseInstanceId.getInstance().getId();
                            RestClient.postRequest("app_notifications", getApplicationContext(), "http://api.newsportal.example/api/v1/?action=app_notifications", ApiParameter.getAppNotificationParams(uid, uniqueID), new RestCallBack() {
                                @Override
                                public void onStart(String action) {

                                }

                                @Override
                                public void onComplete(String result, String action, Exception e) {
                                    if (e == null) {
                                        if (result != null) {
                                            RestClient.LogResponse(TAG, result);
                                            AppAlertResponse appAlertResponse = new Gson().fromJson(result, AppAlertResponse.class);
                                            // Only a 200 meta code stores the reply and broadcasts
                                            // it. A failed request, a null result or any other
                                            // code leaves the stored alert untouched. The
                                            // broadcast action is the package name plus .ALERT,
                                            // and the full JSON goes along as alertData.
                                            if (appAlertResponse.getMeta().getCode() == 200) {
                                                preferences.setAlert(result);
                                                Intent intent = new Intent(getPackageName() + ".ALERT");
                                                intent.putExtra("alertData", result);
                                                intent.putExtra("action", action);
                                                sendBroadcast(intent);
                                            }
                                        }
                                    }
                                }
                            });
                            break;
                    }
                }else{
                    sendTextNotification(notificationBody);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private void sendNewsNotification(String message,String nid) {
        Random random = new Random();
        // For example, a draw of 0 gives m = 1. The same m is the request code here and the
        // notification ID in showNotification, so distinct draws give separate PendingIntents and
        // notifications instead of replacing one.
        int m = random.nextInt(max - min + 1) + min;
        Log.e(TAG, "sendNewsNotification m: " + m);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("nid",nid);
        intent.putExtra("message",message);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task before these
        // extras are delivered.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, m /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        showNotification(pendingIntent,m,message);
    }
    private void sendVideoNotification(String message,String nid) {
        Random random = new Random();
        int m = random.nextInt(max - min + 1) + min;

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("nid",nid);
        // The type extra separates video launches from news launches; both carry nid and message.
        intent.putExtra("type","video");
        intent.putExtra("message",message);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, m /* Request code */, intent,PendingIntent.FLAG_ONE_SHOT);
        showNotification(pendingIntent,m,message);
    }
    private void sendTextNotification(String message) {
        Random random = new Random();
        int m = random.nextInt(max - min + 1) + min;
        Intent intent = new Intent(this, MainActivity.class);
        // Plain pushes carry only the message, so MainActivity receives no nid or type.
        intent.putExtra("message",message);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, m /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);
        showNotification(pendingIntent,m,message);
    }
    private void showNotification(PendingIntent pendingIntent,int m,String message){
        Log.e(TAG, "notificationID: " + m);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The title is always the app name and the push message is the body. The alert
        // notification differs: it uses the alert's own title.
        int color = ContextCompat.getColor(this, R.color.colorAccent);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setColor(color)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = notificationBuilder.build();
        notificationManager.notify(m /* ID of notification */, notification);
    }
}
