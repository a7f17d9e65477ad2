/*
 * Gson model for the top-level reply to a comments request: the action string, the meta block, and
 * a "response" object holding a page of comments. The other reply models share this three-key
 * envelope, and only the type behind "response" changes.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentsResponse {

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("meta")
    @Expose
    private Meta meta;

    /**
     * Here "response" is an object with paging and a comments array, read as CommentPaging.
     */
    @SerializedName("response")
    @Expose
    private CommentPaging commentPaging;

    public CommentsResponse() {
    }

    public CommentsResponse(String action, Meta meta, CommentPaging commentPaging) {
        this.action = action;
        this.meta = meta;
        this.commentPaging = commentPaging;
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

    public CommentPaging getCommentPaging() {
        return commentPaging;
    }

    public void setCommentPaging(CommentPaging commentPaging) {
        this.commentPaging = commentPaging;
    }
}
