package com.dorreza.urdutimes.helper;

import com.dorreza.urdutimes.models.Comment;

public interface OnCommentClickListener {
    /**
     * what says which control was tapped: 0 for like, 1 for reply.
     */
    void onCommentClick(Comment comment, int what);
}
