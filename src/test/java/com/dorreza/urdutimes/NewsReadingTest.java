/*
 * Robolectric tests follow a reader through MainActivity: the home sections with their pagers, the
 * featured story, a section's full list, and the today feed with its ad rows and video banner.
 * They also cover paging with retry, last page and pull to refresh, local news with a location,
 * picture news, detail font size, likes, and failure messages. The static helpers at the top find
 * views by id, gather visible texts and open the first home story; CommentsAndBookmarksTest builds
 * on them, and this class reuses its scrollAgain and loadMoreShown. Assertions pair what is shown
 * with request forms from sent(...), read by position.
 */
package com.dorreza.urdutimes;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.activities.SignupActivity;
import com.dorreza.urdutimes.fragments.CategoryNewsFragment2;
import com.dorreza.urdutimes.fragments.HistoryFragment;
import com.dorreza.urdutimes.fragments.VideoFragment;
import com.google.android.gms.ads.AdView;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.dorreza.urdutimes.CommentsAndBookmarksTest.loadMoreShown;
import static com.dorreza.urdutimes.CommentsAndBookmarksTest.scrollAgain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsReadingTest extends AppTestCase {

    static RecyclerView list(Activity main, int id) {
        // findViewById gives null for an id absent from the current view tree, so a wrong screen
        // shows up later as a null list rather than failing here.
        return (RecyclerView) main.findViewById(id);
    }

    static String text(Activity main, int id) {
        // Unlike list, a missing id fails here with a NullPointerException.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static List<String> screen(Activity main) {
        // Gathers texts from the whole window, so a match may come from any part of the screen,
        // not only the fragment on show.
        return visibleTexts(main.getWindow().getDecorView());
    }

    static ViewPager firstSection(MainActivity main) {
        // Works only while the home sections list is shown; the pager sits inside its first row.
        return (ViewPager) row(list(main, R.id.recycler_view_Sections), 0).findViewById(R.id.pager_section);
    }

    /** Opens "Budget approved" (nid 150), the first page of the home screen's first section. */
    static void openTopStory(MainActivity main) {
        // Clicks the pager's first child view, and idling lets the story screen and its request
        // finish before this returns.
        firstSection(main).getChildAt(0).performClick();
        idle();
    }

    static void tap(Activity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private static void scrollToEnd(RecyclerView list) {
        // 100000 px exceeds any list in these tests, so one call reaches the end.
        list.scrollBy(0, 100000);
        idle();
    }

    /**
     * Home shows 10 sections, and the first pager holds 5 pages with a visible circle indicator.
     * Section names appear beside their first stories.
     */
    @Test
    public void homeSectionsPageTheirNewsAndViewAllOpensTheSection() {
        MainActivity main = startMain();
        ViewPager pager = firstSection(main);
        assertEquals(10, list(main, R.id.recycler_view_Sections).getAdapter().getItemCount());
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(((CirclePageIndicator) ((View) pager.getParent()).findViewById(R.id.indicator)).isShown());
        assertTrue(screen(main).containsAll(Arrays.asList("Pakistan", "Budget approved", "Canada", "Snow in Ottawa")));

        openTopStory(main);
        assertTrue(shownFragment(main) instanceof HistoryFragment);
        // Opening the first story asks today_history_detail for nid 150 and shows that story in
        // the header.
        assertEquals("150", sent("today_history_detail").get(0).get("nid"));
        assertEquals("Budget approved", text(main, R.id.text1_header_main_news));

        main.onBackPressed();
        idle();
        // The second section's view-all link opens its full list under the section name,
        // requesting category 8, with its first story in the header.
        row(list(main, R.id.recycler_view_Sections), 1).findViewById(R.id.text_all_news).performClick();
        idle();
        assertTrue(shownFragment(main) instanceof CategoryNewsFragment2);
        assertEquals("Canada", main.textTitleMain.getText().toString());
        assertEquals("8", sent("news").get(0).get("category"));
        assertEquals("Snow in Ottawa", text(main, R.id.text1_header_main_news));
        // "Toronto transit grows" has no image, so its row shows the placeholder
        ImageView thumb = (ImageView) row(list(main, R.id.recycler_view_MainNews), 1).findViewById(R.id.news_thumb_item_main_news);
        // getCreatedFromResId tells which resource the drawable was loaded from, so this proves
        // the placeholder was used rather than any other image.
        assertEquals(R.drawable.no_image, shadowOf(thumb.getDrawable()).getCreatedFromResId());
    }

    /**
     * The today feed's 24 rows are one header for the featured story, 20 stories from Lahore
     * report 22 down to 3, a video banner at row 5, and ads at rows 11 and 21. Story index 9 would
     * sit at row 10 with neither; the banner and its ad row move it to 12.
     */
    @Test
    public void todayNewsShowsHeaderRowsAdsAndVideoBanner() {
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.taza_tareen);
        RecyclerView feed = list(main, R.id.recycler_view_MainNews);
        assertEquals(main.getString(R.string.taza_tareen), main.textTitleMain.getText().toString());
        assertEquals("Budget approved", text(main, R.id.text1_header_main_news));
        assertEquals(Arrays.asList("Lahore report 22", "2024-05-01 09:00:00"), visibleTexts(row(feed, 1)));
        // the stories at the page's indices 9 and 18 come each after its ad row
        assertTrue(row(feed, 11) instanceof AdView);
        assertEquals("Lahore report 13", visibleTexts(row(feed, 12)).get(0));
        assertTrue(row(feed, 21) instanceof AdView);
        assertEquals("Lahore report 4", visibleTexts(row(feed, 22)).get(0));
        assertEquals(24, feed.getAdapter().getItemCount());

        // A plain ImageView at row 5 is the video banner, and clicking it opens VideoFragment.
        assertTrue(row(feed, 5) instanceof ImageView);
        row(feed, 5).performClick();
        idle();
        assertTrue(shownFragment(main) instanceof VideoFragment);
    }

    @Test
    public void pagingStopsAtLastPageAndPullToRefreshStartsAtPageOne() throws Exception {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_today);
        idle();
        RecyclerView feed = list(main, R.id.recycler_view_MainNews);
        // a page that fails offline is asked for again on the next scroll
        setOnline(false);
        scrollToEnd(feed);
        assertFalse(loadMoreShown(main));
        setOnline(true);
        // Moving back 1000 px first lets the next scroll reach the end again. Three scrolls then
        // fetch pages 2 and 3, and the third finds the last page and asks nothing.
        feed.scrollBy(0, -1000);
        for (int i = 0; i < 3; i++) {
            scrollToEnd(feed);
        }
        List<Map<String, String>> pages = sent("today_news");
        // Three forms in all, with page 3 as the third, so the offline scroll left no form and the
        // final scroll sent none.
        assertEquals(3, pages.size());
        assertEquals("3", pages.get(2).get("page"));
        // later pages carry no featured story: page 2 adds an ad row in its place, 20 rows and 2
        // ad rows, page 3 the ad row, the last 19 rows and 2 ad rows
        assertEquals(24 + 23 + 22, feed.getAdapter().getItemCount());
        // Row 24 is the first row of page 2, and row 47 (24 + 23) is the first row of page 3; both
        // are ad rows.
        assertTrue(row(feed, 24) instanceof AdView);
        assertTrue(row(feed, 47) instanceof AdView);
        // Across all 69 rows "Budget approved" appears once, so later pages add no second header.
        int headers = 0;
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            headers += visibleTexts(row(feed, i)).contains("Budget approved") ? 1 : 0;
        }
        assertEquals(1, headers);

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipeRefresh);
        // a pull ends in a view animation Robolectric never finishes, so its listener is called
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
        // The refresh asks for page 1 as the fourth form and replaces the 69 rows with a fresh 24,
        // with the banner again at row 5.
        assertEquals("1", sent("today_news").get(3).get("page"));
        assertEquals(24, feed.getAdapter().getItemCount());
        assertTrue(row(feed, 5) instanceof ImageView);
    }

    @Test
    public void categoryNewsAsksAFailedPageAgainAndKeepsItsOwnMenuItem() {
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.makami_khabar);
        tapDrawerItem(main, R.string.pakistan);
        RecyclerView feed = list(main, R.id.recycler_view_MainNews);
        server.stop();
        scrollToEnd(feed);
        assertFalse(loadMoreShown(main));
        restartServer();
        scrollAgain(feed);
        // The fourth news form asks for page 2, and the retried page adds 3 rows to the 24.
        assertEquals("2", sent("news").get(3).get("page"));
        assertEquals(24 + 3, feed.getAdapter().getItemCount());

        // back on local news, its own title and location are used again
        main.onBackPressed();
        idle();
        assertEquals(main.getString(R.string.makami_khabar), main.textTitleMain.getText().toString());
        Map<String, String> local = sent("news").get(4);
        assertEquals("-1", local.get("category"));
        // The latitude key is present even though this test grants no location permission.
        assertTrue(local.containsKey("latitude"));
    }

    @Test
    public void localNewsSendsTheLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Location lahore = new Location(LocationManager.NETWORK_PROVIDER);
        lahore.setLatitude(31.5);
        lahore.setLongitude(74.3);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, lahore);
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.makami_khabar);
        Map<String, String> sent = sent("news").get(0);
        assertEquals("-1", sent.get("category"));
        assertEquals("31.5", sent.get("latitude"));
        assertEquals("74.3", sent.get("longitude"));
        assertEquals("Lahore report 22", text(main, R.id.text1_header_main_news));
    }

    @Test
    public void pictureNewsListsPicturesAndOpensOne() {
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.tasweeri);
        RecyclerView pictures = list(main, R.id.recycler_view_PictureNews);
        assertEquals(20, pictures.getAdapter().getItemCount());
        assertEquals("1", sent("khabarnama_news").get(0).get("page"));
        // a page that fails is asked for again on the next scroll
        server.stop();
        scrollToEnd(pictures);
        assertFalse(loadMoreShown(main));
        restartServer();
        scrollAgain(pictures);
        assertEquals(21, pictures.getAdapter().getItemCount());
        assertEquals("2", sent("khabarnama_news").get(2).get("page"));
        assertEquals(Arrays.asList("Night market"), visibleTexts(row(pictures, 19)));
        row(pictures, 19).performClick();
        idle();
        assertEquals("Stalls open until dawn.", text(main, R.id.text_newsDesc));
    }

    @Test
    public void newsDetailShowsTheNewsAndKeepsItsFontSizeWithinSteps() {
        MainActivity main = startMain();
        openTopStory(main);
        assertTrue(screen(main).containsAll(Arrays.asList("Budget approved", "2", "24",
                "The assembly approved the new budget.", "Sara Khan", "Second view 11", "1 likes")));
        // Four taps on font plus store 23 and set the description's text size to 23.
        for (int i = 0; i < 4; i++) {
            tap(main, R.id.button_fontPlus);
        }
        assertEquals(23, preferences().getFontSize());
        assertEquals(23f, ((TextView) main.findViewById(R.id.text_newsDesc)).getTextSize(), 0);
        // The ten-point drop from 23 over six taps cannot come from one equal integer step per
        // tap, so at least one tap was held at a lower bound.
        for (int i = 0; i < 6; i++) {
            tap(main, R.id.button_fontMinus);
        }
        assertEquals(13, preferences().getFontSize());

        main.onBackPressed();
        idle();
        // Reopening the story after going back applies the stored 13 again, as read from
        // preferences.
        openTopStory(main);
        assertEquals(13f, ((TextView) main.findViewById(R.id.text_newsDesc)).getTextSize(), 0);
        tap(main, R.id.view_comments);
        // The comments button of the reopened story asks for the comments of nid 150.
        assertEquals("150", sent("get_comments").get(0).get("nid"));
    }

    @Test
    public void likeAsksSignedOutUserToSignInAndIsSentOnce() {
        MainActivity main = startMain();
        openTopStory(main);
        // Signed out, a like starts SignupActivity for a result and sends nothing.
        tap(main, R.id.button_like);
        Intent signup = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SignupActivity.class.getName(), signup.getComponent().getClassName());
        assertTrue(sent("like_news").isEmpty());

        signIn();
        // Signing in and feeding RESULT_OK back to the activity lets the next like go through: a
        // toast, a count of 3 and one like_news form with uid 1.
        shadowOf(main).receiveResult(signup, Activity.RESULT_OK, null);
        tap(main, R.id.button_like);
        assertEquals("Liked and added to your bookmarks", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(main, R.id.text_likeCount));
        // A second tap on like sends no second form.
        tap(main, R.id.button_like);
        assertEquals(1, sent("like_news").size());
        assertEquals("1", sent("like_news").get(0).get("uid"));
    }

    @Test
    public void failedRequestAndOfflineShowTheirMessages() {
        server.stop();
        MainActivity main = startMain();
        assertTrue(screen(main).contains(main.getString(R.string.server_unavailable)));
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapDrawerItem(main, R.string.taza_tareen);
        assertTrue(screen(main).contains(main.getString(R.string.no_connection)));
        assertTrue(list(main, R.id.recycler_view_MainNews).isShown());
    }
}
