/*
 * Models one answer choice from the server: its id, its text, the score applied when it is chosen
 * or not chosen, and a weight. All five are kept as the raw JSON strings, and nothing here
 * validates or converts them.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Answer {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("answer")
    @Expose
    private String answer;

    /**
     * The score fields and weight are Strings, so any arithmetic needs a parse first;
     * Integer.parseInt turns "5" into 5 but throws on null or on text such as "abc".
     */
    @SerializedName("score_if_chosen")
    @Expose
    private String scoreIfChosen;

    @SerializedName("score_if_not_chosen")
    @Expose
    private String scoreIfNotChosen;

    @SerializedName("weight")
    @Expose
    private String weight;

    public Answer() {
    }

    /**
     * Arguments follow field order, and because all five are Strings, swapping two of them still
     * compiles.
     */
    public Answer(String id, String answer, String scoreIfChosen, String scoreIfNotChosen, String weight) {
        this.id = id;
        this.answer = answer;
        this.scoreIfChosen = scoreIfChosen;
        this.scoreIfNotChosen = scoreIfNotChosen;
        this.weight = weight;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getScoreIfChosen() {
        return scoreIfChosen;
    }

    public void setScoreIfChosen(String scoreIfChosen) {
        this.scoreIfChosen = scoreIfChosen;
    }

    public String getScoreIfNotChosen() {
        return scoreIfNotChosen;
    }

    public void setScoreIfNotChosen(String scoreIfNotChosen) {
        this.scoreIfNotChosen = scoreIfNotChosen;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
