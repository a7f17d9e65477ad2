package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Envelope whose "response" is a list of video categories.
 */
public class VideoCatResponse {
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("meta")
    @Expose
    private Meta meta;
    /**
     * The empty list is kept when "response" is absent, but an explicit null replaces it.
     */
    @SerializedName("response")
    @Expose
    private List<VideoCategory> videoCategories = new ArrayList<VideoCategory>();

    /**
     * No args constructor for use in serialization
     *
     */
    public VideoCatResponse() {
    }

    public VideoCatResponse(String action, Meta meta, List<VideoCategory> videoCategories) {
        this.action = action;
        this.meta = meta;
        this.videoCategories = videoCategories;
    }

    /**
     *
     * @return
     * The action
     */
    public String getAction() {
        return action;
    }

    /**
     *
     * @param action
     * The action
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     *
     * @return
     * The meta
     */
    public Meta getMeta() {
        return meta;
    }

    /**
     *
     * @param meta
     * The meta
     */
    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     *
     * @return
     * The videoCategories
     */
    public List<VideoCategory> getVideoCategories() {
        return videoCategories;
    }

    /**
     *
     * @param videoCategories
     * The response
     */
    public void setVideoCategories(List<VideoCategory> videoCategories) {
        this.videoCategories = videoCategories;
    }

}
