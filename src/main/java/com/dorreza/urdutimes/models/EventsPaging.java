/*
 * Gson model for one page of events: the paging block and the list read from the "events" key.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EventsPaging {

    @SerializedName("paging")
    @Expose
    private Paging paging;

    /**
     * The initial empty list remains when the events key is missing from the JSON.
     */
    @SerializedName("events")
    @Expose
    private List<Event> events = new ArrayList<>();

    public EventsPaging() {
    }

    public EventsPaging(Paging paging, List<Event> events) {
        this.paging = paging;
        this.events = events;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }
}
