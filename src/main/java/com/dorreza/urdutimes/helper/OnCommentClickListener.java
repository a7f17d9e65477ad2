package com.dorreza.urdutimes.helper;

import com.dorreza.urdutimes.models.Comment;

public interface OnCommentClickListener {
    /**
     * The position is passed with the comment so the receiver can find that entry.
     */
    void onCommentClick(Comment comment, int commentPosition);
}
