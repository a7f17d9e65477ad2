/*
 * Gson model for an event category, reading its tid and name from the JSON keys of the same names;
 * EventsCatResponse holds a list of these.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventCategory {

    @SerializedName("tid")
    @Expose
    private String tid;

    @SerializedName("name")
    @Expose
    private String name;

    public EventCategory() {
    }

    public EventCategory(String tid, String name) {
        this.tid = tid;
        this.name = name;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
