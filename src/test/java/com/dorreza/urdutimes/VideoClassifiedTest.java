/*
 * Covers the video tabs, their paging and category filter, video submission, video detail
 * navigation and classified listings through MainActivity, checking visible texts and the fields
 * of each recorded request. The video screen shows three tabs over one list; every videos request
 * carries recent_page, famous_page and favourite_page together, and each tab keeps its own counter
 * among them. Requests are read back through sent and urls from the base class after idle() has
 * let them complete.
 */
package com.dorreza.urdutimes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorreza.urdutimes.activities.GalleryActivity;
import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.activities.SignupActivity;
import com.dorreza.urdutimes.api.ApiParameter;
import com.dorreza.urdutimes.api.RestCallBack;
import com.dorreza.urdutimes.api.RestClient;
import com.dorreza.urdutimes.fragments.ClassifiedAdsFragment;
import com.dorreza.urdutimes.fragments.VideoDetailFragment;
import com.dorreza.urdutimes.fragments.VideoFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoClassifiedTest extends AppTestCase {

    /**
     * Three drawer entries open the same VideoFragment on tabs 1, 0 and 2, each with a different
     * first title, and the third videos request still asks page 1 everywhere.
     */
    @Test
    public void videoDrawerEntriesOpenTheirTabsWithTheirOwnLists() {
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.video);
        assertTrue(shownFragment(main) instanceof VideoFragment);
        // textTitleMain is MainActivity's title view, set to the tapped drawer entry.
        assertEquals(main.getString(R.string.video), main.textTitleMain.getText().toString());
        assertTab(main, 1, "Concert clip");
        tapDrawerItem(main, R.string.pasandidah);
        assertTab(main, 0, "Film trailer");
        tapDrawerItem(main, R.string.maqbool_tareen);
        assertTab(main, 2, "Final highlights");
        Map<String, String> last = sent("videos").get(2);
        assertEquals("1", last.get("recent_page"));
        assertEquals("1", last.get("famous_page"));
        assertEquals("1", last.get("favourite_page"));
    }

    @Test
    public void eachTabPagesOnItsOwnPageAndACategoryReloadsFromPageOne() {
        // Callback that ignores the answer; only the server side of these posts matters.
        RestCallBack none = new RestCallBack() {
            public void onStart(String action) {}
            public void onComplete(String response, String action, Exception e) {}
        };
        // Fifteen extra submissions before start make the lists run past one page of 20.
        for (int i = 0; i < 15; i++) {
            RestClient.postRequest("x", RuntimeEnvironment.getApplication(), "http://www.newsportal.example/api/v1/?action=submit_video",
                    ApiParameter.getVideoSubmitParams("1", "https://video.example/x", "42", "Extra " + i), none);
        }
        // idle lets all fifteen posts finish before the screen loads its first page.
        idle();
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.maqbool_tareen);
        RecyclerView list = videoList(main);
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        idle();
        // Scrolling on tab 2 raised only famous_page to 2, and the list grew from 20 to 22.
        assertPages(2, 1, 2, 1);
        assertEquals(22, list.getAdapter().getItemCount());
        tabs(main).getTabAt(1).select();
        idle();
        // Switching to tab 1 shows its own first page without a request, since the count is still
        // 2 until the next scroll.
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        idle();
        // Scrolling on tab 1 raises recent_page to 2 while famous_page keeps its 2.
        assertPages(3, 2, 2, 1);
        assertEquals(22, list.getAdapter().getItemCount());
        tabs(main).getTabAt(0).select();
        assertEquals(20, list.getAdapter().getItemCount());

        // Picking the third category sends category 43 and resets all three page counters to 1, as
        // assertPages(4, 1, 1, 1) checks.
        shadowOf(main).clickMenuItem(R.id.action_filter);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(List.of("News", "Sports", "Entertainment"), visibleTexts(dialog.getWindow().getDecorView()));
        shadowOf((ListView) dialog.findViewById(R.id.listView)).performItemClick(2);
        idle();
        assertPages(4, 1, 1, 1);
        assertEquals("43", sent("videos").get(3).get("category"));
        // The filtered list holds two videos, each shown with its title and date.
        assertEquals(List.of("Film trailer", "2024-05-01 09:00:00", "Concert clip", "2024-05-02 10:00:00"),
                visibleTexts(list));
    }

    /**
     * The action asks for sign-in first; then empty title and URL are refused locally, while a URL
     * of one space passes the local check and the server's "Missing video_url" shows in the
     * window.
     */
    @Test
    public void submittingNeedsAUserATitleAndAUrlAndShowsTheServerAnswer() {
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.video);
        shadowOf(main).clickMenuItem(R.id.action_submit);
        ShadowActivity.IntentForResult signup = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SignupActivity.class.getName(), signup.intent.getComponent().getClassName());
        signIn();
        shadowOf(main).receiveResult(signup.intent, Activity.RESULT_OK, null);
        idle();

        shadowOf(main).clickMenuItem(R.id.action_submit);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText title = (EditText) dialog.findViewById(R.id.titleText);
        EditText url = (EditText) dialog.findViewById(R.id.urlText);
        dialog.findViewById(R.id.btnCreate).performClick();
        assertEquals("Video Title cannot be empty", ShadowToast.getTextOfLatestToast());
        title.setText("My clip");
        dialog.findViewById(R.id.btnCreate).performClick();
        assertEquals("Video URL cannot be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("submit_video").isEmpty());

        url.setText(" ");
        dialog.findViewById(R.id.btnCreate).performClick();
        idle();
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("Missing video_url"));
        // The snackbar must be gone before the next submission so its old text is not mistaken for
        // the new answer.
        waitOutSnackbar(main.getWindow().getDecorView(), "Missing video_url");

        shadowOf(main).clickMenuItem(R.id.action_submit);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.titleText)).setText("My clip");
        ((EditText) dialog.findViewById(R.id.urlText)).setText("https://video.example/mine");
        dialog.findViewById(R.id.btnCreate).performClick();
        idle();
        // Index 1 is the valid submission, index 0 being the one-space URL.
        Map<String, String> form = sent("submit_video").get(1);
        assertTrue(urls("submit_video").get(1).startsWith("https://"));
        assertEquals("1", form.get("uid"));
        // Category 41 is sent though none was chosen in the dialog.
        assertEquals("41", form.get("category"));
        assertEquals("https://video.example/mine", form.get("video_url"));
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("Your video has been submitted"));
        // Categories are fetched once though the dialog opened twice.
        assertEquals(1, sent("video_categories").size());
    }

    /**
     * Row 0 opens detail with a Play button that starts ACTION_VIEW on the video URL; the related
     * row reopens detail for nid 505, with the two titles swapped.
     */
    @Test
    public void videoRowAndRelatedRowOpenTheirDetail() {
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.video);
        row(videoList(main), 0).performClick();
        idle();
        assertTrue(shownFragment(main) instanceof VideoDetailFragment);
        View detail = shownFragment(main).getView();
        assertEquals(List.of("Concert clip", "2024-05-02 10:00:00", "Play", "Related videos", "Film trailer"),
                visibleTexts(detail));
        detail.findViewById(R.id.button_play).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://video.example/506", play.getDataString());

        row((RecyclerView) detail.findViewById(R.id.recycler_view_related), 0).performClick();
        idle();
        assertEquals("505", sent("video_detail").get(1).get("nid"));
        assertEquals(List.of("Film trailer", "2024-05-01 09:00:00", "Play", "Related videos", "Concert clip"),
                visibleTexts(shownFragment(main).getView()));
    }

    /**
     * Category rows show their ad counts; row 1 asks ads for category 202, and tapping ad 1 starts
     * GalleryActivity with a JSON photos extra of one image_url.
     */
    @Test
    public void classifiedCategoriesShowTotalsAndAnAdOpensItsPicture() {
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.istehar);
        assertEquals(main.getString(R.string.istehar), main.textTitleMain.getText().toString());
        RecyclerView categories = (RecyclerView) shownFragment(main).getView().findViewById(R.id.recycler_view_Classified);
        assertEquals(List.of("Property (3)", "Cars (2)", "Jobs (1)"), visibleTexts(categories));
        row(categories, 1).performClick();
        idle();
        assertTrue(shownFragment(main) instanceof ClassifiedAdsFragment);
        assertEquals("202", sent("classifieds").get(0).get("category"));
        RecyclerView ads = (RecyclerView) shownFragment(main).getView().findViewById(R.id.recycler_view_Classified);
        assertEquals(List.of("Sedan, low miles", "Used motorbike"), visibleTexts(ads));
        row(ads, 1).performClick();
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("[{\"image_url\":\"" + server.baseUrl() + "/images/green.png\"}]", gallery.getStringExtra("photos"));
    }

    private static TabLayout tabs(MainActivity main) {
        return (TabLayout) shownFragment(main).getView().findViewById(R.id.tabsVideo);
    }

    private static RecyclerView videoList(MainActivity main) {
        return (RecyclerView) shownFragment(main).getView().findViewById(R.id.recycler_view_Videos);
    }

    /**
     * Checks the selected tab index and the first title of row 0.
     */
    private static void assertTab(MainActivity main, int tab, String firstTitle) {
        assertEquals(tab, tabs(main).getSelectedTabPosition());
        assertEquals(firstTitle, visibleTexts(row(videoList(main), 0)).get(0));
    }

    /**
     * Checks how many videos requests were sent and the three page fields of the last, compared as
     * strings.
     */
    private static void assertPages(int requests, int recent, int famous, int favourite) {
        List<Map<String, String>> videos = sent("videos");
        assertEquals(requests, videos.size());
        Map<String, String> last = videos.get(requests - 1);
        assertEquals(String.valueOf(recent), last.get("recent_page"));
        assertEquals(String.valueOf(famous), last.get("famous_page"));
        assertEquals(String.valueOf(favourite), last.get("favourite_page"));
    }
}
