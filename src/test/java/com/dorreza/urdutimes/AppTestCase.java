package com.dorreza.urdutimes;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.dorreza.urdutimes.api.VolleySingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.UnsupportedEncodingException;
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
    public void startServer() {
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
