/*
 * Gson model for a classified-ads category: its tid, name and ad count, read from the tid, name
 * and total_ads keys.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassifiedCategory {

    @SerializedName("tid")
    @Expose
    private String tid;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The count stays a string exactly as sent, so a caller must parse it before doing any
     * arithmetic; for example, "12" stays the text "12".
     */
    @SerializedName("total_ads")
    @Expose
    private String totalAds;

    public ClassifiedCategory() {
    }

    public ClassifiedCategory(String tid, String name, String totalAds) {
        this.tid = tid;
        this.name = name;
        this.totalAds = totalAds;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalAds() {
        return totalAds;
    }

    public void setTotalAds(String totalAds) {
        this.totalAds = totalAds;
    }
}
