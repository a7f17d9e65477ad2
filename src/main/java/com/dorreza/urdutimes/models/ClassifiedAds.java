/*
 * Gson model for one classified ad: its nid, title and image path, read from the nid, title and
 * image_path keys. A key missing from the reply leaves its field null.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassifiedAds {

    @SerializedName("nid")
    @Expose
    private String nid;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("image_path")
    @Expose
    private String imagePath;

    public ClassifiedAds() {
    }

    /**
     * Fills all three fields directly when an ad is built in code.
     */
    public ClassifiedAds(String nid, String title, String imagePath) {
        this.nid = nid;
        this.title = title;
        this.imagePath = imagePath;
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

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
