package com.dorreza.urdutimes.helper;

public interface OnLeaderBoardClickListener {
    /**
     * Only a URL string is passed, not a model object.
     */
    void onLeaderBoardClick(String url);
}
