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
     * The field shares its name with its element type, which the constructor spells out in full.
     * The empty list is kept when "response" is absent, but an explicit null replaces it.
     */
    @SerializedName("response")
    @Expose
    private List<VideoCategory> VideoCategory = new ArrayList<VideoCategory>();

    /**
     * No args constructor for use in serialization
     *
     */
    public VideoCatResponse() {
    }

    public VideoCatResponse(String action, Meta meta, List<com.dorreza.urdutimes.models.VideoCategory> VideoCategory) {
        this.action = action;
        this.meta = meta;
        this.VideoCategory = VideoCategory;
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
     * The VideoCategory
     */
    public List<VideoCategory> getVideoCategory() {
        return VideoCategory;
    }

    /**
     *
     * @param VideoCategory
     * The response
     */
    public void setVideoCategory(List<VideoCategory> VideoCategory) {
        this.VideoCategory = VideoCategory;
    }

}
