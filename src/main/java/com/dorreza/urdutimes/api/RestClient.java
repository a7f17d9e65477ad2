/*
 * Sends POST requests through the shared Volley request queue and reports the results to a
 * RestCallBack, tagged with the caller's action string. Each call fires onStart and then checks
 * connectivity. When offline, onComplete receives NO_INTERNET as both the json and the action, and
 * no request is made. A successful response is logged in chunks and then passed on with a null
 * exception. A failure passes null json together with the VolleyError. postFileRequest follows the
 * same path but sends a multipart body.
 */
package com.dorreza.urdutimes.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dorreza.urdutimes.util.ConnectionDetector;

import java.util.Map;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class RestClient {

    public static final String NO_INTERNET = "NO_INTERNET";
    /**
     * Shared static field that each call replaces with a detector for its own context.
     */
    static ConnectionDetector cd;

    /***
     * Post Request - Volley
     * params include auth key by default
     ***/

    public static void postRequest(final String action, Context context, String url, final Map<String, String> params, final RestCallBack listener) {
        Log.e("RestClient url", url);
        // onStart runs before the connectivity check, so even an offline caller sees onStart
        // followed by onComplete.
        listener.onStart(action);
        cd = new ConnectionDetector(context);
        if (cd.isConnectingToInternet()) {

            StringRequest request = new StringRequest(
                    Request.Method.POST,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            LogResponse("RestClient " + action, response);
                            listener.onComplete(response, action, null);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            listener.onComplete(null, action, error);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    // Writes api_key into the map the caller passed in, so that map holds the key
                    // once the request has been sent.
                    params.put("api_key", "YOUR_API_KEY");
                    return params;
                }
            };

            // Add the request to the RequestQueue.
            RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();

            //request retry policy
            request.setRetryPolicy(new DefaultRetryPolicy(
                    6000,
                    2,
                    1.0F));

            // Under the retry policy set above, the first attempt times out after 6000 ms and up
            // to two retries follow. Volley's backoff multiplier of 1.0 doubles the timeout on
            // each retry, giving 12000 ms and then 24000 ms.
            queue.add(request);
        } else {
            // The offline case is reported in the action argument as well as the json argument,
            // with a null exception, so callers must check for it by action.
            listener.onComplete(NO_INTERNET, NO_INTERNET, null);
        }
    }



    /** posting file req **/
    public static void postFileRequest(final String action, Context context, String url, final MultipartEntity multipartEntity, final RestCallBack listener) {
        Log.e("RestClient url", url);
        listener.onStart(action);
        cd = new ConnectionDetector(context);
        if (cd.isConnectingToInternet()) {
            // The key is added to the caller's multipart entity before the request is built.
            // Unlike postRequest, no retry policy is set here.
            multipartEntity.addPart("api_key", new StringBody("YOUR_API_KEY", ContentType.TEXT_PLAIN));
            CustomMultipartRequest customRequest = new CustomMultipartRequest(url,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            volleyError.printStackTrace();
                            listener.onComplete(null, action, volleyError);
                        }

                    }, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LogResponse("RestClient " + action, response);
                    listener.onComplete(response, action, null);
                }
            }, multipartEntity);

            // Add the request to the RequestQueue.
            RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
            queue.add(customRequest);
        } else {
            listener.onComplete(NO_INTERNET, NO_INTERNET, null);
        }
    }

    /**
     * Logs in 1000-character chunks. For a length of 2500 the chunks are 0–1000, 1000–2000 and
     * 2000–2500; an exact multiple such as 2000 ends with an empty chunk. A null response throws.
     */
    public static void LogResponse(String tag, String response) {

        int maxLogSize = 1000;
        for (int i = 0; i <= response.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i + 1) * maxLogSize;
            end = end > response.length() ? response.length() : end;
            Log.e(tag, response.substring(start, end));
        }

    }
}
