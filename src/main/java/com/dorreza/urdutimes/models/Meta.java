/*
 * Gson model for the meta block that each reply envelope carries: a status code and an Android
 * version number, both held as ints.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Meta {

    /**
     * Primitive ints stay 0 when their key is missing, so a 0 here cannot be told apart from an
     * absent code.
     */
    @SerializedName("code")
    @Expose
    private int code;

    /**
     * The field keeps the JSON key's own spelling, so its accessors are named getAndroid_version
     * and setAndroid_version.
     */
    @SerializedName("android_version")
    @Expose
    private int android_version;

    public Meta() {
    }

    public Meta(int code, int android_version) {
        this.code = code;
        this.android_version = android_version;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(int android_version) {
        this.android_version = android_version;
    }
}
