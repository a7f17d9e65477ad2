/*
 * Sends a Volley POST whose body and Content-Type both come from one multipart entity, and hands
 * the reply back as text. Volley calls getBodyContentType and getBody to build the request. It
 * then calls parseNetworkResponse to turn the reply bytes into a string with cache headers, and
 * deliverResponse to pass that string to the listener.
 */
package com.dorreza.urdutimes.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Posts a multipart entity and hands the reply back as a string.
 */
public class CustomMultipartRequest extends Request<String> {

    private final Response.Listener<String> listener;
    private final MultipartEntity entity;

    public CustomMultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener, MultipartEntity entity) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.entity = entity;
    }

    @Override
    public String getBodyContentType() {
        // The entity's own header value is used so that the multipart boundary it names matches
        // the one written into the body.
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Writes the whole entity into memory; if an IOException occurs, only a log line is
            // written and the bytes written so far are sent.
            entity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes with the charset named in the response headers; Volley's parser falls back
            // to a default charset when none is given.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // Reached when the named charset is unknown; the platform's default charset is used
            // instead.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
