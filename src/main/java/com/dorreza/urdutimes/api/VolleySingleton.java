package com.dorreza.urdutimes.api;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.dorreza.urdutimes.UrduTimes;

/**
 * Holds the one request queue of the app. When the system property urdutimes.server is set (for
 * example to http://localhost:8080), the scheme and host of every request URL are replaced by it.
 */
public class VolleySingleton {

    public static final String SERVER_PROPERTY = "urdutimes.server";
    private static VolleySingleton instance;
    private RequestQueue requestQueue;

    private VolleySingleton() {
        requestQueue = Volley.newRequestQueue(UrduTimes.getInstance(), new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                String server = System.getProperty(SERVER_PROPERTY);
                return server == null ? originalUrl : originalUrl.replaceFirst("^https?://[^/]+", server);
            }
        }));
    }

    public static synchronized VolleySingleton getInstance() {
        if (instance == null) {
            instance = new VolleySingleton();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
