/*
 * Holds one leaderboard payload: the current user's points, rank, picture and Profile, the total
 * rank, and a list of LeaderboardDatum rows read from the data key. The user's own figures sit
 * beside the rows rather than inside them, and nothing here checks that the user appears among the
 * rows.
 */
package com.dorreza.urdutimes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Leaderboard {

    @SerializedName("your_points")
    @Expose
    private String yourPoints;

    /**
     * yourRank is a boxed Integer while yourPoints and totalRank stay Strings, so rank compares as
     * a number but the other two need parsing first; yourRank can also be null.
     */
    @SerializedName("your_rank")
    @Expose
    private Integer yourRank;

    @SerializedName("user_picture")
    @Expose
    private String userPicture;

    @SerializedName("profile")
    @Expose
    private Profile profile;

    @SerializedName("total_rank")
    @Expose
    private String totalRank;

    /**
     * The field is named leaderboardData but reads the data key; it starts empty, so a missing key
     * gives an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<LeaderboardDatum> leaderboardData = new ArrayList<>();

    public Leaderboard() {
    }

    /**
     * The data argument is stored in leaderboardData by reference, and a null argument replaces
     * the empty default.
     */
    public Leaderboard(String yourPoints, Integer yourRank, String userPicture, Profile profile, String totalRank, List<LeaderboardDatum> data) {
        this.yourPoints = yourPoints;
        this.yourRank = yourRank;
        this.userPicture = userPicture;
        this.profile = profile;
        this.totalRank = totalRank;
        this.leaderboardData = data;
    }

    public String getYourPoints() {
        return yourPoints;
    }

    public void setYourPoints(String yourPoints) {
        this.yourPoints = yourPoints;
    }

    public Integer getYourRank() {
        return yourRank;
    }

    public void setYourRank(Integer yourRank) {
        this.yourRank = yourRank;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public String getTotalRank() {
        return totalRank;
    }

    public void setTotalRank(String totalRank) {
        this.totalRank = totalRank;
    }

    public List<LeaderboardDatum> getLeaderboardData() {
        return leaderboardData;
    }

    public void setLeaderboardData(List<LeaderboardDatum> data) {
        this.leaderboardData = data;
    }
}
