package com.dorreza.urdutimes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.api.VolleySingleton;
import com.dorreza.urdutimes.util.Preferences;

import net.orange_box.storebox.StoreBox;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import newsserver.NewsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh news-server stand-in, which the app reaches through the
 * urdutimes.server setting, and records every request the app's queue finishes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private static final List<Request<?>> requests = new CopyOnWriteArrayList<>();
    private static RequestQueue watchedQueue;

    protected NewsServer server;

    @Before
    public void startServer() throws Exception {
        // Robolectric keeps the snackbar queue across tests, where an old snackbar holds back ours.
        Field snackbars = Class.forName("android.support.design.widget.SnackbarManager")
                .getDeclaredField("sSnackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        server = NewsServer.start(0);
        System.setProperty(VolleySingleton.SERVER_PROPERTY, server.baseUrl());
        RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
        if (queue != watchedQueue) {
            watchedQueue = queue;
            queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    requests.add(request);
                }
            });
        }
        requests.clear();
    }

    @After
    public void stopServer() {
        idle();
        server.stop();
        System.clearProperty(VolleySingleton.SERVER_PROPERTY);
    }

    /** Starts a fresh news server in place of one the test stopped. */
    protected void restartServer() {
        server = NewsServer.start(0);
        System.setProperty(VolleySingleton.SERVER_PROPERTY, server.baseUrl());
    }

    /** Takes the device off the network, or puts it back on. */
    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper until every request the app sent has been answered and handled. */
    protected static void idle() {
        long deadline = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (pending() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (pending() == 0) {
                    return;
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < deadline);
        throw new AssertionError("the server did not answer in time");
    }

    /**
     * Runs the main looper until the snackbar with this message has left. The design library holds a
     * snackbar that waits behind another only weakly, and the app keeps none, so a garbage collection
     * while the first one slides out loses the second; a test that shows one after another waits first.
     */
    protected static void waitOutSnackbar(View root, String message) {
        // A long snackbar stays 2.75 s after it has slid in; sliding in and out takes 250 ms each.
        long end = SystemClock.uptimeMillis() + 3250;
        while (visibleTexts(root).contains(message)) {
            if (SystemClock.uptimeMillis() > end) {
                throw new AssertionError("the snackbar \"" + message + "\" did not leave");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    protected static Preferences preferences() {
        return StoreBox.create(RuntimeEnvironment.getApplication(), Preferences.class);
    }

    /** Stores the stand-in server's demo user, as a sign-in does. */
    protected static void signIn() {
        preferences().setUser("{\"uid\":\"1\",\"name\":\"Demo User\",\"mail\":\"demo@example.com\"}");
    }

    protected static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    protected static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Scrolls the list to the row and returns the row's view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the drawer entry (not a heading) with this title, as a user would. */
    protected static void tapDrawerItem(MainActivity main, int title) {
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.recycler_view_menu);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View row = row(menu, i);
            if (row.getId() == R.id.menu_item && ((TextView) row).getText().equals(main.getString(title))) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + main.getString(title));
    }

    /** Counts the requests the queue still holds, without cancelling any. */
    private static int pending() {
        final AtomicInteger count = new AtomicInteger();
        watchedQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                count.incrementAndGet();
                return false;
            }
        });
        return count.get();
    }

    /** The form fields of each finished request for this action, oldest first. */
    protected static List<Map<String, String>> sent(String action) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Request<?> request : requests) {
            if (request.getUrl().endsWith("action=" + action)) {
                found.add(form(request));
            }
        }
        return found;
    }

    /** The address the app gave each finished request for this action, before the server setting. */
    protected static List<String> urls(String action) {
        List<String> found = new ArrayList<>();
        for (Request<?> request : requests) {
            if (request.getUrl().endsWith("action=" + action)) {
                found.add(request.getUrl());
            }
        }
        return found;
    }

    private static Map<String, String> form(Request<?> request) {
        Map<String, String> fields = new LinkedHashMap<>();
        try {
            for (String pair : new String(request.getBody(), "UTF-8").split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException | com.android.volley.AuthFailureError e) {
            throw new AssertionError(e);
        }
        return fields;
    }

    /** The texts of the text views on show under root, in layout order. */
    protected static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
