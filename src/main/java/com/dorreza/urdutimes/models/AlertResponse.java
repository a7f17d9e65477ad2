/*
 * Holds the alert and navigation part of a server reply, which Gson maps from JSON by the
 * serialized key names. Two Boolean flags sit beside an Alert object and a navigate URL, and
 * nothing here ties the flags to those values. @Expose matters only when Gson is built to require
 * it.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlertResponse {

    /**
     * Boxed Boolean, like willNavigate below, so it is null when the key is missing or null in the
     * JSON; unboxing it straight into a boolean would then throw NullPointerException.
     */
    @SerializedName("display_alert")
    @Expose
    private Boolean displayAlert;

    @SerializedName("will_navigate")
    @Expose
    private Boolean willNavigate;

    @SerializedName("alert")
    @Expose
    private Alert alert;

    @SerializedName("navigate_url")
    @Expose
    private String navigateUrl;

    public Boolean getDisplayAlert() {
        return displayAlert;
    }

    public void setDisplayAlert(Boolean displayAlert) {
        this.displayAlert = displayAlert;
    }

    public Boolean getWillNavigate() {
        return willNavigate;
    }

    public void setWillNavigate(Boolean willNavigate) {
        this.willNavigate = willNavigate;
    }

    public Alert getAlert() {
        return alert;
    }

    public void setAlert(Alert alert) {
        this.alert = alert;
    }

    public String getNavigateUrl() {
        return navigateUrl;
    }

    public void setNavigateUrl(String navigateUrl) {
        this.navigateUrl = navigateUrl;
    }
}
