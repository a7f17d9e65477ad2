package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope whose "response" is one AllVideos object. No default is set, so the field is null when
 * the key is absent.
 */
public class VideosResponse {
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("meta")
    @Expose
    private Meta meta;
    /**
     * Every envelope uses the same "response" key. Only the declared type decides how Gson reads
     * it.
     */
    @SerializedName("response")
    @Expose
    private AllVideos allVideos;

    /**
     * No args constructor for use in serialization
     *
     */
    public VideosResponse() {
    }

    public VideosResponse(String action, Meta meta, AllVideos allVideos) {
        this.action = action;
        this.meta = meta;
        this.allVideos = allVideos;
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
     * The allVideos
     */
    public AllVideos getAllVideos() {
        return allVideos;
    }

    /**
     *
     * @param allVideos
     * The response
     */
    public void setAllVideos(AllVideos allVideos) {
        this.allVideos = allVideos;
    }
}
