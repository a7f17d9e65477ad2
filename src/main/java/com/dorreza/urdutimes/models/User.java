/*
 * Holds a user's id, name, mail and picture, as Gson maps them from the "uid", "name", "mail" and
 * "picture" keys.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    /**
     * Every field is a String, the id included, and each stays null when its key is missing from
     * the JSON.
     */
    @SerializedName("uid")
    @Expose
    private String uid;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("mail")
    @Expose
    private String mail;

    @SerializedName("picture")
    @Expose
    private String picture;

    public User() {
    }

    /**
     * Takes the values in the order uid, name, mail, picture; all four are Strings, so swapping
     * two arguments compiles but fills the wrong fields.
     */
    public User(String uid, String name, String mail, String picture) {
        this.uid = uid;
        this.name = name;
        this.mail = mail;
        this.picture = picture;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
