/*
 * Robolectric tests drive MainActivity's comment, reply and bookmark screens with taps, typed
 * text, scrolls and a synthesized swipe. They then check adapter counts, the texts of visible
 * rows, the fragment on show, and the request forms recorded per endpoint by sent(...). Navigation
 * uses NewsReadingTest's static helpers, while scrollAgain and loadMoreShown are defined here and
 * reused there. The paging tests share one pattern: cut the server or network, scroll to the end,
 * see the load-more bar hidden, restore, scroll again and see the next page added. Recorded forms
 * are read by position, so every index depends on how many requests the same test made earlier.
 */
package com.dorreza.urdutimes;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.activities.SignupActivity;
import com.dorreza.urdutimes.fragments.CommentFragment;
import com.dorreza.urdutimes.fragments.HistoryFragment;
import com.dorreza.urdutimes.fragments.ReplyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import static com.dorreza.urdutimes.NewsReadingTest.list;
import static com.dorreza.urdutimes.NewsReadingTest.openTopStory;
import static com.dorreza.urdutimes.NewsReadingTest.screen;
import static com.dorreza.urdutimes.NewsReadingTest.tap;
import static com.dorreza.urdutimes.NewsReadingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentsAndBookmarksTest extends AppTestCase {

    /**
     * Opens the home screen's first story (nid 150) and its comments, then returns the list found
     * under recycler_view_Comments at that moment. The reply screen shows its rows under the same
     * id, so after moving to replies a test must look the list up again instead of keeping this
     * reference.
     */
    private static RecyclerView openComments(MainActivity main) {
        openTopStory(main);
        tap(main, R.id.view_comments);
        return list(main, R.id.recycler_view_Comments);
    }

    /**
     * Types the comment and taps send. Because tap() idles the main looper, work queued by the
     * post runs before this returns, unlike a bare performClick.
     */
    private static void send(MainActivity main, String comment) {
        ((EditText) main.findViewById(R.id.editText_Comment)).setText(comment);
        tap(main, R.id.button_sendComment);
    }

    /**
     * Synthesizes a left-to-right drag through the row's vertical middle, in the list's
     * coordinates: down at x 10, ten moves 30 px apart every 10 ms, then up at x 310 after 110 ms.
     * For a row with top 200 and height 100, every event uses y 250.
     */
    private static void swipe(RecyclerView list, View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The tenth move reaches x 310 at 100 ms, so the up event lands where the last move ended
        // and adds no extra distance.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10 + i * 30, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 310, y, 0));
        // Advances the main looper clock by a second so that work the swipe posted with a delay
        // has run before the test checks the adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Signed in, the first comments page holds 20 rows, and the top row shows author, text, time,
     * like count and reply link in that order.
     */
    @Test
    public void commentsPageAndASignedInUserPostsAndLikes() {
        signIn();
        MainActivity main = startMain();
        RecyclerView comments = openComments(main);
        assertEquals(20, comments.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Sara Khan", "Second view 11", "2024-05-03 08:00:00", "1 likes", "reply"),
                visibleTexts(row(comments, 0)));
        // a page that fails to come is asked for again on the next scroll
        server.stop();
        // Scrolling far past any list length reaches the end and asks for page 2 while the server
        // is down.
        comments.scrollBy(0, 100000);
        idle();
        // After the failure the load-more bar is hidden again rather than left spinning.
        assertFalse(loadMoreShown(main));
        restartServer();
        // The retry adds 2 rows, taking the list from 20 to 22. The count of three forms below
        // also covers the further scroll to the end, so reaching the last page asks for nothing
        // more.
        scrollAgain(comments);
        comments.scrollBy(0, 100000);
        idle();
        assertEquals(22, comments.getAdapter().getItemCount());
        // Three get_comments forms exist at this point, and the third asks for page 2.
        assertEquals(3, sent("get_comments").size());
        assertEquals("2", sent("get_comments").get(2).get("page"));

        send(main, "Nice");
        Map<String, String> post = sent("post_comment").get(0);
        // The post form carries the text, uid 1 of the signed-in user and nid 150 of the story the
        // comments belong to.
        assertEquals(Arrays.asList("Nice", "1", "150"), Arrays.asList(post.get("comment"), post.get("uid"), post.get("nid")));
        assertEquals("", text(main, R.id.editText_Comment));
        // After a post the list is reloaded from page 1, so the 22 paged rows shrink to 20 and the
        // new comment by Demo User heads the list.
        assertEquals("1", sent("get_comments").get(3).get("page"));
        assertEquals(20, comments.getAdapter().getItemCount());
        assertTrue(visibleTexts(row(comments, 0)).containsAll(Arrays.asList("Demo User", "Nice")));

        // The former top comment is now row 1; liking it sends its cid 22, and its count goes from
        // 1 to 2 likes in place.
        row(comments, 1).findViewById(R.id.text_comment_likes).performClick();
        idle();
        assertEquals("22", sent("like_comment").get(0).get("cid"));
        assertTrue(visibleTexts(row(comments, 1)).contains("2 likes"));

        row(comments, 1).findViewById(R.id.text_comment_reply).performClick();
        idle();
        assertTrue(shownFragment(main) instanceof ReplyFragment);
    }

    /**
     * Signed out, an empty comment only raises a toast. A filled one raises a sign-in dialog whose
     * positive button starts SignupActivity for a result, and neither case sends a post_comment
     * form.
     */
    @Test
    public void emptyCommentIsRefusedAndSignedOutCommentAsksToSignIn() {
        MainActivity main = startMain();
        openComments(main);
        send(main, "");
        assertEquals("Please enter your comment first.", ShadowToast.getTextOfLatestToast());
        send(main, "Nice");
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(SignupActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(sent("post_comment").isEmpty());
    }

    @Test
    public void repliesShowTheirCommentAndASignedInUserRepliesAndLikes() {
        signIn();
        MainActivity main = startMain();
        row(openComments(main), 0).findViewById(R.id.text_comment_reply).performClick();
        idle();
        // The second get_comments form, after the comments page, asks for the replies of cid 22;
        // the screen then shows the parent's text together with its two replies.
        assertEquals("22", sent("get_comments").get(1).get("parent_cid"));
        assertTrue(screen(main).containsAll(Arrays.asList("Second view 11", "Not me.", "I agree.")));

        send(main, "Agreed");
        Map<String, String> post = sent("post_comment").get(0);
        // A reply's form names its parent comment by parent_cid 22, along with the story's nid
        // 150.
        assertEquals(Arrays.asList("Agreed", "22", "150"), Arrays.asList(post.get("comment"), post.get("parent_cid"), post.get("nid")));
        assertEquals("", text(main, R.id.editText_Comment));
        // Looked up again after navigation: the two replies plus the new one make 3 rows, with the
        // newest first at 0 likes.
        RecyclerView replies = list(main, R.id.recycler_view_Comments);
        assertEquals(3, replies.getAdapter().getItemCount());
        assertTrue(visibleTexts(row(replies, 0)).containsAll(Arrays.asList("Demo User", "Agreed", "0 likes")));

        row(replies, 1).findViewById(R.id.text_comment_likes).performClick();
        idle();
        // Liking the second row sends cid 41 and raises its count from 0 to 1.
        assertEquals("41", sent("like_comment").get(0).get("cid"));
        assertTrue(visibleTexts(row(replies, 1)).contains("1 likes"));

        // leaving before the reply's answer arrives is no crash
        ((EditText) main.findViewById(R.id.editText_Comment)).setText("Bye");
        // performClick without tap() leaves the post's answer queued, so the idle after the back
        // press delivers it once the reply screen is gone; the second post_comment form shows the
        // request still went out.
        main.findViewById(R.id.button_sendComment).performClick();
        main.onBackPressed();
        idle();
        assertEquals(2, sent("post_comment").size());
        assertTrue(shownFragment(main) instanceof CommentFragment);
    }

    /**
     * Starts MainActivity with an nid extra, the same extra news push intents carry, so the
     * comments of story 10 are reached without the home screen. Signed out, reply pages still
     * load, and here the offline retry is driven by setOnline instead of stopping the server.
     */
    @Test
    public void aReplyPageThatFailsOfflineIsAskedForAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("nid", "10")).setup().get();
        idle();
        tap(main, R.id.view_comments);
        row(list(main, R.id.recycler_view_Comments), 0).findViewById(R.id.text_comment_reply).performClick();
        idle();
        RecyclerView replies = list(main, R.id.recycler_view_Comments);
        assertEquals(20, replies.getAdapter().getItemCount());
        setOnline(false);
        replies.scrollBy(0, 100000);
        idle();
        assertFalse(loadMoreShown(main));
        setOnline(true);
        scrollAgain(replies);
        assertEquals(21, replies.getAdapter().getItemCount());
        // The third get_comments form asks for reply page 2, which brought the 21st row.
        assertEquals("2", sent("get_comments").get(2).get("page"));
    }

    @Test
    public void aBookmarksPageThatFailsIsAskedForAgain() {
        // Stores a different user than signIn's straight into preferences. Its bookmarks fill a
        // 20-row first page, whereas the signed-in user of the swipe test has only two.
        preferences().setUser("{\"uid\":\"2\",\"name\":\"Ali Raza\",\"mail\":\"ali@example.com\"}");
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.pasandidah_khabrien);
        RecyclerView bookmarks = list(main, R.id.recycler_view_Bookmarks);
        assertEquals(20, bookmarks.getAdapter().getItemCount());
        server.stop();
        bookmarks.scrollBy(0, 100000);
        idle();
        assertFalse(loadMoreShown(main));
        restartServer();
        scrollAgain(bookmarks);
        assertEquals(21, bookmarks.getAdapter().getItemCount());
        // The retried page adds one row, and the third view_bookmarks form asks for page 2.
        assertEquals("2", sent("view_bookmarks").get(2).get("page"));
    }

    /** Scrolls back a little and down to the end again, as a user does to ask for the page anew. */
    static void scrollAgain(RecyclerView list) {
        // At the end, a further downward scroll has nothing to move, so the list is first moved
        // back 1000 px. The next scroll then travels to the end again and can set off a new page
        // request.
        list.scrollBy(0, -1000);
        list.scrollBy(0, 100000);
        idle();
    }

    static boolean loadMoreShown(MainActivity main) {
        // isShown is false when the bar or any ancestor is not visible, so this checks that the
        // load-more bar of the fragment on show is really off screen; callers use it right after a
        // failed page.
        return shownFragment(main).getView().findViewById(R.id.progressBarLoadMore).isShown();
    }

    /**
     * The signed-in user has two bookmarks. A swipe removes a row at once and offers undo, and by
     * the time the screen is left the one still swiped away has been deleted.
     */
    @Test
    public void swipedBookmarkComesBackOnUndoAndTheOthersAreDeletedOnLeaving() {
        signIn();
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.pasandidah_khabrien);
        RecyclerView bookmarks = list(main, R.id.recycler_view_Bookmarks);
        assertEquals(Arrays.asList("Karachi port busy"), visibleTexts(row(bookmarks, 0)));
        assertEquals(2, bookmarks.getAdapter().getItemCount());

        // Swiping the first row drops the count from 2 to 1 and shows a snackbar reading BOOKMARK
        // REMOVED.
        swipe(bookmarks, row(bookmarks, 0));
        assertEquals(1, bookmarks.getAdapter().getItemCount());
        assertTrue(screen(main).contains("BOOKMARK REMOVED"));
        // Undo puts "Karachi port busy" back at the top.
        tap(main, R.id.snackbar_action);
        assertEquals(Arrays.asList("Karachi port busy"), visibleTexts(row(bookmarks, 0)));

        // The second bookmark is swiped and left gone; tapping the first row opens its story,
        // which leaves the bookmarks screen.
        swipe(bookmarks, row(bookmarks, 1));
        row(bookmarks, 0).performClick();
        idle();
        assertTrue(shownFragment(main) instanceof HistoryFragment);
        assertEquals("Karachi port busy", text(main, R.id.text1_header_main_news));
        // There is exactly one delete form, for nid 10, the second bookmark, so the undone swipe
        // sent nothing.
        assertEquals(1, sent("delete_bookmark").size());
        assertEquals("10", sent("delete_bookmark").get(0).get("nid"));
    }
}
