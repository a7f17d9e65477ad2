/*
 * Wraps one app-alert reply in the envelope that the other response classes here also use: an
 * action string, a Meta object, and the payload under the response key. Gson maps that payload
 * into an AlertResponse, which carries the alert flags.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppAlertResponse {
    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("meta")
    @Expose
    private Meta meta;

    /**
     * The JSON key is response, not alertResponse; renaming the Java field does no harm, but
     * changing this key breaks the mapping.
     */
    @SerializedName("response")
    @Expose
    private AlertResponse alertResponse;

    public AppAlertResponse() {
    }

    public AppAlertResponse(String action, Meta meta, AlertResponse alertResponse) {
        this.action = action;
        this.meta = meta;
        this.alertResponse = alertResponse;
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

    public AlertResponse getAlertResponse() {
        return alertResponse;
    }

    public void setAlertResponse(AlertResponse alertResponse) {
        this.alertResponse = alertResponse;
    }
}
