/*
 * Wraps a quiz reply in an envelope of an action string, a Meta object and the question itself,
 * which Gson reads from the JSON key "response" into the quiz field; each of the three stays null
 * when its key is absent.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizResponse {

    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("meta")
    @Expose
    private Meta meta;
    @SerializedName("response")
    @Expose
    private Quiz quiz;

    public QuizResponse() {
    }

    public QuizResponse(String action, Meta meta, Quiz quiz) {
        this.action = action;
        this.meta = meta;
        this.quiz = quiz;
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

    public Quiz getQuiz() {
        return quiz;
    }

    public void setQuiz(Quiz quiz) {
        this.quiz = quiz;
    }
}
