/*
 * Reads a JSON object whose only mapped key is "2", held in the field _2 because a Java name
 * cannot start with a digit.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Roles {
    @SerializedName("2")
    @Expose
    private String _2;

    public Roles() {
    }

    public Roles(String _2) {
        this._2 = _2;
    }

    public String get2() {
        return _2;
    }

    public void set2(String _2) {
        this._2 = _2;
    }
}
