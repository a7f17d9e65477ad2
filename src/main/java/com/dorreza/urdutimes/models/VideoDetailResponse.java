/*
 * Holds a video detail reply as Gson reads it: the JSON key "response" fills videoDetail, next to
 * an action string and a Meta object. Each field stays null when its key is missing, and the
 * setters and the full constructor store values as given.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoDetailResponse {
    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("meta")
    @Expose
    private Meta meta;

    @SerializedName("response")
    @Expose
    private VideoDetail videoDetail;

    public VideoDetailResponse() {
    }

    public VideoDetailResponse(String action, Meta meta, VideoDetail videoDetail) {
        this.action = action;
        this.meta = meta;
        this.videoDetail = videoDetail;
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

    public VideoDetail getVideoDetail() {
        return videoDetail;
    }

    public void setVideoDetail(VideoDetail videoDetail) {
        this.videoDetail = videoDetail;
    }
}
