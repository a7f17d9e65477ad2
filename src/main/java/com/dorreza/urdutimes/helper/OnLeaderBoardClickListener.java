package com.dorreza.urdutimes.helper;

public interface OnLeaderBoardClickListener {
    /**
     * Only the user id is passed, not a model object.
     */
    void onLeaderBoardClick(String uid);
}
