/*
 * Holds one page of news as Gson reads it from JSON: a paging flag, one featured item and the list
 * of items, each taken from the key in its annotation.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsPaging {

    @SerializedName("paging")
    @Expose
    private Paging paging;

    @SerializedName("featured")
    @Expose
    private News featured;

    /**
     * Starts as an empty list, so JSON without a "data" key still gives a list instead of null;
     * the all-argument constructor and setData store whatever they are given.
     */
    @SerializedName("data")
    @Expose
    private List<News> data = new ArrayList<>();

    public NewsPaging() {
    }

    public NewsPaging(Paging paging, News featured, List<News> data) {
        this.paging = paging;
        this.featured = featured;
        this.data = data;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public News getFeatured() {
        return featured;
    }

    public void setFeatured(News featured) {
        this.featured = featured;
    }

    public List<News> getData() {
        return data;
    }

    public void setData(List<News> data) {
        this.data = data;
    }
}
