/*
 * Groups the video feeds of one reply: a plain list of featured Video items plus three wrapper
 * objects for the recent, famous and favourite feeds. Gson fills the fields by key name, and the
 * getters and setters pass the same references out and in without copying.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllVideos {
    /**
     * Starts as an empty list, so when Gson builds the object through the no-arg constructor and
     * the featured key is absent, callers get an empty list instead of null; a JSON null still
     * replaces it with null.
     */
    @SerializedName("featured")
    @Expose
    private List<Video> featuredVideo = new ArrayList<>();

    @SerializedName("recent")
    @Expose
    private RecentVideos recentVideos;

    @SerializedName("famous")
    @Expose
    private FamousVideos famousVideos;

    @SerializedName("favourite")
    @Expose
    private FavouriteVideos favouriteVideos;

    public AllVideos() {
    }

    /**
     * Stores every argument as given, including null, so this path skips the empty-list default of
     * featuredVideo.
     */
    public AllVideos(List<Video> featuredVideo, RecentVideos recentVideos, FamousVideos famousVideos, FavouriteVideos favouriteVideos) {
        this.featuredVideo = featuredVideo;
        this.recentVideos = recentVideos;
        this.famousVideos = famousVideos;
        this.favouriteVideos = favouriteVideos;
    }

    public List<Video> getFeaturedVideo() {
        return featuredVideo;
    }

    public void setFeaturedVideo(List<Video> featuredVideo) {
        this.featuredVideo = featuredVideo;
    }

    public RecentVideos getRecentVideos() {
        return recentVideos;
    }

    public void setRecentVideos(RecentVideos recentVideos) {
        this.recentVideos = recentVideos;
    }

    public FamousVideos getFamousVideos() {
        return famousVideos;
    }

    public void setFamousVideos(FamousVideos famousVideos) {
        this.famousVideos = famousVideos;
    }

    public FavouriteVideos getFavouriteVideos() {
        return favouriteVideos;
    }

    public void setFavouriteVideos(FavouriteVideos favouriteVideos) {
        this.favouriteVideos = favouriteVideos;
    }
}
