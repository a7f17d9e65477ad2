// Stand-in for the app's news server: the state it keeps (from stubs/server/data.json) and its actions.
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

class Store {

    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final String PICTURE_TID = "76";
    final File imageDir;
    final File uploadDir;
    private final String base;
    private final JsonObject data;
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private Map<String, String> req;
    private Map<String, byte[]> files;

    Store(File dir, String base) throws IOException {
        this.base = base;
        imageDir = new File(dir, "images");
        uploadDir = Files.createTempDirectory("newsserver").toFile();
        data = new JsonParser().parse(new String(Files.readAllBytes(new File(dir, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (e.getValue().isJsonArray()) {
                db.put(e.getKey(), expand(e.getValue().getAsJsonArray()));
            }
        }
    }

    // An item with "repeat": n stands for n items: "#" in its text becomes 1..n, its id counts up.
    private static List<JsonObject> expand(JsonArray items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement el : items) {
            JsonObject o = el.getAsJsonObject();
            int n = o.has("repeat") ? o.remove("repeat").getAsInt() : 0;
            if (n == 0) {
                out.add(o);
            }
            String key = o.has("cid") ? "cid" : "nid";
            for (int i = 1; i <= n; i++) {
                JsonObject c = new JsonParser().parse(o.toString().replace("#", String.valueOf(i))).getAsJsonObject();
                c.addProperty(key, String.valueOf(o.get(key).getAsInt() + i - 1));
                out.add(c);
            }
        }
        return out;
    }

    synchronized JsonObject reply(String action, Map<String, String> fields, Map<String, byte[]> fileParts) {
        JsonObject meta = obj("code", 200);
        JsonObject r = obj("action", action, "meta", meta);
        req = fields;
        files = fileParts;
        try {
            if (p("api_key").isEmpty()) {
                throw new Refused(401, "Missing api_key");
            }
            r.add("response", act(action));
            if (action.equals("app_notifications")) {
                meta.add("android_version", data.get("android_version"));
            }
        } catch (Refused e) {
            meta.addProperty("code", e.code);
            r.addProperty("error", e.getMessage());
        } catch (RuntimeException e) {
            meta.addProperty("code", 400);
            r.addProperty("error", "Bad request: " + e);
        }
        return r;
    }

    private JsonElement act(String action) {
        switch (action) {
            case "login":
                for (JsonObject u : all("users")) {
                    if (s(u, "mail").equalsIgnoreCase(p("email")) && !p("password").isEmpty()
                            && s(u, "password").equals(p("password"))) {
                        return userView(u);
                    }
                }
                throw new Refused(401, "Wrong email or password");
            case "fb_login": {
                need("email", "fb_id");
                JsonObject u = null;
                for (JsonObject o : all("users")) {
                    if (p("fb_id").equals(s(o, "fb_id")) || s(o, "mail").equalsIgnoreCase(p("email"))) {
                        u = o;
                    }
                }
                if (u == null) {
                    u = obj("uid", nextId("users", "uid"), "name", p("name"), "mail", p("email"), "picture", p("picture"));
                    all("users").add(u);
                }
                u.addProperty("fb_id", p("fb_id"));
                return userView(u);
            }
            case "register": {
                need("email", "password", "name");
                for (JsonObject o : all("users")) {
                    if (s(o, "mail").equalsIgnoreCase(p("email"))) {
                        throw new Refused(409, "Email already registered");
                    }
                }
                JsonObject u = obj("uid", nextId("users", "uid"), "name", p("name"), "mail", p("email"),
                        "password", p("password"), "picture", s(data, "placeholder"));
                all("users").add(u);
                return userView(u);
            }
            case "update_device_token":
                need("android_token");
                if (p("uid").isEmpty()) {
                    all("devices").add(obj("token", p("android_token")));
                } else {
                    user().addProperty("token", p("android_token"));
                }
                return msg("Token saved");
            case "change_password": {
                JsonObject u = user();
                need("new_password");
                if (!s(u, "password").equals(p("old_password"))) {
                    throw new Refused(403, "Old password is wrong");
                }
                u.addProperty("password", p("new_password"));
                return msg("Password changed");
            }
            case "update_settings":
                user().addProperty("notification", p("notification"));
                return msg("Settings saved");
            case "feedback":
                need("name", "email", "subject", "message");
                all("feedback").add(obj("name", p("name"), "email", p("email"), "subject", p("subject"), "message", p("message")));
                return msg("Thank you for your feedback");
            case "app_notifications": {
                JsonObject a = copy(data.getAsJsonObject("alert"));
                JsonObject alert = a.getAsJsonObject("alert");
                alert.addProperty("image_url", url(s(alert, "image_url")));
                return a;
            }
            case "today_news":
                return newsPage(all("news"));
            case "news":
                if (p("category").equals("-1")) {
                    return newsPage(where("news", "city", s(nearestCity(), "name")));
                }
                find("categories", "tid", p("category"));
                return newsPage(where("news", "tid", p("category")));
            case "khabarnama_news":
                return page(newest(where("news", "tid", PICTURE_TID)), p("page"), "data", this::newsRow);
            case "categories_top_news": {
                JsonArray sections = new JsonArray();
                for (JsonObject c : all("categories")) {
                    List<JsonObject> news = newest(where("news", "tid", s(c, "tid")));
                    if (!news.isEmpty()) {
                        sections.add(obj("tid", s(c, "tid"), "name", s(c, "name"),
                                "news", array(news.subList(0, Math.min(5, news.size())), this::newsRow)));
                    }
                }
                return sections;
            }
            case "today_history_detail": {
                JsonObject n = find("news", "nid", p("nid"));
                JsonArray likes = arr(n, "likes");
                List<JsonObject> top = comments(p("nid"), "");
                JsonObject r = newsRow(n);
                r.addProperty("description", s(n, "text"));
                r.addProperty("likes_count", String.valueOf(likes.size()));
                r.addProperty("comment_count", String.valueOf(where("comments", "nid", p("nid")).size()));
                r.addProperty("is_liked_by_user", !p("uid").isEmpty() && likes.contains(new JsonPrimitive(p("uid"))));
                r.add("comments", array(top.subList(0, Math.min(5, top.size())), this::commentView));
                return r;
            }
            case "like_news": {
                JsonObject n = find("news", "nid", p("nid"));
                JsonObject u = user();
                JsonArray likes = arr(n, "likes");
                JsonPrimitive uid = new JsonPrimitive(p("uid"));
                if (likes.contains(uid)) {
                    throw new Refused(409, "You already liked this news");
                }
                likes.add(uid);
                JsonArray bookmarks = arr(u, "bookmarks");
                bookmarks.remove(new JsonPrimitive(p("nid")));
                bookmarks.add(p("nid"));
                return obj("message", "Liked and added to your bookmarks", "likes", String.valueOf(likes.size()));
            }
            case "get_comments":
                find("news", "nid", p("nid"));
                if (!p("parent_cid").isEmpty()) {
                    find("comments", "cid", p("parent_cid"));
                }
                return page(comments(p("nid"), p("parent_cid")), p("page"), "comments", this::commentView);
            case "post_comment": {
                JsonObject u = user();
                find("news", "nid", p("nid"));
                if (!p("parent_cid").isEmpty() && !s(find("comments", "cid", p("parent_cid")), "nid").equals(p("nid"))) {
                    throw new Refused(400, "That comment belongs to another news");
                }
                if (p("comment").trim().isEmpty()) {
                    throw new Refused(400, "Comment is empty");
                }
                all("comments").add(obj("cid", nextId("comments", "cid"), "nid", p("nid"), "parent", p("parent_cid"),
                        "uid", s(u, "uid"), "comment", p("comment").trim(), "posted", now()));
                return msg("Comment posted");
            }
            case "like_comment": {
                user();
                JsonArray likes = arr(find("comments", "cid", p("cid")), "likes");
                JsonPrimitive uid = new JsonPrimitive(p("uid"));
                if (likes.contains(uid)) {
                    throw new Refused(409, "You already liked this comment");
                }
                likes.add(uid);
                return msg("Comment liked");
            }
            case "view_bookmarks": {
                List<JsonObject> news = new ArrayList<>();
                for (JsonElement nid : arr(user(), "bookmarks")) {
                    news.add(0, find("news", "nid", nid.getAsString()));
                }
                return page(news, p("page"), "data", this::newsRow);
            }
            case "delete_bookmark":
                if (!arr(user(), "bookmarks").remove(new JsonPrimitive(p("nid")))) {
                    throw new Refused(404, "Not in your bookmarks");
                }
                return msg("Bookmark removed");
            case "videos": {
                List<JsonObject> videos = all("videos");
                if (!p("category").isEmpty()) {
                    find("video_categories", "tid", p("category"));
                    videos = where("videos", "tid", p("category"));
                }
                List<JsonObject> featured = new ArrayList<>();
                for (JsonObject v : videos) {
                    if (v.has("featured") && v.get("featured").getAsBoolean()) {
                        featured.add(v);
                    }
                }
                return obj("featured", array(featured, this::videoView),
                        "recent", page(newest(videos), p("recent_page"), "videos", this::videoView),
                        "famous", page(by(videos, "views"), p("famous_page"), "videos", this::videoView),
                        "favourite", page(by(videos, "likes"), p("favourite_page"), "videos", this::videoView));
            }
            case "video_categories":
                return array(all("video_categories"), Function.identity());
            case "submit_video": {
                JsonObject u = user();
                need("title", "video_url");
                find("video_categories", "tid", p("category"));
                all("videos").add(obj("nid", nextId("videos", "nid"), "tid", p("category"), "title", p("title"),
                        "posted", now(), "image", s(data, "placeholder"), "url", p("video_url"), "views", 0, "likes", 0, "uid", s(u, "uid")));
                return msg("Your video has been submitted");
            }
            case "video_detail": {
                JsonObject v = find("videos", "nid", p("nid"));
                v.addProperty("views", v.get("views").getAsInt() + 1);
                List<JsonObject> related = newest(where("videos", "tid", s(v, "tid")));
                related.remove(v);
                JsonObject r = videoView(v);
                r.add("related", array(related, this::videoView));
                return r;
            }
            case "classified_categories":
                return array(all("classified_categories"), c -> obj("tid", s(c, "tid"), "name", s(c, "name"),
                        "total_ads", String.valueOf(where("ads", "tid", s(c, "tid")).size())));
            case "classifieds":
                find("classified_categories", "tid", p("category"));
                return array(where("ads", "tid", p("category")), a -> obj("nid", s(a, "nid"), "title", s(a, "title"),
                        "image_path", url(s(a, "image"))));
            case "events":
                return page(newest(all("events")), p("page"), "events", this::eventView);
            case "event_categories":
                return array(all("event_categories"), Function.identity());
            case "add_event": {
                JsonObject u = user();
                need("title", "location");
                find("event_categories", "tid", p("category"));
                all("events").add(obj("nid", nextId("events", "nid"), "tid", p("category"), "uid", s(u, "uid"),
                        "title", p("title"), "start", day(p("start_date")), "end", day(p("end_date")), "image", s(data, "placeholder"),
                        "location", p("location"), "gallery", new JsonArray()));
                return msg("Event added");
            }
            case "event_detail":
                return obj("gallery", array(arr(find("events", "nid", p("event_id")), "gallery"),
                        g -> obj("image_url", url(g.getAsString()))));
            case "upload_event_images": {
                JsonObject e = find("events", "nid", p("event_id"));
                if (!s(user(), "uid").equals(s(e, "uid"))) {
                    throw new Refused(403, "Only the event's author can add photos");
                }
                byte[] image = files.get("image");
                if (image == null || image.length == 0) {
                    throw new Refused(400, "Missing image");
                }
                String name = "event" + s(e, "nid") + "-" + arr(e, "gallery").size() + ".jpg";
                try {
                    Files.write(new File(uploadDir, name).toPath(), image);
                } catch (IOException ex) {
                    throw new Refused(500, "Cannot save the image");
                }
                arr(e, "gallery").add("/uploads/" + name);
                if (p("cover_photo").equals("1")) {
                    e.addProperty("image", "/uploads/" + name);
                }
                return msg("Photo uploaded");
            }
            case "quiz": {
                JsonObject q = data.getAsJsonObject("quiz");
                user();
                return obj("nid", s(q, "nid"), "quiz_nid", s(q, "quiz_nid"), "title", s(q, "title"),
                        "image_path", url(s(q, "image")), "answers", q.get("answers"),
                        "already_answered", arr(q, "answered").contains(new JsonPrimitive(p("uid"))) ? 1 : 0);
            }
            case "quiz_submit": {
                JsonObject q = data.getAsJsonObject("quiz");
                JsonObject u = user();
                JsonPrimitive uid = new JsonPrimitive(p("uid"));
                if (!s(q, "quiz_nid").equals(p("quiz_nid"))) {
                    throw new Refused(404, "Unknown quiz");
                }
                if (arr(q, "answered").contains(uid)) {
                    throw new Refused(409, "You have already answered");
                }
                boolean known = false;
                for (JsonElement a : arr(q, "answers")) {
                    known |= s(a.getAsJsonObject(), "id").equals(p("answer_id"));
                }
                if (!known) {
                    throw new Refused(400, "Unknown answer");
                }
                arr(q, "answered").add(uid);
                if (!s(q, "correct").equals(p("answer_id"))) {
                    return msg("Wrong answer");
                }
                u.addProperty("score", score(u) + q.get("points").getAsInt());
                return msg("Correct answer");
            }
            case "quiz_leaderboard": {
                JsonObject u = user();
                List<JsonObject> ranked = new ArrayList<>();
                for (JsonObject o : by(all("users"), "score")) {
                    if (score(o) > 0) {
                        ranked.add(o);
                    }
                }
                return obj("your_points", String.valueOf(score(u)), "your_rank", rank(u),
                        "total_rank", String.valueOf(all("users").size()), "user_picture", url(s(u, "picture")),
                        "profile", obj("name", s(u, "name"), "image_url", url(s(u, "picture"))),
                        "data", array(ranked, o -> obj("uid", s(o, "uid"), "name", s(o, "name"), "mail", s(o, "mail"),
                                "score", String.valueOf(score(o)), "total_scores", String.valueOf(score(o)),
                                "rank", rank(o), "user_picture", url(s(o, "picture")))));
            }
            default:
                throw new Refused(404, "Unknown action " + action);
        }
    }

    private JsonObject newsPage(List<JsonObject> news) {
        if (news.isEmpty()) {
            throw new Refused(404, "No news");
        }
        news = newest(news);
        JsonObject r = page(news.subList(1, news.size()), p("page"), "data", this::newsRow);
        if (num(p("page"), 1) <= 1) {
            r.add("featured", newsRow(news.get(0)));
        }
        return r;
    }

    private JsonObject page(List<JsonObject> rows, String page, String key, Function<JsonObject, JsonObject> view) {
        int limit = num(p("limit"), 20);
        int from = Math.min(rows.size(), (Math.max(1, num(page, 1)) - 1) * limit);
        int to = Math.min(rows.size(), from + limit);
        return obj("paging", obj("is_last_page", to >= rows.size()), key, array(rows.subList(from, to), view));
    }

    private JsonObject nearestCity() {
        double lat = Double.parseDouble(p("latitude"));
        double lng = Double.parseDouble(p("longitude"));
        JsonObject best = null;
        double bestDistance = 0;
        for (JsonObject c : all("cities")) {
            double d = Math.pow(lat - c.get("lat").getAsDouble(), 2) + Math.pow(lng - c.get("lng").getAsDouble(), 2);
            if (best == null || d < bestDistance) {
                best = c;
                bestDistance = d;
            }
        }
        return best;
    }

    private List<JsonObject> comments(String nid, String parent) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : where("comments", "nid", nid)) {
            if (s(c, "parent").equals(parent)) {
                r.add(c);
            }
        }
        return newest(r);
    }

