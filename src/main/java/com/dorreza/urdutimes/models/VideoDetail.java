package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideoDetail {

    @SerializedName("nid")
    @Expose
    private String nid;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("posted")
    @Expose
    private String posted;

    @SerializedName("image_path")
    @Expose
    private String imagePath;

    @SerializedName("video_url")
    @Expose
    private String videoUrl;

    @SerializedName("related")
    @Expose
    private List<Video> related = new ArrayList<>();

    public VideoDetail() {
    }

    public VideoDetail(String nid, String title, String posted, String imagePath, String videoUrl, List<Video> related) {
        this.nid = nid;
        this.title = title;
        this.posted = posted;
        this.imagePath = imagePath;
        this.videoUrl = videoUrl;
        this.related = related;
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

    public String getPosted() {
        return posted;
    }

    public void setPosted(String posted) {
        this.posted = posted;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<Video> getRelated() {
        return related;
    }

    public void setRelated(List<Video> related) {
        this.related = related;
    }
}
