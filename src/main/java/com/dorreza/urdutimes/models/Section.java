/*
 * Models one named news section as Gson reads it: a "tid" key, a name and the news items listed
 * under it; SectionsResponse holds a list of these.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Section {

    @SerializedName("tid")
    @Expose
    private String tid;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Starts as an empty list, so a section whose JSON has no "news" key can be iterated without a
     * null check, unless a caller later passes null.
     */
    @SerializedName("news")
    @Expose
    private List<News> news = new ArrayList<>();

    public Section() {
    }

    public Section(String tid, String name, List<News> news) {
        this.tid = tid;
        this.name = name;
        this.news = news;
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

    public List<News> getNews() {
        return news;
    }

    public void setNews(List<News> news) {
        this.news = news;
    }
}
