/*
 * Holds one quiz question as Gson reads it from JSON, each field bound to a snake_case key by
 * @SerializedName, with the "answers" array held as a list of Answer objects. Gson fills it
 * through the no-args constructor and field reflection, while the other constructor and the
 * setters let code build or change one by hand. No method here checks or converts any value.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Quiz {

    /**
     * Ids and version numbers such as nid and vid are held as strings, so numeric JSON values
     * arrive as text and callers must parse them before doing arithmetic or numeric comparison.
     */
    @SerializedName("nid")
    @Expose
    private String nid;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("vid")
    @Expose
    private String vid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("question_status")
    @Expose
    private String questionStatus;
    @SerializedName("weight")
    @Expose
    private String weight;
    /**
     * Like weight, the score is a String, so comparing two of them as strings puts "10" before
     * "9".
     */
    @SerializedName("max_score")
    @Expose
    private String maxScore;
    @SerializedName("auto_update_max_score")
    @Expose
    private String autoUpdateMaxScore;
    @SerializedName("qnr_id")
    @Expose
    private String qnrId;
    /**
     * Typed as Object, so Gson's default handling stores whatever JSON value arrives: null, a
     * String, a Double for any number, a Boolean, a map for an object or a list for an array;
     * callers must check the type before casting.
     */
    @SerializedName("qnr_pid")
    @Expose
    private Object qnrPid;
    @SerializedName("child_nid")
    @Expose
    private String childNid;
    @SerializedName("child_vid")
    @Expose
    private String childVid;
    @SerializedName("latest_vid")
    @Expose
    private String latestVid;
    @SerializedName("quiz_nid")
    @Expose
    private String quizNid;
    @SerializedName("quiz_vid")
    @Expose
    private String quizVid;
    @SerializedName("image_path")
    @Expose
    private String imagePath;
    /**
     * Starts as an empty list, so a body with no "answers" key still leaves a non-null list; an
     * explicit JSON null, or null passed to the constructor or setter, replaces it with null.
     */
    @SerializedName("answers")
    @Expose
    private List<Answer> answers = new ArrayList<>();
    /**
     * Boxed Integer, so it stays null when the key is missing, and unboxing it into an int then
     * throws NullPointerException.
     */
    @SerializedName("already_answered")
    @Expose
    private Integer alreadyAnswered;

    public Quiz() {
    }

    /**
     * Stores every argument as given, including the answers list reference, so later changes to
     * that list show through getAnswers.
     */
    public Quiz(String nid, String type, String vid, String title, String questionStatus, String weight, String maxScore, String autoUpdateMaxScore, String qnrId, Object qnrPid, String childNid, String childVid, String latestVid, String quizNid, String quizVid, String imagePath, List<Answer> answers, Integer alreadyAnswered) {
        this.nid = nid;
        this.type = type;
        this.vid = vid;
        this.title = title;
        this.questionStatus = questionStatus;
        this.weight = weight;
        this.maxScore = maxScore;
        this.autoUpdateMaxScore = autoUpdateMaxScore;
        this.qnrId = qnrId;
        this.qnrPid = qnrPid;
        this.childNid = childNid;
        this.childVid = childVid;
        this.latestVid = latestVid;
        this.quizNid = quizNid;
        this.quizVid = quizVid;
        this.imagePath = imagePath;
        this.answers = answers;
        this.alreadyAnswered = alreadyAnswered;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(String questionStatus) {
        this.questionStatus = questionStatus;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    public String getAutoUpdateMaxScore() {
        return autoUpdateMaxScore;
    }

    public void setAutoUpdateMaxScore(String autoUpdateMaxScore) {
        this.autoUpdateMaxScore = autoUpdateMaxScore;
    }

    public String getQnrId() {
        return qnrId;
    }

    public void setQnrId(String qnrId) {
        this.qnrId = qnrId;
    }

    public Object getQnrPid() {
        return qnrPid;
    }

    public void setQnrPid(Object qnrPid) {
        this.qnrPid = qnrPid;
    }

    public String getChildNid() {
        return childNid;
    }

    public void setChildNid(String childNid) {
        this.childNid = childNid;
    }

    public String getChildVid() {
        return childVid;
    }

    public void setChildVid(String childVid) {
        this.childVid = childVid;
    }

    public String getLatestVid() {
        return latestVid;
    }

    public void setLatestVid(String latestVid) {
        this.latestVid = latestVid;
    }

    public String getQuizNid() {
        return quizNid;
    }

    public void setQuizNid(String quizNid) {
        this.quizNid = quizNid;
    }

    public String getQuizVid() {
        return quizVid;
    }

    public void setQuizVid(String quizVid) {
        this.quizVid = quizVid;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing answers through it changes
     * this quiz.
     */
    public List<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public Integer getAlreadyAnswered() {
        return alreadyAnswered;
    }

    public void setAlreadyAnswered(Integer alreadyAnswered) {
        this.alreadyAnswered = alreadyAnswered;
    }
}
