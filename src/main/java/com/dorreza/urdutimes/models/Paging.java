/*
 * Carries the single paging flag that both news and video pages use.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Paging {

    /**
     * This is a Boolean, not a boolean, so it stays null when the JSON omits the key; callers must
     * check for null before unboxing it.
     */
    @SerializedName("is_last_page")
    @Expose
    private Boolean isLastPage;

    public Paging() {
    }

    public Paging(Boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public Boolean getIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(Boolean isLastPage) {
        this.isLastPage = isLastPage;
    }
}
