/*
 * Gson model for the reply to a login request, where the "response" object is parsed into a User.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("meta")
    @Expose
    private Meta meta;

    /**
     * Null if the reply has no response key, so callers check it before reading any user field.
     */
    @SerializedName("response")
    @Expose
    private User user;

    public LoginResponse() {
    }

    public LoginResponse(String action, Meta meta, User user) {
        this.action = action;
        this.meta = meta;
        this.user = user;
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

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
