/*
 * Gson model for one news article: nid, title, posting time, image path, description, like and
 * comment counts, whether the current user liked it, and its comments. NewsDetailResponse wraps it
 * for the detail reply. Counts stay strings as sent, and comments use the same Comment model as
 * the paged comment lists.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class News {

    @SerializedName("nid")
    @Expose
    private String nid;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("posted")
    @Expose
    private String posted;

    @SerializedName("image_path")
    @Expose
    private String imagePath;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("likes_count")
    @Expose
    private String likesCount;

    @SerializedName("comment_count")
    @Expose
    private String commentCount;

    /**
     * A boxed Boolean, so it has three states: true, false, or null when the key is absent.
     * Unboxing it straight into a boolean throws on null.
     */
    @SerializedName("is_liked_by_user")
    @Expose
    private Boolean isLikedByUser;

    /**
     * Stays empty when the reply has no comments key. Its size and commentCount come from separate
     * keys and are not checked against each other here.
     */
    @SerializedName("comments")
    @Expose
    private List<Comment> comments = new ArrayList<>();

    public News() {
    }

    /**
     * Takes all nine fields in declaration order; passing null for comments stores null in place
     * of the empty-list default.
     */
    public News(String nid, String title, String posted, String imagePath, String description, String likesCount, String commentCount, Boolean isLikedByUser, List<Comment> comments) {
        this.nid = nid;
        this.title = title;
        this.posted = posted;
        this.imagePath = imagePath;
        this.description = description;
        this.likesCount = likesCount;
        this.commentCount = commentCount;
        this.isLikedByUser = isLikedByUser;
        this.comments = comments;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPosted() {
        return posted;
    }

    public void setPosted(String posted) {
        this.posted = posted;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public Boolean getIsLikedByUser() {
        return isLikedByUser;
    }

    public void setIsLikedByUser(Boolean isLikedByUser) {
        this.isLikedByUser = isLikedByUser;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }
}
