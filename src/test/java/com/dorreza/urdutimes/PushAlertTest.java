/*
 * Robolectric tests of push and alert handling. push() feeds a data message to a fresh
 * MyFcmListenerService, after which the tests inspect the notifications posted, the screen opened
 * by launching MainActivity with a notification's saved intent, the requests sent, and ALERT
 * broadcasts. Alert JSON stored through preferences is shown as a dialog when the ALERT broadcast
 * reaches a visible MainActivity; a shown alert is taken out of preferences, and its OK button
 * either just closes or opens navigate_url. The token tests check that StartupActivity and
 * MyInstanceIDListenerService post the FCM token with the stored uid.
 */
package com.dorreza.urdutimes;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.activities.StartupActivity;
import com.dorreza.urdutimes.fragments.HistoryFragment;
import com.dorreza.urdutimes.fragments.SectionsFragment;
import com.dorreza.urdutimes.fragments.VideoDetailFragment;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushAlertTest extends AppTestCase {

    /**
     * The broadcast action for alerts: the push handler sends it, and broadcastAlert sends it
     * directly.
     */
    private static final String ALERT = "com.dorreza.urdutimes.ALERT";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String token() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    private static void push(String params) {
        // Every message carries the text Breaking and the given params, which may be null; each
        // call builds and creates a new service instance.
        Map<String, String> data = new HashMap<>();
        data.put("message", "Breaking");
        data.put("params", params);
        Robolectric.buildService(MyFcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage("server", data));
        idle();
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    /** Taps the only notification: opens the screen its intent names. */
    private static MainActivity tapNotification() {
        // Fails unless exactly one notification was posted. The saved intent of its content
        // PendingIntent must name MainActivity, and it is started with that intent, as a tap
        // would.
        assertEquals(1, notifications().size());
        Intent intent = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    private static Dialog shownDialog() {
        // Returns the latest dialog shown, or null if none was shown or it has since been closed,
        // so a dismissed dialog reads as null.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        Dialog dialog = shown.isEmpty() ? null : shown.get(shown.size() - 1);
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static List<String> dialogTexts() {
        // Throws a NullPointerException when no dialog is showing, so use it only where one is
        // expected.
        return visibleTexts(shownDialog().getWindow().getDecorView());
    }

    private static void broadcastAlert(int version, boolean display, boolean navigate, String alert) {
        // Single quotes keep the JSON readable and are turned into double quotes before storing,
        // so the alert fields passed in must not contain an apostrophe. For 214, true, false and
        // 'alert_text':'Only text', the stored JSON holds "android_version":214,
        // "display_alert":true, "will_navigate":false and "alert":{"alert_text":"Only text"}.
        preferences().setAlert(("{'action':'app_notifications','meta':{'code':200,'android_version':" + version
                + "},'response':{'display_alert':" + display + ",'will_navigate':" + navigate
                + ",'navigate_url':'https://www.example.com/news','alert':{" + alert + "}}}").replace('\'', '"'));
        // Sent after storing, so the receiver finds the alert already in preferences.
        app().sendBroadcast(new Intent(ALERT));
        idle();
    }

    @Test
    public void laterLaunchPostsTokenWithStoredUidAndOpensMain() {
        preferences().setFirstRun(false);
        for (String uid : Arrays.asList("", "1")) {
            if (!uid.isEmpty()) {
                signIn();
            }
            StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
            idle();
            Intent next = shadowOf(startup).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(startup.isFinishing());
            Map<String, String> form = sent("update_device_token").get(uid.isEmpty() ? 0 : 1);
            assertEquals(token(), form.get("android_token"));
            assertEquals(uid, form.get("uid"));
        }
    }

    @Test
    public void newsPushNotificationOpensThatNews() {
        push("{\"push_type\":\"news\",\"nid\":\"150\"}");
        assertEquals("Breaking", shadowOf(notifications().get(0)).getContentText().toString());
        MainActivity main = tapNotification();
        assertTrue(shownFragment(main) instanceof HistoryFragment);
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("Budget approved"));
    }

    @Test
    public void eachNewsPushKeepsItsOwnNotificationAndNews() {
        for (int i = 0; i < 40; i++) {
            push("{\"push_type\":\"news\",\"nid\":\"" + i + "\"}");
        }
        // Collecting the nid extras in a set reaches 40 only if the 40 notifications hold 40
        // different nid values, so no later push's intent overwrote an earlier one's.
        Set<String> nids = new HashSet<>();
        for (Notification notification : notifications()) {
            nids.add(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("nid"));
        }
        assertEquals(40, nids.size());
    }

    @Test
    public void pushWithoutTypeOrParamsShowsItsText() {
        push(null);
        push("{\"nid\":\"150\"}");
        assertEquals(2, notifications().size());
    }

    @Test
    public void videoPushNotificationOpensThatVideo() {
        push("{\"push_type\":\"video\",\"nid\":\"500\"}");
        MainActivity main = tapNotification();
        assertTrue(shownFragment(main) instanceof VideoDetailFragment);
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("Budget explained"));
    }

    @Test
    public void pushesDoNothingWhenNotificationsAreOff() {
        preferences().setNotificationON(false);
        push("{\"push_type\":\"news\",\"nid\":\"150\"}");
        push("{\"push_type\":\"alert\"}");
        assertEquals(0, notifications().size());
        assertEquals(0, sent("app_notifications").size());
        assertEquals(0, shadowOf(app()).getBroadcastIntents().size());
    }

    @Test
    public void tokenRefreshPostsAndStoresToken() {
        signIn();
        Robolectric.buildService(MyInstanceIDListenerService.class).create().get().onTokenRefresh();
        idle();
        Map<String, String> form = sent("update_device_token").get(0);
        assertEquals(token(), form.get("android_token"));
        assertEquals("1", form.get("uid"));
        assertTrue(urls("update_device_token").get(0).startsWith("https://"));
        assertEquals(token(), PreferenceManager.getDefaultSharedPreferences(app()).getString("fcm_id", null));
    }

    @Test
    public void alertPushShowsAlertOnVisibleScreen() {
        signIn();
        MainActivity main = startMain();
        push("{\"push_type\":\"alert\"}");
        Map<String, String> form = sent("app_notifications").get(0);
        assertEquals("1", form.get("uid"));
        assertEquals(FirebaseInstanceId.getInstance().getId(), form.get("device_id"));
        Intent broadcast = shadowOf(app()).getBroadcastIntents().get(0);
        assertEquals(ALERT, broadcast.getAction());
        assertEquals("app_notifications", broadcast.getStringExtra("action"));
        // The alert has an image, so its text is hidden.
        assertEquals(Arrays.asList("Welcome", "OK"), dialogTexts());
        assertNull(preferences().getAlert());
        assertEquals(0, notifications().size());
        // Clearing earlier starts means any activity found after OK came from the button. None
        // does, so a non-navigating alert's OK only closes the dialog.
        shadowOf(main).clearNextStartedActivities();
        shownDialog().findViewById(R.id.button_ok).performClick();
        assertNull(shownDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void alertWithNoScreenNotifiesAndTappingShowsIt() {
        push("{\"push_type\":\"alert\"}");
        assertEquals("", sent("app_notifications").get(0).get("uid"));
        assertNotNull(preferences().getAlert());
        assertNull(shownDialog());
        Notification notification = notifications().get(0);
        assertEquals("Welcome", shadowOf(notification).getContentTitle().toString());
        assertEquals("Read the budget coverage today.", shadowOf(notification).getContentText().toString());
        MainActivity main = tapNotification();
        assertTrue(shownFragment(main) instanceof SectionsFragment);
        assertEquals(Arrays.asList("Welcome", "OK"), dialogTexts());
        assertNull(preferences().getAlert());
    }

    @Test
    public void alertDialogFollowsTheStoredAlert() {
        MainActivity main = startMain();
        // An alert with android_version 213 shows nothing; one with display_alert false also shows
        // nothing and stays stored.
        broadcastAlert(213, true, false, "'alert_title':'Old','ok_button':'OK'");
        assertNull(shownDialog());
        broadcastAlert(214, false, false, "'alert_title':'Hidden','ok_button':'OK'");
        assertNull(shownDialog());
        assertNotNull(preferences().getAlert());
        // Without a title or button only the text is shown, and showing it removes the stored
        // alert.
        broadcastAlert(214, true, false, "'alert_text':'Only text'");
        assertEquals(Collections.singletonList("Only text"), dialogTexts());
        assertNull(preferences().getAlert());
        shownDialog().dismiss();
        // With will_navigate true, OK starts an ACTION_VIEW intent for navigate_url, and these
        // broadcasts posted no notification.
        broadcastAlert(214, true, true, "'alert_title':'Update','ok_button':'Open'");
        assertEquals(Arrays.asList("Update", "Open"), dialogTexts());
        shownDialog().findViewById(R.id.button_ok).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.com/news", view.getDataString());
        assertEquals(0, notifications().size());
    }
}
