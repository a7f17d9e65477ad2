/*
 * Gson model for the reply to an event-categories request. It holds the action, the meta block,
 * and a "response" value that here is a JSON array of EventCategory objects.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EventsCatResponse {

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("meta")
    @Expose
    private Meta meta;

    /**
     * Starts as an empty list, so a reply without the response key yields no categories instead of
     * null. The constructor, however, stores whatever list it is given.
     */
    @SerializedName("response")
    @Expose
    private List<EventCategory> eventCategories = new ArrayList<>();

    public EventsCatResponse() {
    }

    public EventsCatResponse(String action, Meta meta, List<EventCategory> eventCategories) {
        this.action = action;
        this.meta = meta;
        this.eventCategories = eventCategories;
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

    public List<EventCategory> getEventCategories() {
        return eventCategories;
    }

    public void setEventCategories(List<EventCategory> eventCategories) {
        this.eventCategories = eventCategories;
    }
}
