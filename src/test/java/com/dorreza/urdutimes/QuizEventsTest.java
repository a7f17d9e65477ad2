/*
 * Drives the quiz, leaderboard, events and event-photo screens through Robolectric against the
 * server held in the inherited server field, and checks both what each screen shows and which form
 * fields each request carried. Each test signs in or stores a user, starts MainActivity, navigates
 * by drawer item or toolbar menu, and calls idle() after each action so that pending request
 * callbacks have run before anything is asserted. The private helpers at the bottom wrap the
 * navigation and dialog steps. The sent(action) lists from the base class give the recorded
 * request fields per action, and the tests index into them.
 */
package com.dorreza.urdutimes;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorreza.urdutimes.activities.GalleryActivity;
import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.activities.SignupActivity;
import com.dorreza.urdutimes.adapters.LeaderboardAdapter;
import com.dorreza.urdutimes.fragments.LeaderboardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuizEventsTest extends AppTestCase {

    /**
     * Shown in the quiz view and in the toast once an answer is on record, so the same constant is
     * compared in both places; it is kept as it stands.
     */
    private static final String ANSWERED = "جواب موصول ہو چکا ہے";

    /**
     * Full answer path: option B with terms checked sends answer_id 2 for quiz_nid 901, the view
     * collapses to question plus ANSWERED, a repeat tap only toasts, and the board then reads 3 /
     * 4 with 10 points, against 4 / 4 and 0 before any answer in the leaderboard test.
     */
    @Test
    public void quizAnswerIsSentAndLeaderboardActionOpensTheNewRank() {
        signIn();
        MainActivity main = startMain();
        View quiz = openQuiz(main);
        // visibleTexts returns texts in view order, so this also fixes the order of question, the
        // three options, the terms label and the button.
        assertEquals(Arrays.asList("سوال: Which city is the capital of Pakistan?", "Lahore", "Islamabad", "Karachi",
                "I accept the terms and conditions.", "Submit"), visibleTexts(quiz));
        // Option B is sent as answer_id "2", as asserted below.
        quiz.findViewById(R.id.quiz_optionB).performClick();
        ((CheckBox) quiz.findViewById(R.id.quiz_terms)).setChecked(true);
        quiz.findViewById(R.id.quiz_submit).performClick();
        // Without idle the submit request has not finished and sent("quiz_submit") would still be
        // empty.
        idle();
        Map<String, String> sentAnswer = sent("quiz_submit").get(0);
        assertEquals("2", sentAnswer.get("answer_id"));
        assertEquals("901", sentAnswer.get("quiz_nid"));
        // The options, terms box and Submit text are no longer among the visible texts, yet the
        // button still takes the click below.
        assertEquals(Arrays.asList("سوال: Which city is the capital of Pakistan?", ANSWERED), visibleTexts(quiz));
        // a second tap sends nothing more
        quiz.findViewById(R.id.quiz_submit).performClick();
        idle();
        // Still one recorded request, so the second tap answered locally with the toast.
        assertEquals(1, sent("quiz_submit").size());
        assertEquals(ANSWERED, ShadowToast.getTextOfLatestToast());
        shadowOf(main).clickMenuItem(R.id.action_leaderboard);
        idle();
        assertTrue(shownFragment(main) instanceof LeaderboardFragment);
        List<String> board = visibleTexts(shownFragment(main).getView());
        // containsAll because the board also shows a name and rows; the list as message prints the
        // real texts on failure.
        assertTrue(board.toString(), board.containsAll(Arrays.asList("3 / 4", "10")));
    }

    /**
     * Each attempt lacks one precondition: the first has terms but no option, the second an option
     * with terms unchecked, and neither may send.
     */
    @Test
    public void quizAnswerNeedsAChoiceAndTheTermsBox() {
        signIn();
        View quiz = openQuiz(startMain());
        CheckBox terms = (CheckBox) quiz.findViewById(R.id.quiz_terms);
        terms.setChecked(true);
        quiz.findViewById(R.id.quiz_submit).performClick();
        idle();
        terms.setChecked(false);
        quiz.findViewById(R.id.quiz_optionA).performClick();
        quiz.findViewById(R.id.quiz_submit).performClick();
        idle();
        assertTrue(sent("quiz_submit").isEmpty());
        // The option group is still shown, so the view never switched to its answered state.
        assertTrue(quiz.findViewById(R.id.quiz_radioGroup).isShown());
    }

    @Test
    public void answeredQuizShowsAnsweredStateAndSendsNothing() {
        // The user is stored directly instead of through signIn; for uid 3 the quiz opens already
        // answered.
        preferences().setUser("{\"uid\":\"3\",\"name\":\"Sara Khan\"}");
        View quiz = openQuiz(startMain());
        assertFalse(quiz.findViewById(R.id.quiz_radioGroup).isShown());
        assertFalse(quiz.findViewById(R.id.quiz_terms).isShown());
        // Submit is hidden here, but performClick still runs its listener, which only toasts.
        quiz.findViewById(R.id.quiz_submit).performClick();
        idle();
        assertEquals(ANSWERED, ShadowToast.getTextOfLatestToast());
        assertTrue(sent("quiz_submit").isEmpty());
    }

    @Test
    public void quizServerErrorShowsItsText() {
        // For uid 9 the server answers with an error, and that message replaces every other text
        // in the quiz view.
        preferences().setUser("{\"uid\":\"9\",\"name\":\"Gone\"}");
        View quiz = openQuiz(startMain());
        assertEquals(Arrays.asList("Unknown uid '9'"), visibleTexts(quiz));
    }

    @Test
    public void leaderboardShowsRankPointsAndOrdinalRows() {
        signIn();
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.leaderboard);
        View board = shownFragment(main).getView();
        assertEquals("Demo User", text(board, R.id.textView_userName));
        assertEquals("4 / 4", text(board, R.id.textView_rank));
        assertEquals("0", text(board, R.id.textView_points));
        RecyclerView rows = (RecyclerView) board.findViewById(R.id.leaderList);
        // Three rows come back from the server for this board.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(Arrays.asList("1st", "Ali Raza", "30"), visibleTexts(row(rows, 0)));
        assertEquals(Arrays.asList("3rd", "Omar Shah", "10"), visibleTexts(row(rows, 2)));
        // Ranks 11, 12, 13 and 111 end in 1, 2 or 3 yet take "th", while 21 and 22 follow their
        // last digit: 111 gives "111th", 21 gives "21st".
        int[] ranks = {2, 11, 12, 13, 21, 22, 111};
        String[] ordinals = {"2nd", "11th", "12th", "13th", "21st", "22nd", "111th"};
        for (int i = 0; i < ranks.length; i++) {
            assertEquals(ordinals[i], LeaderboardAdapter.ordinal(ranks[i]));
        }
    }

    /**
     * With nobody signed in the leaderboard action starts SignupActivity for a result; after
     * signIn and an OK result the same action opens the board and requests it for uid 1.
     */
    @Test
    public void toolbarLeaderboardAsksForSignInFirst() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_leaderboard);
        ShadowActivity.IntentForResult signup = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SignupActivity.class.getName(), signup.intent.getComponent().getClassName());
        signIn();
        // receiveResult hands the OK result to the activity as if the signup screen had returned
        // it.
        shadowOf(main).receiveResult(signup.intent, Activity.RESULT_OK, null);
        shadowOf(main).clickMenuItem(R.id.action_leaderboard);
        idle();
        assertTrue(shownFragment(main) instanceof LeaderboardFragment);
        assertEquals("1", sent("quiz_leaderboard").get(0).get("uid"));
    }

    @Test
    public void eventsPageAndAPostedEventShowsAfterReload() {
        signIn();
        MainActivity main = startMain();
        RecyclerView list = openEvents(main);
        assertEquals(20, list.getAdapter().getItemCount());
        // Dates show as dd/MM/yyyy, and the end line keeps its "   to   " padding exactly.
        assertEquals(Arrays.asList("Book club meeting", "10/06/2024", "   to   11/06/2024", "City Library"),
                visibleTexts(row(list, 0)));
        // a page that fails to come is asked for again on the next scroll
        server.stop();
        list.scrollBy(0, 100000);
        idle();
        // After the failure no load-more row is left on screen.
        assertFalse(CommentsAndBookmarksTest.loadMoreShown(main));
        restartServer();
        CommentsAndBookmarksTest.scrollAgain(list);
        // 23 is the 20 rows of page one plus the 3 of page two, and the retry asks for page 2, the
        // page that failed.
        assertEquals(23, list.getAdapter().getItemCount());
        assertEquals("2", sent("events").get(2).get("page"));

        Dialog dialog = openPostDialog(main);
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(1);
        fill(dialog, "Picnic", "Park");
        // The picker month is zero-based, so month 6 with day 5 is sent as 2024-07-05 and shown as
        // 05/07/2024.
        pickDate(dialog, R.id.startDate, 5);
        pickDate(dialog, R.id.endDate, 6);
        dialog.findViewById(R.id.btnCreate).performClick();
        idle();
        Map<String, String> added = sent("add_event").get(0);
        assertEquals("1", added.get("uid"));
        assertEquals("302", added.get("category"));
        assertEquals("2024-07-05", added.get("start_date"));
        assertEquals("2024-07-06", added.get("end_date"));
        // On success the dialog closes and the reloaded list shows the new event first.
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("Picnic", "05/07/2024", "   to   06/07/2024", "Park"), visibleTexts(row(list, 0)));
    }

    /**
     * Fields are checked in order title, location, start, end, and each gap raises its own toast
     * while the dialog stays open.
     */
    @Test
    public void postingAnEventRefusesEmptyFields() {
        signIn();
        MainActivity main = startMain();
        openEvents(main);
        Dialog dialog = openPostDialog(main);
        dialog.findViewById(R.id.btnCreate).performClick();
        assertEquals("Title cannot be empty", ShadowToast.getTextOfLatestToast());
        fill(dialog, "Picnic", "");
        dialog.findViewById(R.id.btnCreate).performClick();
        assertEquals("Location cannot be empty", ShadowToast.getTextOfLatestToast());
        fill(dialog, "Picnic", "Park");
        dialog.findViewById(R.id.btnCreate).performClick();
        assertEquals("Start time cannot be empty", ShadowToast.getTextOfLatestToast());
        pickDate(dialog, R.id.startDate, 5);
        dialog.findViewById(R.id.btnCreate).performClick();
        assertEquals("End time cannot be empty", ShadowToast.getTextOfLatestToast());
        // idle before the final checks makes sure no add_event request was queued by any of the
        // clicks.
        idle();
        assertTrue(dialog.isShowing());
        assertTrue(sent("add_event").isEmpty());
    }

    /**
     * Without a user the post action goes to sign-in before categories are fetched, so no
     * event_categories request is made.
     */
    @Test
    public void postingAnEventNeedsASignedInUser() {
        MainActivity main = startMain();
        openEvents(main);
        shadowOf(main).clickMenuItem(R.id.action_post);
        idle();
        ShadowActivity.IntentForResult signup = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SignupActivity.class.getName(), signup.intent.getComponent().getClassName());
        assertTrue(sent("event_categories").isEmpty());
    }

    @Test
    public void postDialogOpensOnlyWithCategories() {
        signIn();
        MainActivity main = startMain();
        openEvents(main);
        // With the server down the category fetch fails, so the post dialog, found by its
        // btnCreate, never appears and the server_unavailable text is shown instead.
        server.stop();
        shadowOf(main).clickMenuItem(R.id.action_post);
        idle();
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnCreate));
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains(main.getString(R.string.server_unavailable)));
    }

    @Test
    public void authorUploadsACameraPhotoAndTheGridReloads() throws IOException {
        signIn();
        MainActivity main = startMain();
        // Event 0 belongs to the signed-in user, so its detail offers the add-photo control.
        View detail = openEvent(main, 0);
        assertEquals(Arrays.asList("Book club meeting", "Start date: 10/06/2024", "End date: 11/06/2024"),
                visibleTexts(detail));
        RecyclerView grid = (RecyclerView) detail.findViewById(R.id.recycler_view_EventDetail);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Save with no photo chosen toasts and sends nothing.
        Dialog dialog = openPhotoDialog(detail);
        dialog.findViewById(R.id.save).performClick();
        idle();
        assertEquals("Please select a photo", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("upload_event_images").isEmpty());

        // With the camera permission already granted, the positive button starts image capture
        // without a permission request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        choosePhotoSource(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The test writes a 600x400 JPEG to the EXTRA_OUTPUT Uri the app put in the capture
        // intent, as a camera would.
        try (OutputStream out = main.getContentResolver().openOutputStream(
                (Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the app has to read the photo from the Uri it passed out
        // itself.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        saveAndCheckUpload(dialog, grid);

        // a new dialog holds no photo, not the one just uploaded: Save is refused, nothing is sent
        ShadowToast.reset();
        openPhotoDialog(detail).findViewById(R.id.save).performClick();
        idle();
        assertEquals("Please select a photo", ShadowToast.getTextOfLatestToast());
        // event_detail stays at 2, the first load and the reload after the upload, so the refused
        // Save reloaded nothing.
        assertEquals(2, sent("event_detail").size());
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    /**
     * The gallery source first requests READ_EXTERNAL_STORAGE, and the pick intent starts only
     * once the grant reaches onRequestPermissionsResult.
     */
    @Test
    public void galleryPhotoIsPickedAfterThePermissionIsGranted() throws IOException {
        signIn();
        MainActivity main = startMain();
        View detail = openEvent(main, 0);
        Dialog dialog = openPhotoDialog(detail);
        choosePhotoSource(DialogInterface.BUTTON_NEUTRAL);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // The grant is recorded on the shadow application and the callback is then called by hand
        // with the request code the activity used.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 300x500 PNG in the files directory comes back as the picked file Uri in the result
        // data.
        File picked = new File(main.getFilesDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        saveAndCheckUpload(dialog, (RecyclerView) detail.findViewById(R.id.recycler_view_EventDetail));
    }

    @Test
    public void onlyTheAuthorSeesTheAddPhotoControl() {
        signIn();
        // Event 1 is someone else's, so the add-photo control stays hidden.
        View detail = openEvent(startMain(), 1);
        assertEquals("City fair 22", text(detail, R.id.tv_event));
        assertFalse(detail.findViewById(R.id.addMore).isShown());
    }

    @Test
    public void galleryOpensAtTheTappedPhoto() {
        MainActivity main = startMain();
        View detail = openEvent(main, 0);
        // Tapping the second photo of two starts GalleryActivity; building that activity from the
        // same intent shows the pager on index 1.
        row((RecyclerView) detail.findViewById(R.id.recycler_view_EventDetail), 1).performClick();
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), shown.getComponent().getClassName());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shown).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager_gallery);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    private static View openQuiz(MainActivity main) {
        tapDrawerItem(main, R.string.aj_ka_sawal);
        return shownFragment(main).getView();
    }

    private static RecyclerView openEvents(MainActivity main) {
        tapDrawerItem(main, R.string.takreebat);
        return (RecyclerView) shownFragment(main).getView().findViewById(R.id.recycler_view_Events);
    }

    /**
     * Opens the events list, taps the row, and idles so the detail request has completed before
     * the view is returned.
     */
    private static View openEvent(MainActivity main, int position) {
        row(openEvents(main), position).performClick();
        idle();
        return shownFragment(main).getView();
    }

    /**
     * Returns the latest dialog after the category load, which is not the post dialog when that
     * load fails.
     */
    private static Dialog openPostDialog(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_post);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void fill(Dialog dialog, String title, String location) {
        ((EditText) dialog.findViewById(R.id.eventTitle)).setText(title);
        ((EditText) dialog.findViewById(R.id.eventLocation)).setText(location);
    }

    /**
     * Clicking the field opens a DatePickerDialog; month 6 is July since months count from 0, and
     * the positive button commits the date to the field.
     */
    private static void pickDate(Dialog dialog, int field, int day) {
        dialog.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 6, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static Dialog openPhotoDialog(View detail) {
        detail.findViewById(R.id.addMore).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * addphoto in the photo dialog opens an AlertDialog whose buttons choose the source: positive
     * for camera and neutral for gallery in these tests.
     */
    private static void choosePhotoSource(int button) {
        ShadowDialog.getLatestDialog().findViewById(R.id.addphoto).performClick();
        AlertDialog source = ShadowAlertDialog.getLatestAlertDialog();
        source.getButton(button).performClick();
        idle();
    }

    /**
     * idle first so the chosen photo is loaded before Save; the upload then triggers a second
     * event_detail request and a third grid item.
     */
    private void saveAndCheckUpload(Dialog dialog, RecyclerView grid) throws IOException {
        idle();
        dialog.findViewById(R.id.save).performClick();
        idle();
        assertEquals(2, sent("event_detail").size());
        assertEquals(3, grid.getAdapter().getItemCount());
        // The upload is read back from the server: the 600x400 camera image and the 300x500
        // gallery image both arrive 400 pixels wide.
        assertEquals(400, ImageIO.read(new URL(server.baseUrl() + "/uploads/event800-2.jpg")).getWidth());
    }

    /**
     * A missing id ends in a NullPointerException from getText, not in an assertion failure.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
