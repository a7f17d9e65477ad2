/*
 * Gson model for one event: nid, title, start and end dates, image path, location name, and the
 * author as a nested User. Events arrive in lists through EventsPaging. Dates stay strings exactly
 * as sent, so any ordering or formatting of them happens outside this class.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Event {

    @SerializedName("nid")
    @Expose
    private String nid;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("start_date")
    @Expose
    private String startDate;

    @SerializedName("end_date")
    @Expose
    private String endDate;

    @SerializedName("image_path")
    @Expose
    private String imagePath;

    @SerializedName("location_name")
    @Expose
    private String locationName;

    /**
     * The author key holds a nested JSON object parsed into User, not a plain name. When the key
     * is absent the field is null, so code reading author details must check it first.
     */
    @SerializedName("author")
    @Expose
    private User author;

    public Event() {
    }

    /**
     * Builds an event in code and takes the author as a User that has already been built.
     */
    public Event(String nid, String title, String startDate, String endDate, String imagePath, String locationName, User author) {
        this.nid = nid;
        this.title = title;
        this.startDate = startDate;
        this.endDate = endDate;
        this.imagePath = imagePath;
        this.locationName = locationName;
        this.author = author;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public User getAuthor() {
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }
}
