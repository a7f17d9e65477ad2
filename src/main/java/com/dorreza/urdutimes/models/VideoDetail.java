package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One video as its detail reply gives it: the video itself and the videos related to it.
 */
public class VideoDetail extends Video {

    @SerializedName("related")
    @Expose
    private List<Video> related = new ArrayList<>();

    public VideoDetail() {
    }

    public List<Video> getRelated() {
        return related;
    }

    public void setRelated(List<Video> related) {
        this.related = related;
    }
}