    private JsonObject userView(JsonObject u) {
        return obj("uid", s(u, "uid"), "name", s(u, "name"), "mail", s(u, "mail"), "picture", url(s(u, "picture")));
    }

    private JsonObject newsRow(JsonObject n) {
        return obj("nid", s(n, "nid"), "title", s(n, "title"), "posted", s(n, "posted"), "image_path", url(s(n, "image")));
    }

    private JsonObject commentView(JsonObject c) {
        JsonObject u = find("users", "uid", s(c, "uid"));
        return obj("cid", s(c, "cid"), "comment", s(c, "comment"), "posted", s(c, "posted"), "user_name", s(u, "name"),
                "user_picture", url(s(u, "picture")), "likes_count", String.valueOf(arr(c, "likes").size()));
    }

    private JsonObject videoView(JsonObject v) {
        return obj("nid", s(v, "nid"), "title", s(v, "title"), "posted", s(v, "posted"), "image_path", url(s(v, "image")),
                "video_url", s(v, "url"));
    }

    private JsonObject eventView(JsonObject e) {
        JsonObject u = find("users", "uid", s(e, "uid"));
        return obj("nid", s(e, "nid"), "title", s(e, "title"), "start_date", s(e, "start"), "end_date", s(e, "end"),
                "image_path", url(s(e, "image")), "location_name", s(e, "location"),
                "author", obj("uid", s(u, "uid"), "name", s(u, "name")));
    }

