package com.dorreza.urdutimes.api;

import java.util.HashMap;
import java.util.Map;

/** Form fields for each server action; every call returns a new mutable map. */
public class ApiParameter {

    public static Map<String, String> getLoginParams(String email, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        return params;
    }

    public static Map<String, String> getFBLoginParams(String email, String name, String picture, String fbId) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("name", name);
        params.put("picture", picture);
        params.put("fb_id", fbId);
        return params;
    }

    public static Map<String, String> getRegisterParams(String email, String password, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("name", name);
        return params;
    }

    public static Map<String, String> getTodayNewsParams(int page, String limit) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", limit);
        return params;
    }

    public static Map<String, String> getNewsParams(int page, String limit, String category) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", limit);
        params.put("category", category);
        return params;
    }

    public static Map<String, String> getLocalNewsParams(int page, String limit, String category, double latitude, double longitude) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", limit);
        params.put("category", category);
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        return params;
    }

    public static Map<String, String> getPictureNewsParams(int page, String limit) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", limit);
        return params;
    }

    public static Map<String, String> getVideosParams(int recentPage, int famousPage, int favouritePage, int limit, String category) {
        Map<String, String> params = new HashMap<>();
        params.put("recent_page", String.valueOf(recentPage));
        params.put("famous_page", String.valueOf(famousPage));
        params.put("favourite_page", String.valueOf(favouritePage));
        params.put("limit", String.valueOf(limit));
        if (category != null) {
            params.put("category", category);
        }
        return params;
    }

    public static Map<String, String> getVideoSubmitParams(String uid, String videoUrl, String category, String title) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("video_url", videoUrl);
        params.put("category", category);
        params.put("title", title);
        return params;
    }

    public static Map<String, String> getVideoDetailParams(String nid, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("nid", nid);
        params.put("uid", uid);
        return params;
    }

    public static Map<String, String> getClassifiedDetailParams(String category) {
        Map<String, String> params = new HashMap<>();
        params.put("category", category);
        return params;
    }

    public static Map<String, String> getEventsParams(int page, String limit) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", limit);
        return params;
    }

    public static Map<String, String> getAddEventParams(String uid, String title, String location, String category, String startDate, String endDate) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("title", title);
        params.put("location", location);
        params.put("category", category);
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        return params;
    }

    public static Map<String, String> getEventDetailParams(String eventId) {
        Map<String, String> params = new HashMap<>();
        params.put("event_id", eventId);
        return params;
    }

    public static Map<String, String> getCommentsParams(int page, String limit, String nid) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", limit);
        params.put("nid", nid);
        return params;
    }

    public static Map<String, String> getRepliesParams(int page, String limit, String parentCid, String nid) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", limit);
        params.put("parent_cid", parentCid);
        params.put("nid", nid);
        return params;
    }

    public static Map<String, String> getPostCommentParams(String comment, String uid, String nid) {
        Map<String, String> params = new HashMap<>();
        params.put("comment", comment);
        params.put("uid", uid);
        params.put("nid", nid);
        return params;
    }

    public static Map<String, String> getPostReplyParams(String comment, String uid, String nid, String parentCid) {
        Map<String, String> params = new HashMap<>();
        params.put("comment", comment);
        params.put("uid", uid);
        params.put("nid", nid);
        params.put("parent_cid", parentCid);
        return params;
    }

    public static Map<String, String> getLikeCommentParams(String cid, String uid, String nid) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("uid", uid);
        params.put("nid", nid);
        return params;
    }

    public static Map<String, String> getBookmarksParams(int page, String limit, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", limit);
        params.put("uid", uid);
        return params;
    }

    public static Map<String, String> getBookmarksDeleteParams(String nid, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("nid", nid);
        params.put("uid", uid);
        return params;
    }

    public static Map<String, String> getHistoryDetailParams(String nid, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("nid", nid);
        params.put("uid", uid);
        return params;
    }

    public static Map<String, String> getBookmarkNewsParams(String nid, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("nid", nid);
        params.put("uid", uid);
        return params;
    }

    public static Map<String, String> getQuizParams(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        return params;
    }

    public static Map<String, String> getQuizSubmitParams(String uid, String answerId, String quizNid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("answer_id", answerId);
        params.put("quiz_nid", quizNid);
        return params;
    }

    public static Map<String, String> getLeaderboardParams(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        return params;
    }

    public static Map<String, String> getFeedbackParams(String name, String email, String subject, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("email", email);
        params.put("subject", subject);
        params.put("message", message);
        return params;
    }

    public static Map<String, String> getUpdateSettingsParams(int notification, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("notification", String.valueOf(notification));
        params.put("uid", uid);
        return params;
    }

    public static Map<String, String> getChangePasswordParams(String uid, String email, String oldPassword, String newPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("email", email);
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        return params;
    }

    public static Map<String, String> getAppNotificationParams(String uid, String deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("device_id", deviceId);
        return params;
    }
}
