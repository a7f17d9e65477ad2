/*
 * Gson model for a reply envelope whose "response" value is a plain string instead of an object,
 * alongside the usual action and meta.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackResponse {

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("meta")
    @Expose
    private Meta meta;

    /**
     * A JSON object or array under this key would make Gson fail, since it only reads a string
     * into this field.
     */
    @SerializedName("response")
    @Expose
    private String response;

    public FeedbackResponse() {
    }

    public FeedbackResponse(String action, Meta meta, String response) {
        this.action = action;
        this.meta = meta;
        this.response = response;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
