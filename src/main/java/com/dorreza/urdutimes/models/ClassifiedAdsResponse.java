/*
 * Maps the classified-ads reply envelope: the action string and Meta, with the response key
 * holding an array that Gson turns into ClassifiedAds objects in JSON order.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ClassifiedAdsResponse {

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("meta")
    @Expose
    private Meta meta;

    /**
     * Defaults to an empty list, so an absent response key leaves it empty when Gson uses the
     * no-arg constructor; the full constructor and the setter store whatever list they receive,
     * null included.
     */
    @SerializedName("response")
    @Expose
    private List<ClassifiedAds> classifiedAds = new ArrayList<>();

    public ClassifiedAdsResponse() {
    }

    public ClassifiedAdsResponse(String action, Meta meta, List<ClassifiedAds> classifiedAds) {
        this.action = action;
        this.meta = meta;
        this.classifiedAds = classifiedAds;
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

    public List<ClassifiedAds> getClassifiedAds() {
        return classifiedAds;
    }

    public void setClassifiedAds(List<ClassifiedAds> classifiedAds) {
        this.classifiedAds = classifiedAds;
    }
}
