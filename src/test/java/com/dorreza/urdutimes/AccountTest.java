/*
 * Drives the account screens end to end under Robolectric. Each test builds real activities, types
 * into their fields through fill, taps buttons, and then checks three things: what the app stored
 * in Preferences, which activity it started, and which form fields it posted, as recorded by sent
 * and urls from the base class. Results between activities are passed back by hand with
 * receiveResult. idle must run after each tap so the server's replies are handled before any
 * assertion.
 */
package com.dorreza.urdutimes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorreza.urdutimes.activities.AboutActivity;
import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.activities.RegisterActivity;
import com.dorreza.urdutimes.activities.SignupActivity;
import com.dorreza.urdutimes.activities.StartupActivity;
import com.dorreza.urdutimes.fragments.FeedbackFragment;
import com.dorreza.urdutimes.fragments.PasswordFragment;
import com.dorreza.urdutimes.fragments.SectionsFragment;
import com.dorreza.urdutimes.fragments.SettingsFragment;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

    /**
     * Relies on the first-run flag starting true. Startup must route to About, whose continue
     * button clears the flag and moves on to Main; a second startup, with the flag now false, goes
     * straight to Main.
     */
    @Test
    public void firstRunShowsAboutOnceThenMain() {
        // The inner call runs Startup through setup, and next checks that it launched About and
        // returns that intent, which then builds About itself.
        Activity about = Robolectric.buildActivity(AboutActivity.class,
                next(Robolectric.buildActivity(StartupActivity.class).setup().get(), AboutActivity.class)).setup().get();
        assertTrue(visibleTexts(about.getWindow().getDecorView()).contains("Version 1.0"));
        about.findViewById(R.id.button_continue).performClick();
        assertFalse(preferences().isFirstRun());
        assertTrue(about.isFinishing());
        next(about, MainActivity.class);
        next(Robolectric.buildActivity(StartupActivity.class).setup().get(), MainActivity.class);
    }

    /**
     * The test takes the sign-in request that Main started, runs Signup on that intent, and hands
     * RESULT_OK back to Main by hand, because the two activities are built separately.
     */
    @Test
    public void signInFromTheDrawer() {
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.signupHeading);
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, request.intent).setup().get();
        login(signup, "demo@example.com", "demo123");
        assertEquals("1", user().get("uid"));
        assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());
        assertTrue(signup.isFinishing());
        // After login the app also posts the device token; its uid must match the stored user's,
        // and the token value is checked by prefix only.
        Map<String, String> token = sent("update_device_token").get(0);
        assertEquals("1", token.get("uid"));
        assertTrue(token.get("android_token").startsWith("fcm-"));
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        // Runs the looper so Main has handled the result before its static userMain and its last
        // drawer entry, now the log-out heading, are checked.
        idle();
        assertEquals("1", MainActivity.userMain.getUid());
        assertEquals(main.getString(R.string.logoutHeading), lastDrawerEntry(main));
    }

    /**
     * An empty password is caught on the device with a message and no request. A wrong password
     * does reach the server once and ends with a toast, no stored user, and Signup still open.
     */
    @Test
    public void signInRefusesEmptyFieldsAndWrongPassword() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        login(signup, "demo@example.com", "");
        assertTrue(visibleTexts(signup.getWindow().getDecorView()).contains("Please fill all fields."));
        assertTrue(sent("login").isEmpty());
        login(signup, "demo@example.com", "wrong");
        assertEquals(1, sent("login").size());
        assertEquals("Wrong email or password.", ShadowToast.getTextOfLatestToast());
        assertNull(preferences().getUser());
        assertFalse(signup.isFinishing());
    }

    /**
     * The denied list is empty, so every permission counts as granted; the profile fields from the
     * faked login result must reach the fb_login form unchanged, and the name must be stored.
     */
    @Test
    public void facebookSignIn() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        facebook(signup, new ArrayList<String>());
        Map<String, String> fb = sent("fb_login").get(0);
        assertEquals("new@example.com", fb.get("email"));
        assertEquals("New Person", fb.get("name"));
        assertEquals("http://img.example/p.png", fb.get("picture"));
        assertEquals("77", fb.get("fb_id"));
        assertEquals("New Person", user().get("name"));
        assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());
    }

    /**
     * Denying the email permission must stop the flow before any request: a toast asks for it,
     * nothing goes to fb_login, and no user is stored.
     */
    @Test
    public void facebookSignInWithoutEmailIsRefused() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        facebook(signup, new ArrayList<>(Arrays.asList("email")));
        assertEquals("Please give email permission", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("fb_login").isEmpty());
        assertNull(preferences().getUser());
    }

    /**
     * Register is started for a result from Signup. Once registration succeeds, feeding RESULT_OK
     * back to Signup must make Signup finish with RESULT_OK as well, so both screens close.
     */
    @Test
    public void registerClosesSignupToo() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        signup.findViewById(R.id.register_button).performClick();
        IntentForResult request = shadowOf(signup).getNextStartedActivityForResult();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, request.intent).setup().get();
        register(register, "", "a@example.com", "pw", "pw");
        assertTrue(visibleTexts(register.getWindow().getDecorView()).contains("Please fill all fields."));
        // The next attempt shows another snackbar, so this one must be gone first, or the mismatch
        // message may never appear.
        waitOutSnackbar(register.getWindow().getDecorView(), "Please fill all fields.");
        register(register, "Ann", "a@example.com", "pw", "px");
        assertTrue(visibleTexts(register.getWindow().getDecorView()).contains("Passwords do not match."));
        // Both refusals happen on the device, so no register request has gone out yet.
        assertTrue(sent("register").isEmpty());
        register(register, "Ann", "a@example.com", "pw", "pw");
        assertEquals("Ann", sent("register").get(0).get("name"));
        assertEquals("5", user().get("uid"));
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(register.isFinishing());
        // The uid stored from the register reply must also reach the token update.
        assertEquals("5", sent("update_device_token").get(0).get("uid"));
        // the password and the device token go over https only
        assertTrue(urls("register").get(0).startsWith("https://"));
        assertTrue(urls("update_device_token").get(0).startsWith("https://"));
        shadowOf(signup).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());
        assertTrue(signup.isFinishing());
    }

    /**
     * signIn stores a user before Main starts, so the drawer offers log out. Tapping it must clear
     * both the stored user and the static userMain, and turn the last entry back into sign up.
     */
    @Test
    public void signOutFromTheDrawer() {
        signIn();
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.logoutHeading);
        assertNull(preferences().getUser());
        assertNull(MainActivity.userMain);
        assertEquals(main.getString(R.string.signupHeading), lastDrawerEntry(main));
    }

    /**
     * Sharing goes through a chooser, so the share intent is read from the chooser's EXTRA_INTENT,
     * and its text must equal the share_text resource.
     */
    @Test
    public void tellAFriendSharesTheAppText() {
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.doston_ko_bta);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Empty fields and mismatched new passwords are refused on the device. The first request is
     * the wrong old password, which the server rejects, so the successful change is the second
     * request, hence get(1).
     */
    @Test
    public void changePassword() {
        signIn();
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.profile);
        View form = shownFragment(main).getView();
        assertTrue(shownFragment(main) instanceof PasswordFragment);
        password(form, "demo123", "", "");
        assertEquals("Please fill all fields.", ShadowToast.getTextOfLatestToast());
        password(form, "demo123", "new1", "new2");
        assertEquals("Passwords do not match.", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("change_password").isEmpty());
        password(form, "bad", "new1", "new1");
        assertEquals("Old password is wrong", ShadowToast.getTextOfLatestToast());
        password(form, "demo123", "new1", "new1");
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        Map<String, String> change = sent("change_password").get(1);
        assertEquals("1", change.get("uid"));
        assertEquals("demo@example.com", change.get("email"));
        assertEquals("demo123", change.get("old_password"));
        assertEquals("new1", change.get("new_password"));

        // With the server stopped, the request fails and the app must show its server_unavailable
        // string.
        server.stop();
        password(form, "new1", "new2", "new2");
        assertEquals(main.getString(R.string.server_unavailable), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks that settings persist. The second radio button stores unit 1, and the switch turns
     * notifications off and posts update_settings with notification 0; a fresh Main then shows
     * both controls restored.
     */
    @Test
    public void settingsKeepUnitAndNotificationsAndOpenAbout() {
        signIn();
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.tarjeehat);
        View view = shownFragment(main).getView();
        assertTrue(shownFragment(main) instanceof SettingsFragment);
        assertTrue(visibleTexts(view).contains("Version 1.0"));
        view.findViewById(R.id.radioButton2).performClick();
        view.findViewById(R.id.switch1).performClick();
        idle();
        assertEquals(1, preferences().getTemperatureUnit());
        assertFalse(preferences().isNotificationON());
        assertEquals("0", sent("update_settings").get(0).get("notification"));
        assertEquals("1", sent("update_settings").get(0).get("uid"));

        // About, when opened from settings, must only close: it leaves the first-run flag true,
        // starts nothing, and settings stays on show.
        view.findViewById(R.id.textView6).performClick();
        Activity about = Robolectric.buildActivity(AboutActivity.class, next(main, AboutActivity.class)).setup().get();
        shadowOf(main).clearNextStartedActivities();
        about.findViewById(R.id.button_continue).performClick();
        assertTrue(about.isFinishing());
        assertTrue(preferences().isFirstRun());
        assertNull(shadowOf(about).getNextStartedActivity());
        assertTrue(shownFragment(main) instanceof SettingsFragment);

        main = startMain();
        tapDrawerItem(main, R.string.tarjeehat);
        view = shownFragment(main).getView();
        assertTrue(((RadioButton) view.findViewById(R.id.radioButton2)).isChecked());
        assertFalse(((SwitchCompat) view.findViewById(R.id.switch1)).isChecked());
        // Still one request, so restoring the saved controls must not post a change.
        assertEquals(1, sent("update_settings").size());
    }

    /**
     * A subject of only spaces counts as incomplete and a malformed address as invalid, and
     * neither sends a request. A valid form posts feedback and shows a thank-you dialog, whose
     * neutral button returns to the sections list.
     */
    @Test
    public void feedbackRefusesBadInputThenSendsAndGoesBack() {
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.rabta_ker);
        View form = shownFragment(main).getView();
        assertTrue(shownFragment(main) instanceof FeedbackFragment);
        feedback(form, "Ann", "a@example.com", " ", "Hi");
        assertEquals("Please provide complete info.", ShadowToast.getTextOfLatestToast());
        feedback(form, "Ann", "not-an-email", "Subj", "Hi");
        assertEquals("Please provide valid email address.", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("feedback").isEmpty());
        feedback(form, "Ann", "a@example.com", "Subj", "Hi");
        assertEquals("Subj", sent("feedback").get(0).get("subject"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank you for your feedback", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(shownFragment(main) instanceof SectionsFragment);
    }

    /**
     * Takes the next activity intent that from started and removes it from the shadow's queue. It
     * fails unless that intent targets the expected class, and returns the intent so the caller
     * can build that activity.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Parses the stored user JSON into a string map; Gson returns null when no user is stored.
     */
    private static Map<String, String> user() {
        return new Gson().fromJson(preferences().getUser(), new TypeToken<Map<String, String>>() { }.getType());
    }

    /**
     * Scrolls to the final drawer row and reads its text, which the tests use to tell whether sign
     * in or log out is offered.
     */
    private static String lastDrawerEntry(MainActivity main) {
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.recycler_view_menu);
        return ((TextView) row(menu, menu.getAdapter().getItemCount() - 1)).getText().toString();
    }

    /**
     * Sets each id's EditText to the value at the same index, then clicks the button and idles so
     * any request is answered. There must be at least as many values as ids, or the loop throws.
     */
    private static void fill(View root, int button, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) root.findViewById(ids[i])).setText(values[i]);
        }
        root.findViewById(button).performClick();
        idle();
    }

    private static void login(Activity a, String email, String password) {
        fill(a.getWindow().getDecorView(), R.id.login_button, new int[]{R.id.login_email, R.id.login_password}, email, password);
    }

    private static void register(Activity a, String name, String email, String password, String confirm) {
        fill(a.getWindow().getDecorView(), R.id.register_button, new int[]{R.id.login_name, R.id.login_email,
                R.id.login_password, R.id.login_password_confirm}, name, email, password, confirm);
    }

    private static void password(View form, String old, String pass, String confirm) {
        fill(form, R.id.button_submit, new int[]{R.id.editText_oldPassword, R.id.editText_newPassword,
                R.id.editText_confirmPassword}, old, pass, confirm);
    }

    private static void feedback(View form, String name, String email, String subject, String message) {
        fill(form, R.id.buttonSendFeedback, new int[]{R.id.editTextFullName, R.id.editTextEmailAddress,
                R.id.editTextSubject, R.id.editTextMessage}, name, email, subject, message);
    }

    /**
     * Clicks the login button, checks that the app started the login flow, and then feeds a
     * success result straight back to Signup.
     */
    private static void facebook(SignupActivity signup, ArrayList<String> denied) {
        signup.findViewById(R.id.button_fb_login).performClick();
        IntentForResult login = shadowOf(signup).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, login.intent.getAction());
        // Builds the result a finished login returns: a JSON profile with id, name, email and
        // picture, plus the list of permissions the user denied.
        Intent account = new Intent()
                .putExtra(LoginManager.EXTRA_PROFILE, "{\"id\":\"77\",\"name\":\"New Person\","
                        + "\"email\":\"new@example.com\",\"picture\":\"http://img.example/p.png\"}")
                .putStringArrayListExtra(LoginManager.EXTRA_DENIED, denied);
        shadowOf(signup).receiveResult(login.intent, Activity.RESULT_OK, account);
        idle();
    }
}
