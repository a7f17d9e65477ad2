/*
 * Maps the events reply envelope: action, Meta, and one EventsPaging object under the response
 * key. Unlike the classified replies the payload is a single object, not a list, so it has no
 * empty default and is null when the key is absent.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventsResponse {

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("meta")
    @Expose
    private Meta meta;

    @SerializedName("response")
    @Expose
    private EventsPaging eventsPaging;

    public EventsResponse() {
    }

    public EventsResponse(String action, Meta meta, EventsPaging eventsPaging) {
        this.action = action;
        this.meta = meta;
        this.eventsPaging = eventsPaging;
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

    public EventsPaging getEventsPaging() {
        return eventsPaging;
    }

    /**
     * Stores the given EventsPaging as is; the parameter name echoes the JSON key.
     */
    public void setEventsPaging(EventsPaging response) {
        this.eventsPaging = response;
    }
}
