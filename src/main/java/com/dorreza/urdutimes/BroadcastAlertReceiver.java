/*
 * Reacts to a broadcast by reading the alert JSON saved in preferences, not any intent extras, and
 * parsing it with Gson. When the saved meta's android version is anything other than 213, it
 * routes the alert in one of two ways. If an activity is visible, a BaseActivity gets an in-app
 * dialog and the alert notification is cleared. If no activity is visible, a system notification
 * is posted. Every alert notification uses one fixed ID, so a new one replaces the last and
 * cancelNotification removes it.
 */
package com.dorreza.urdutimes;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dorreza.urdutimes.activities.BaseActivity;
import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.models.Alert;
import com.dorreza.urdutimes.models.AppAlertResponse;
import com.dorreza.urdutimes.util.Preferences;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import java.util.Random;

import net.orange_box.storebox.StoreBox;

public class BroadcastAlertReceiver extends BroadcastReceiver {

    private static final String TAG = "BroadcastAlertReceiver";
    /**
     * Fixed ID shared by showNotification and cancelNotification, so both act on the same single
     * alert notification.
     */
    private static final int NOTIFICATION_ID=69;
    public static void cancelNotification(Context context) {
        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(NOTIFICATION_ID);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "onReceive");
        try {
            // Preferences is built from the Facebook SDK's application context rather than the
            // receiver's context argument. A null saved alert makes fromJson return null, so
            // getMeta throws and the catch below prints it.
            Preferences preferences= StoreBox.create(FacebookSdk.getApplicationContext(), Preferences.class);
            AppAlertResponse appAlertResponse = new Gson().fromJson(preferences.getAlert(), AppAlertResponse.class);
            if (appAlertResponse.getMeta().getAndroid_version()!=213) {
                Activity activity = UrduTimes.getVisibleActivity();
                if (activity != null) {
                    if (activity instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) activity;
                        baseActivity.showAlert(preferences.getAlert());
                    }
                    // Runs even when the visible activity is not a BaseActivity, so a posted alert
                    // notification is removed whenever any activity is on screen.
                    cancelNotification(context);
                } else {
                    showNotification(context, appAlertResponse.getAlertResponse().getAlert());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void showNotification(Context context,Alert alert) {
        Random random = new Random();
        int min=1;
        int max=100;
        // nextInt(100) gives 0..99, so m falls in 1..100. It is only the PendingIntent request
        // code; the notification ID stays fixed.
        int m = random.nextInt(max - min + 1) + min;

        Intent intent = new Intent(context, MainActivity.class);
        // These extras mark the launch of MainActivity as an alert, with the alert title carried
        // as the message.
        intent.putExtra("type", "alert");
        intent.putExtra("message", alert.getAlertTitle());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, m /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(alert.getAlertTitle())
                .setContentText(alert.getAlertText())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = notificationBuilder.build();
        // Assigns rather than ORs, so after this line the flags field holds only auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(NOTIFICATION_ID , notification);
    }
}
