/*
 * Gson model for the reply to a news-detail request: the action, the meta block, and a "response"
 * object parsed as News.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsDetailResponse {

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("meta")
    @Expose
    private Meta meta;

    /**
     * Null when the response key is missing, so a caller should check it before reading the
     * article.
     */
    @SerializedName("response")
    @Expose
    private News news;

    public NewsDetailResponse() {
    }

    public NewsDetailResponse(String action, Meta meta, News news) {
        this.action = action;
        this.meta = meta;
        this.news = news;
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

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }
}