    private String p(String key) {
        String v = req.get(key);
        return v == null ? "" : v;
    }

    private void need(String... keys) {
        for (String k : keys) {
            if (p(k).trim().isEmpty()) {
                throw new Refused(400, "Missing " + k);
            }
        }
    }

    private JsonObject user() {
        if (p("uid").isEmpty()) {
            throw new Refused(401, "Please sign in");
        }
        return find("users", "uid", p("uid"));
    }

    private List<JsonObject> all(String kind) {
        return db.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private JsonObject find(String kind, String key, String id) {
        for (JsonObject o : all(kind)) {
            if (s(o, key).equals(id)) {
                return o;
            }
        }
        throw new Refused(404, "Unknown " + key + " '" + id + "'");
    }

    private List<JsonObject> where(String kind, String key, String value) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : all(kind)) {
            if (s(o, key).equals(value)) {
                r.add(o);
            }
        }
        return r;
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> r = new ArrayList<>(rows);
        r.sort(Comparator.comparingInt((JsonObject o) -> -Integer.parseInt(s(o, o.has("cid") ? "cid" : "nid"))));
        return r;
    }

    private static List<JsonObject> by(List<JsonObject> rows, String key) {
        List<JsonObject> r = new ArrayList<>(rows);
        r.sort(Comparator.comparingInt((JsonObject o) -> o.has(key) ? -o.get(key).getAsInt() : 0));
        return r;
    }

    private int rank(JsonObject u) {
        int rank = 1;
        for (JsonObject o : all("users")) {
            rank += score(o) > score(u) ? 1 : 0;
        }
        return rank;
    }

    private static int score(JsonObject u) {
        return u.has("score") ? u.get("score").getAsInt() : 0;
    }

    private String nextId(String kind, String key) {
        int max = 0;
        for (JsonObject o : all(kind)) {
            max = Math.max(max, Integer.parseInt(s(o, key)));
        }
        return String.valueOf(max + 1);
    }

    private String url(String name) {
        if (name.isEmpty() || name.contains("://")) {
            return name;
        }
        return base + (name.startsWith("/") ? "" : "/images/") + name;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US).format(new Date());
    }

    private static String day(String date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setLenient(false);
        try {
            f.parse(date);
        } catch (ParseException e) {
            throw new Refused(400, "Bad date '" + date + "'");
        }
        return date + " 10:00:00";
    }

    private static int num(String v, int fallback) {
        return v.isEmpty() ? fallback : Integer.parseInt(v);
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static JsonPrimitive msg(String text) {
        return new JsonPrimitive(text);
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static <T> JsonArray array(Iterable<T> items, Function<T, ? extends JsonElement> view) {
        JsonArray a = new JsonArray();
        for (T t : items) {
            a.add(view.apply(t));
        }
        return a;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }
}
