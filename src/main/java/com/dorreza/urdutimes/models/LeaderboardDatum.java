/*
 * Represents one leaderboard row: a result record with its nid and vid, the user's uid, start and
 * end times, release and evaluation markers, time left, attempt, scores, and the user's mail,
 * name, rank and picture. Gson fills each field by its snake_case key, and the accessors only read
 * and write fields without converting anything.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaderboardDatum {
    @SerializedName("result_id")
    @Expose
    private String resultId;

    @SerializedName("nid")
    @Expose
    private String nid;

    @SerializedName("vid")
    @Expose
    private String vid;

    @SerializedName("uid")
    @Expose
    private String uid;

    @SerializedName("time_start")
    @Expose
    private String timeStart;

    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives: null stays null, text becomes
     * a String, a number becomes a Double and an object becomes a map. Callers must check the
     * runtime type before use, for example with instanceof String.
     */
    @SerializedName("time_end")
    @Expose
    private Object timeEnd;

    @SerializedName("released")
    @Expose
    private String released;

    /**
     * score and totalScores are Strings even when they hold numbers, so sorting them as text puts
     * "10" before "9"; parse them before comparing.
     */
    @SerializedName("score")
    @Expose
    private String score;

    /**
     * isInvalid and isEvaluated are String markers, not booleans, so callers compare their text
     * instead of testing them as flags.
     */
    @SerializedName("is_invalid")
    @Expose
    private String isInvalid;

    @SerializedName("is_evaluated")
    @Expose
    private String isEvaluated;

    /**
     * timeLeft and attempt also stay as raw strings, with no parsing or range check here.
     */
    @SerializedName("time_left")
    @Expose
    private String timeLeft;

    @SerializedName("attempt")
    @Expose
    private String attempt;

    @SerializedName("total_scores")
    @Expose
    private String totalScores;

    @SerializedName("mail")
    @Expose
    private String mail;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * rank is the one field declared numeric, as a boxed Integer, so it is null when the key is
     * absent and unboxing it then throws.
     */
    @SerializedName("rank")
    @Expose
    private Integer rank;

    @SerializedName("user_picture")
    @Expose
    private String userPicture;

    public LeaderboardDatum() {
    }

    /**
     * Takes all seventeen values in field order; fifteen of them are Strings, so transposing two,
     * such as name and mail, still compiles and silently puts data in the wrong field.
     */
    public LeaderboardDatum(String resultId, String nid, String vid, String uid, String timeStart, Object timeEnd, String released, String score, String isInvalid, String isEvaluated, String timeLeft, String attempt, String totalScores, String mail, String name, Integer rank, String userPicture) {
        this.resultId = resultId;
        this.nid = nid;
        this.vid = vid;
        this.uid = uid;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.released = released;
        this.score = score;
        this.isInvalid = isInvalid;
        this.isEvaluated = isEvaluated;
        this.timeLeft = timeLeft;
        this.attempt = attempt;
        this.totalScores = totalScores;
        this.mail = mail;
        this.name = name;
        this.rank = rank;
        this.userPicture = userPicture;
    }

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    /**
     * Returns the raw Object that Gson produced, so the caller owns the cast; a wrong cast fails
     * with ClassCastException at run time.
     */
    public Object getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(Object timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getReleased() {
        return released;
    }

    public void setReleased(String released) {
        this.released = released;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIsInvalid() {
        return isInvalid;
    }

    public void setIsInvalid(String isInvalid) {
        this.isInvalid = isInvalid;
    }

    public String getIsEvaluated() {
        return isEvaluated;
    }

    public void setIsEvaluated(String isEvaluated) {
        this.isEvaluated = isEvaluated;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(String timeLeft) {
        this.timeLeft = timeLeft;
    }

    public String getAttempt() {
        return attempt;
    }

    public void setAttempt(String attempt) {
        this.attempt = attempt;
    }

    public String getTotalScores() {
        return totalScores;
    }

    public void setTotalScores(String totalScores) {
        this.totalScores = totalScores;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }
}
