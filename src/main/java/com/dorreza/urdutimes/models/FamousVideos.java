/*
 * Gson model for a page of famous videos: paging data plus the list under the "videos" key. It has
 * the same shape as FavouriteVideos, field for field.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FamousVideos {

    @SerializedName("paging")
    @Expose
    private Paging paging;

    /**
     * When the videos key is absent, this list stays empty instead of becoming null.
     */
    @SerializedName("videos")
    @Expose
    private List<Video> videos = new ArrayList<>();

    public FamousVideos() {
    }

    public FamousVideos(Paging paging, List<Video> videos) {
        this.paging = paging;
        this.videos = videos;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }
}
