/*
 * Maps the leaderboard reply envelope: the action string, Meta, and one Leaderboard object read
 * from the response key, which in turn carries the caller's rank and the ranked rows.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaderBoardResponse {

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("meta")
    @Expose
    private Meta meta;

    /**
     * A single object, not a list, so it is null whenever the reply lacks the response key.
     */
    @SerializedName("response")
    @Expose
    private Leaderboard leaderboard;

    public LeaderBoardResponse() {
    }

    public LeaderBoardResponse(String action, Meta meta, Leaderboard leaderboard) {
        this.action = action;
        this.meta = meta;
        this.leaderboard = leaderboard;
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

    public Leaderboard getLeaderboard() {
        return leaderboard;
    }

    public void setLeaderboard(Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
    }
}
