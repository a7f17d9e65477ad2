/*
 * Gson model for one comment: its cid, text, posting time, author name and picture, and like
 * count. Comments reach the app in lists inside CommentPaging and inside News, both of which map
 * JSON arrays of these objects.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comment {

    @SerializedName("cid")
    @Expose
    private String cid;

    @SerializedName("comment")
    @Expose
    private String comment;

    /**
     * Kept as the raw string from the server; this model does no date parsing.
     */
    @SerializedName("posted")
    @Expose
    private String posted;

    /**
     * The author's name and picture are flat keys on the comment, not a nested user object.
     */
    @SerializedName("user_name")
    @Expose
    private String userName;

    @SerializedName("user_picture")
    @Expose
    private String userPicture;

    /**
     * Kept as a string as sent, so code that changes the count has to parse it and turn it back
     * into text.
     */
    @SerializedName("likes_count")
    @Expose
    private String likesCount;

    public Comment() {
    }

    public Comment(String cid, String comment, String posted, String userName, String userPicture, String likesCount) {
        this.cid = cid;
        this.comment = comment;
        this.posted = posted;
        this.userName = userName;
        this.userPicture = userPicture;
        this.likesCount = likesCount;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPosted() {
        return posted;
    }

    public void setPosted(String posted) {
        this.posted = posted;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }
}
