/*
 * Wraps the reply that lists news sections: an action string, a Meta block, and the sections that
 * Gson reads from the "response" key into a list of Section.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SectionsResponse {

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("meta")
    @Expose
    private Meta meta;

    /**
     * The Java name differs from the JSON key "response". Renaming the field is harmless, but
     * changing the annotation stops parsing. It starts empty for replies that lack the key.
     */
    @SerializedName("response")
    @Expose
    private List<Section> sections = new ArrayList<>();

    public SectionsResponse() {
    }

    public SectionsResponse(String action, Meta meta, List<Section> sections) {
        this.action = action;
        this.meta = meta;
        this.sections = sections;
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

    public List<Section> getSections() {
        return sections;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }
}
