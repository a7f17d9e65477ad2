/*
 * Maps the classified-categories reply: action and Meta as in the other envelopes, and the
 * response array read into ClassifiedCategory objects in the order the JSON lists them.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ClassifiedResponse {

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("meta")
    @Expose
    private Meta meta;

    /**
     * Empty by default, so a reply without the response key yields no categories instead of null;
     * a JSON null, or a null passed in, still makes it null.
     */
    @SerializedName("response")
    @Expose
    private List<ClassifiedCategory> classifiedCategories = new ArrayList<>();

    public ClassifiedResponse() {
    }

    public ClassifiedResponse(String action, Meta meta, List<ClassifiedCategory> classifiedCategories) {
        this.action = action;
        this.meta = meta;
        this.classifiedCategories = classifiedCategories;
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

    public List<ClassifiedCategory> getClassifiedCategories() {
        return classifiedCategories;
    }

    /**
     * The parameter is named after the JSON key, but it replaces classifiedCategories by reference
     * rather than by copying.
     */
    public void setClassifiedCategories(List<ClassifiedCategory> response) {
        this.classifiedCategories = response;
    }
}
