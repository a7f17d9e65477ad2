/*
 * Gson model for one page of comments: the paging block plus the comment list read from the
 * "comments" key.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommentPaging {

    @SerializedName("paging")
    @Expose
    private Paging paging;

    /**
     * When the comments key is absent, the field keeps its initial empty list instead of becoming
     * null.
     */
    @SerializedName("comments")
    @Expose
    private List<Comment> comment = new ArrayList<>();

    public CommentPaging() {
    }

    public CommentPaging(Paging paging, List<Comment> comment) {
        this.paging = paging;
        this.comment = comment;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public List<Comment> getComment() {
        return comment;
    }

    public void setComment(List<Comment> comment) {
        this.comment = comment;
    }
}
