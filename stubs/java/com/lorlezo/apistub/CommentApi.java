// Stand-in for the app's HTTP API: comments (lib_comment) on questions, papers and their questions, exam
// points, daily practice and course media, with replies, likes, opposes, collections, reports and images.
package com.lorlezo.apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Data: "comment_list" (every comment and reply; a reply's parent_id names its top comment, "0" on a top
 * comment), "comment_report_tags", "comment_reports", "comment_uploads", "comment_meta" (next ids),
 * "comment_year_questions" (question ids of past papers, for is_year), "comment_points" (exam point
 * texts by point_id) and "comment_question_info" (the question a comment shows, by "kind:id"). Kinds:
 * question, sheet, sheet_question, point, daily, course. The viewer is the user whose token the request
 * carries; likes, opposes and collections toggle per viewer.
 */
final class CommentApi {

    private static final int HOT_MIN_DIGG = 3;
    private static final int HOT_MAX = 5;
    private static final String[] TARGET_KEYS = {"question_id", "sheet_id", "point_id", "topic_id", "media_id", "circle_id"};

    private final ApiData data;

    CommentApi(ApiData data) {
        this.data = data;
    }

    void addTo(Routes routes) {
        String h = "health";
        routes.add(h, "/index.php/operation/CommentList/getQuestionCommentListInfo",
                r -> list(r, c -> is(c, "question") && same(c, "question_id", r), false));
        routes.add(h, "/index.php/operation/CommentList/getQuestionCommentInfo",
                r -> list(r, c -> is(c, "question") && same(c, "question_id", r), true));
        routes.add(h, "/index.php/operation/comment/post", r -> post(r, "question"));
        routes.add(h, "/index.php/operation/comment/getCommentIdListInfo", this::replies);
        addActions(routes, h, "/index.php/operation/comment/");
        routes.add(h, "/index.php/Operation/CommentList/myCommentList",
                r -> byUser(r, c -> is(c, "question") && yearMatches(c, r), r.param("user_id")));
        routes.add(h, "/index.php/Operation/CommentList/myCollectionList",
                r -> collected(r, c -> is(c, "question") && yearMatches(c, r), r.param("user_id")));

        routes.add(h, "/index.php/QuestionSheet/CommentSheet/getSheetCommentList",
                r -> list(r, c -> is(c, "sheet") && same(c, "sheet_id", r), false));
        routes.add(h, "/index.php/QuestionSheet/CommentList/getQuestionCommentListInfo",
                r -> list(r, c -> is(c, "sheet_question") && sheetQuestion(c, r), false));
        routes.add(h, "/index.php/QuestionSheet/CommentList/getQuestionCommentInfo",
                r -> list(r, c -> is(c, "sheet_question") && same(c, "question_id", r), true));
        routes.add(h, "/index.php/QuestionSheet/CommentList/myQuestionCommentList",
                r -> byUser(r, c -> (is(c, "sheet") || is(c, "sheet_question"))
                        && (r.param("sheet_id").isEmpty() || same(c, "sheet_id", r)), r.param("look_user_id")));
        routes.add(h, "/index.php/QuestionSheet/SheetComment/post", r -> post(r, "sheet"));
        routes.add(h, "/index.php/QuestionSheet/QuestionComment/post", r -> post(r, "sheet_question"));
        routes.add(h, "/index.php/QuestionSheet/SheetComment/getCommentIdListInfo", this::replies);
        routes.add(h, "/index.php/QuestionSheet/QuestionComment/getCommentIdListInfo", this::replies);
        addActions(routes, h, "/index.php/QuestionSheet/SheetComment/");
        addActions(routes, h, "/index.php/QuestionSheet/QuestionComment/");

        routes.add(h, "/index.php/TestCenter/CommentList/getTestCenterCommentListInfo",
                r -> list(r, c -> is(c, "point") && same(c, "point_id", r), false));
        routes.add(h, "/index.php/TestCenter/CommentList/getTestCenterCommentInfo",
                r -> list(r, c -> is(c, "point") && same(c, "point_id", r), true));
        routes.add(h, "/index.php/TestCenter/CommentList/myCommentList",
                r -> byUser(r, c -> is(c, "point"), r.param("user_id")));
        routes.add(h, "/index.php/TestCenter/CommentList/myCollectionList",
                r -> collected(r, c -> is(c, "point"), ""));
        routes.add(h, "/index.php/TestCenter/PointComment/getCommentIdListInfo", this::replies);
        routes.add(h, "/index.php/TestCenter/PointComment/addComment", r -> post(r, "point"));
        routes.add(h, "/index.php/TestCenter/PointComment/addReply", r -> post(r, "point"));
        routes.add(h, "/index.php/TestCenter/PointComment/digg", r -> toggle(r, "digg"));
        routes.add(h, "/index.php/TestCenter/PointComment/oppos", r -> toggle(r, "oppos"));
        routes.add(h, "/index.php/TestCenter/PointComment/coll", r -> toggle(r, "coll"));
        routes.add(h, "/index.php/TestCenter/PointComment/delComment", this::delete);
        routes.add(h, "/index.php/TestCenter/PointComment/edit_comment", this::edit);

        routes.add(h, "/index.php/Tiku/CommentList/getCommentListInfo",
                r -> list(r, c -> is(c, "daily") && same(c, "topic_id", r), false));
        routes.add(h, "/index.php/Tiku/CommentList/getCommentInfo",
                r -> list(r, c -> is(c, "daily") && same(c, "topic_id", r), true));
        routes.add(h, "/index.php/Tiku/CommentList/myCommentList",
                r -> byUser(r, c -> is(c, "daily"),
                        r.param("look_user_id").isEmpty() ? r.param("user_id") : r.param("look_user_id")));
        routes.add(h, "/index.php/Tiku/CommentList/myCollectionList",
                r -> collected(r, c -> is(c, "daily") && anyTarget(c, "topic_id", r), ""));
        routes.add(h, "/index.php/Tiku/ExamComment/post", r -> post(r, "daily"));
        addActions(routes, h, "/index.php/Tiku/ExamComment/");

        routes.add(h, "/index.php/tiku/note/post_batch", this::notesFromComments);
        routes.add(h, "/index.php/QuestionSheet/note/post_batch", this::notesFromComments);
        routes.add(h, "/index.php/User/Follow/getReportTagsList", this::reportTags);
        routes.add(h, "/index.php/User/Follow/addReport", this::report);
        routes.add(h, "/index.php/User/follow/getCommentNumber", this::commentNumber);
        routes.add(h, "/index.php/User/follow/getToUserIdFollowNew", this::isFollowing);
        routes.add(h, "/index.php/Home/Index/uploadPics", this::upload);
        routes.add(h, "/index.php/Home/Index/getImagsurl", this::upload);

        String im = "im";
        routes.add(im, "/index.php/Course/Media/getMediaCommentListInfo", r -> list(r,
                c -> is(c, "course") && Users.text(c, "media_id").equals(r.param("vod_id")), false));
        routes.add(im, "/index.php/Course/Media/getCommentIdListInfo", this::replies);
        routes.add(im, "/index.php/Course/Media/addComment", r -> post(r, "course"));
        routes.add(im, "/index.php/Course/Media/addReply", r -> post(r, "course"));
        routes.add(im, "/index.php/Course/Media/digg", r -> toggle(r, "digg"));
        routes.add(im, "/index.php/Course/Media/oppos", r -> toggle(r, "oppos"));
        routes.add(im, "/index.php/Course/Media/delComment", this::delete);
        routes.add(im, "/index.php/Course/Media/edit_comment", this::edit);
        routes.add(im, "/index.php/Course/Media/uploadPics", this::upload);
        routes.add("point", "/index.php/ReCircle/CircleComment/myComment", this::circleComments);
    }

    private void addActions(Routes routes, String host, String prefix) {
        routes.add(host, prefix + "digg", r -> toggle(r, "digg"));
        routes.add(host, prefix + "oppos", r -> toggle(r, "oppos"));
        routes.add(host, prefix + "coll", r -> toggle(r, "coll"));
        routes.add(host, prefix + "delete", this::delete);
        routes.add(host, prefix + "edit", this::edit);
    }

    // Lists

    /**
     * is_type 1: newest first; 2: hot (at least HOT_MIN_DIGG likes, most liked first, page 1 only);
     * 3: the ones the viewer collected. mine keeps the viewer's own comments.
     */
    private JsonElement list(ApiRequest request, Predicate<JsonObject> target, boolean mine) {
        JsonObject viewer = viewer(request);
        String viewerId = viewer == null ? "" : Users.text(viewer, "user_id");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : comments()) {
            if (isTop(c) && live(c) && target.test(c)) {
                all.add(c);
            }
        }
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject c : all) {
            if (!mine || Users.text(c, "user_id").equals(viewerId) && !viewerId.isEmpty()) {
                picked.add(c);
            }
        }
        String type = request.param("is_type");
        List<JsonObject> page;
        if ("2".equals(type)) {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject c : picked) {
                if (count(c, "digg") >= HOT_MIN_DIGG) {
                    hot.add(c);
                }
            }
            hot.sort(Comparator.comparingInt((JsonObject c) -> count(c, "digg")).reversed().thenComparing(newestFirst()));
            page = pageNumber(request) == 1 ? hot.subList(0, Math.min(HOT_MAX, hot.size())) : new ArrayList<>();
        } else {
            if ("3".equals(type)) {
                picked.removeIf(c -> !members(c, "coll").contains(new JsonPrimitive(viewerId)));
            }
            picked.sort(newestFirst());
            page = page(picked, request);
        }
        JsonObject reply = listReply(page, viewerId);
        reply.addProperty("comment_num", String.valueOf(all.size()));
        reply.addProperty("num", String.valueOf(all.size()));
        return reply;
    }

    /** The comments and replies written by userId (the viewer when empty), newest first. */
    private JsonElement byUser(ApiRequest request, Predicate<JsonObject> kind, String userId) {
        JsonObject viewer = viewer(request);
        String viewerId = viewer == null ? "" : Users.text(viewer, "user_id");
        String author = userId.isEmpty() ? viewerId : userId;
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject c : comments()) {
            if (live(c) && kind.test(c) && !author.isEmpty() && Users.text(c, "user_id").equals(author)) {
                picked.add(c);
            }
        }
        picked.sort(newestFirst());
        JsonObject reply = listReply(page(picked, request), viewerId);
        reply.addProperty("comment_num", String.valueOf(picked.size()));
        return reply;
    }

    /** The comments userId (the viewer when empty) collected, newest first. */
    private JsonElement collected(ApiRequest request, Predicate<JsonObject> kind, String userId) {
        JsonObject viewer = viewer(request);
        String viewerId = viewer == null ? "" : Users.text(viewer, "user_id");
        String collector = userId.isEmpty() ? viewerId : userId;
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject c : comments()) {
            if (live(c) && kind.test(c) && !collector.isEmpty() && members(c, "coll").contains(new JsonPrimitive(collector))) {
                picked.add(c);
            }
        }
        picked.sort(newestFirst());
        JsonObject reply = listReply(page(picked, request), viewerId);
        reply.addProperty("comment_num", String.valueOf(picked.size()));
        return reply;
    }

    /** A top comment as "info" and its replies, oldest first, as "list". */
    private JsonElement replies(ApiRequest request) {
        JsonObject viewer = viewer(request);
        String viewerId = viewer == null ? "" : Users.text(viewer, "user_id");
        JsonObject top = root(existing(request.param("comment_id")));
        JsonObject reply = new JsonObject();
        JsonObject info = item(top, viewerId, false);
        reply.add("info", info);
        JsonArray list = new JsonArray();
        for (JsonObject c : page(repliesOf(top), request)) {
            list.add(item(c, viewerId, false));
        }
        reply.add("list", list);
        return reply;
    }

    // Writes

    private JsonElement post(ApiRequest request, String kind) {
        JsonObject viewer = signedIn(request);
        String content = request.param("content").trim();
        String img = request.param("img_url").trim();
        if (content.isEmpty() && img.isEmpty()) {
            throw new ApiError("201", "请输入评论内容");
        }
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", nextId());
        c.addProperty("kind", kind);
        String replyTo = request.param("comment_id");
        if (replyTo.isEmpty() || "0".equals(replyTo)) {
            for (String key : TARGET_KEYS) {
                c.addProperty(key, request.param(key));
            }
            c.addProperty("parent_id", "0");
            c.addProperty("to_user_id", "0");
        } else {
            JsonObject answered = existing(replyTo);
            JsonObject top = root(answered);
            if (!Users.text(top, "kind").equals(kind)) {
                throw new ApiError("201", "评论不存在");
            }
            for (String key : TARGET_KEYS) {
                c.addProperty(key, Users.text(top, key));
            }
            c.addProperty("parent_id", Users.text(top, "comment_id"));
            String toUser = request.param("to_user_id");
            c.addProperty("to_user_id", toUser.isEmpty() || "0".equals(toUser) ? Users.text(answered, "user_id") : toUser);
        }
        c.addProperty("user_id", Users.text(viewer, "user_id"));
        c.addProperty("content", content);
        c.addProperty("img_url", img);
        c.addProperty("location", location(request));
        c.addProperty("ctime", System.currentTimeMillis() / 1000);
        c.addProperty("is_del", "0");
        c.add("digg", new JsonArray());
        c.add("oppos", new JsonArray());
        c.add("coll", new JsonArray());
        data.array("comment_list").add(c);
        if (!isTop(c)) {
            tell(existing(replyTo), c, request);
        }
        return written(c, viewer);
    }

    /**
     * A reply to another user's comment reaches that user's messages (MyApi's "my_messages"), in their
     * shape: t_type "6" an exam point, "5" a course video, "1" a question (also of a paper or daily practice).
     */
    private void tell(JsonObject answered, JsonObject reply, ApiRequest request) {
        String author = Users.text(answered, "user_id");
        if (author.equals(Users.text(reply, "user_id"))) {
            return;
        }
        String type = is(reply, "point") ? "6" : is(reply, "course") ? "5" : "1";
        String target = is(reply, "point") ? "point_id" : is(reply, "course") ? "media_id" : is(reply, "daily") ? "topic_id" : "question_id";
        JsonObject message = new JsonObject();
        message.addProperty("to_user_id", author);
        message.addProperty("from_user_id", Users.text(reply, "user_id"));
        message.addProperty("app_type", request.param("app_type"));
        message.addProperty("type", "3");
        message.addProperty("t_type", type);
        message.addProperty("t_id", Users.text(reply, target));
        message.addProperty("parent_id", Users.text(reply, "parent_id"));
        message.addProperty("comment_id", Users.text(reply, "comment_id"));
        message.addProperty("title", "回复了你的评论");
        message.addProperty("content", Users.text(reply, "content"));
        message.addProperty("ctime", Users.text(reply, "ctime"));
        data.array("my_messages").add(message);
    }

    /** Like, oppose or collect: the viewer's second tap takes it back. */
    private JsonElement toggle(ApiRequest request, String action) {
        JsonObject viewer = signedIn(request);
        JsonObject c = existing(request.param("comment_id"));
        JsonArray set = members(c, action);
        JsonPrimitive id = new JsonPrimitive(Users.text(viewer, "user_id"));
        if (!set.remove(id)) {
            set.add(id);
        }
        return written(c, viewer);
    }

    private JsonElement delete(ApiRequest request) {
        JsonObject viewer = signedIn(request);
        JsonObject c = own(existing(request.param("comment_id")), viewer);
        c.addProperty("is_del", "1");
        request.say("删除成功");
        return written(c, viewer);
    }

    /** An edit that leaves neither text nor image deletes the comment. */
    private JsonElement edit(ApiRequest request) {
        JsonObject viewer = signedIn(request);
        JsonObject c = own(existing(request.param("comment_id")), viewer);
        String content = request.param("content").trim();
        String img = request.param("img_url").trim();
        if (content.isEmpty() && img.isEmpty()) {
            c.addProperty("is_del", "1");
        } else {
            c.addProperty("content", content);
            c.addProperty("img_url", img);
        }
        return written(c, viewer);
    }

    private JsonElement reportTags(ApiRequest request) {
        JsonObject reply = new JsonObject();
        reply.add("list", data.array("comment_report_tags"));
        return reply;
    }

    /** One report per user and comment, with a tag from comment_report_tags. */
    private JsonElement report(ApiRequest request) {
        JsonObject viewer = signedIn(request);
        JsonObject c = existing(request.param("comment_id"));
        String tag = request.param("tags_id");
        boolean known = false;
        for (JsonElement t : data.array("comment_report_tags")) {
            known |= Users.text(t.getAsJsonObject(), "tags_id").equals(tag);
        }
        if (!known) {
            throw new ApiError("201", "请选择举报内容");
        }
        String userId = Users.text(viewer, "user_id");
        String commentId = Users.text(c, "comment_id");
        for (JsonElement r : data.array("comment_reports")) {
            JsonObject old = r.getAsJsonObject();
            if (Users.text(old, "user_id").equals(userId) && Users.text(old, "comment_id").equals(commentId)) {
                throw new ApiError("201", "您已举报过该评论");
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("comment_id", commentId);
        entry.addProperty("user_id", userId);
        entry.addProperty("tags_id", tag);
        entry.addProperty("type", request.param("type"));
        entry.addProperty("content", request.param("content"));
        entry.addProperty("ctime", System.currentTimeMillis() / 1000);
        data.array("comment_reports").add(entry);
        request.say("举报成功");
        JsonArray reply = new JsonArray();
        reply.add(entry);
        return reply;
    }

    /** The circle comments user_id (the viewer when empty) wrote, each with its replies as replay_list. */
    private JsonElement circleComments(ApiRequest request) {
        JsonObject viewer = viewer(request);
        String viewerId = viewer == null ? "" : Users.text(viewer, "user_id");
        String author = request.param("user_id").isEmpty() ? viewerId : request.param("user_id");
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject c : comments()) {
            if (live(c) && is(c, "circle") && isTop(c) && !author.isEmpty() && Users.text(c, "user_id").equals(author)) {
                picked.add(c);
            }
        }
        picked.sort(newestFirst());
        JsonArray list = new JsonArray();
        for (JsonObject c : page(picked, request)) {
            JsonObject item = item(c, viewerId, false);
            JsonObject user = Users.find(data, Users.text(c, "user_id"));
            item.addProperty("colleges_name", user == null ? "" : Users.text(user, "colleges_name"));
            JsonArray replies = new JsonArray();
            for (JsonObject r : repliesOf(c)) {
                JsonObject reply = item(r, viewerId, false);
                JsonObject to = Users.find(data, Users.text(r, "to_user_id"));
                reply.addProperty("to_nickname", to == null ? "" : Users.text(to, "nickname"));
                replies.add(reply);
            }
            item.add("replay_list", replies);
            list.add(item);
        }
        return list;
    }

    /** Whether the viewer follows to_user_id, from the follows MyApi keeps in "my_follows". */
    private JsonElement isFollowing(ApiRequest request) {
        JsonObject viewer = viewer(request);
        String me = viewer == null ? "" : Users.text(viewer, "user_id");
        boolean following = false;
        for (JsonElement e : data.array("my_follows")) {
            JsonObject f = e.getAsJsonObject();
            following |= !me.isEmpty() && Users.text(f, "user_id").equals(me)
                    && Users.text(f, "follow_user_id").equals(request.param("to_user_id"));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("is_follow", following ? "1" : "0");
        return reply;
    }

    private JsonElement commentNumber(ApiRequest request) {
        String userId = request.param("user_id");
        int n = 0;
        for (JsonObject c : comments()) {
            if (live(c) && Users.text(c, "user_id").equals(userId)) {
                n++;
            }
        }
        return new JsonPrimitive(String.valueOf(n));
    }

    /** The file itself is not kept: the answer is the address the image is served under. */
    private JsonElement upload(ApiRequest request) {
        JsonObject viewer = signedIn(request);
        JsonObject meta = data.object("comment_meta");
        long n = meta.has("next_upload") ? meta.get("next_upload").getAsLong() : 1;
        meta.addProperty("next_upload", n + 1);
        String url = "https://img.service.example/comment/" + Users.text(viewer, "user_id") + "/" + n + ".jpg";
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", Users.text(viewer, "user_id"));
        entry.addProperty("url", url);
        data.array("comment_uploads").add(entry);
        return new JsonPrimitive(url);
    }

    // Records

    private List<JsonObject> comments() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data.array("comment_list")) {
            all.add(e.getAsJsonObject());
        }
        return all;
    }

    private JsonObject existing(String commentId) {
        for (JsonObject c : comments()) {
            if (Users.text(c, "comment_id").equals(commentId)) {
                if (!live(c) || !live(root(c))) {
                    throw new ApiError("201", "该评论已删除");
                }
                return c;
            }
        }
        throw new ApiError("201", "评论不存在");
    }

    private JsonObject root(JsonObject c) {
        if (isTop(c)) {
            return c;
        }
        for (JsonObject other : comments()) {
            if (Users.text(other, "comment_id").equals(Users.text(c, "parent_id"))) {
                return other;
            }
        }
        return c;
    }

    private List<JsonObject> repliesOf(JsonObject top) {
        List<JsonObject> replies = new ArrayList<>();
        String id = Users.text(top, "comment_id");
        for (JsonObject c : comments()) {
            if (live(c) && Users.text(c, "parent_id").equals(id)) {
                replies.add(c);
            }
        }
        replies.sort(newestFirst().reversed());
        return replies;
    }

    private JsonObject own(JsonObject c, JsonObject viewer) {
        if (!Users.text(c, "user_id").equals(Users.text(viewer, "user_id"))) {
            throw new ApiError("201", "只能修改自己的评论");
        }
        return c;
    }

    private String nextId() {
        JsonObject meta = data.object("comment_meta");
        long next = meta.has("next_id") ? meta.get("next_id").getAsLong() : 1;
        for (JsonObject c : comments()) {
            try {
                next = Math.max(next, Long.parseLong(Users.text(c, "comment_id")) + 1);
            } catch (NumberFormatException ignored) {
                // ids of the seed that are not numbers take no part in numbering
            }
        }
        meta.addProperty("next_id", next + 1);
        return String.valueOf(next);
    }

    /** What a write answers: the comment as the lists show it, in a one-item list. */
    private JsonElement written(JsonObject c, JsonObject viewer) {
        JsonArray reply = new JsonArray();
        reply.add(item(c, Users.text(viewer, "user_id"), false));
        return reply;
    }

    private JsonObject listReply(List<JsonObject> page, String viewerId) {
        JsonArray list = new JsonArray();
        for (JsonObject c : page) {
            list.add(item(c, viewerId, isTop(c)));
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /** A comment in the fields every comment bean of the app reads. */
    private JsonObject item(JsonObject c, String viewerId, boolean withReplies) {
        JsonObject user = Users.find(data, Users.text(c, "user_id"));
        JsonObject item = new JsonObject();
        item.addProperty("comment_id", Users.text(c, "comment_id"));
        item.addProperty("parent_id", Users.text(c, "parent_id"));
        for (String key : TARGET_KEYS) {
            item.addProperty(key, Users.text(c, key));
        }
        item.addProperty("user_id", Users.text(c, "user_id"));
        item.addProperty("to_user_id", Users.text(c, "to_user_id"));
        item.addProperty("nickname", user == null ? "" : Users.text(user, "nickname"));
        item.addProperty("username", user == null ? "" : Users.text(user, "nickname"));
        item.addProperty("avatar", user == null ? "" : Users.text(user, "avatar"));
        item.addProperty("is_official", user == null || Users.text(user, "is_official").isEmpty() ? "0" : Users.text(user, "is_official"));
        item.addProperty("postgraduate_name", user == null ? "" : Users.text(user, "postgraduate_name"));
        item.addProperty("content", Users.text(c, "content"));
        item.addProperty("img_url", Users.text(c, "img_url"));
        item.addProperty("location", Users.text(c, "location"));
        item.addProperty("address", Users.text(c, "location"));
        long ctime = c.has("ctime") ? c.get("ctime").getAsLong() : 0;
        item.addProperty("ctime", ApiStub.dateTime(ctime));
        item.addProperty("publish_time", time(ctime));
        item.addProperty("digg_count", String.valueOf(count(c, "digg")));
        item.addProperty("oppos_num", String.valueOf(count(c, "oppos")));
        item.addProperty("coll_num", String.valueOf(count(c, "coll")));
        item.addProperty("is_digg", flag(c, "digg", viewerId));
        item.addProperty("is_oppos", flag(c, "oppos", viewerId));
        item.addProperty("is_coll", flag(c, "coll", viewerId));
        item.addProperty("is_del", live(c) ? "0" : "1");
        item.addProperty("is_readed", "1");
        item.addProperty("f_id", "");
        item.addProperty("isShowType", 0);
        item.addProperty("isShowContentType", 0);
        JsonObject top = root(c);
        List<JsonObject> replies = repliesOf(top);
        if (isTop(c)) {
            item.addProperty("reply_num", String.valueOf(replies.size()));
        } else {
            item.addProperty("reply_num", "0");
            item.addProperty("floor", String.valueOf(replies.indexOf(c) + 1));
        }
        if ("point".equals(Users.text(c, "kind"))) {
            item.add("point_info", pointInfo(Users.text(c, "point_id")));
        }
        JsonObject questions = data.object("comment_question_info");
        String questionKey = Users.text(c, "kind") + ":" + Users.text(c, "daily".equals(Users.text(c, "kind")) ? "topic_id" : "question_id");
        if (questions.has(questionKey)) {
            item.add("question_info", questions.get(questionKey));
        }
        JsonArray replay = new JsonArray();
        if (withReplies) {
            for (JsonObject r : replies) {
                replay.add(item(r, viewerId, false));
            }
        }
        item.add("replay", replay);
        return item;
    }

    private JsonObject pointInfo(String pointId) {
        JsonObject points = data.object("comment_points");
        if (points.has(pointId)) {
            return points.getAsJsonObject(pointId);
        }
        JsonObject info = new JsonObject();
        info.addProperty("point_id", pointId);
        info.addProperty("title", "");
        info.addProperty("new_title", "");
        info.addProperty("new_answer", "");
        info.add("answer", new JsonArray());
        return info;
    }

    // Helpers

    private JsonObject viewer(ApiRequest request) {
        String token = request.param("token");
        if (token.isEmpty()) {
            return null;
        }
        for (JsonElement element : data.array("users")) {
            JsonObject user = element.getAsJsonObject();
            if (Users.text(user, "token").equals(token)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject signedIn(ApiRequest request) {
        JsonObject viewer = viewer(request);
        if (viewer == null) {
            throw new ApiError("400", "请先登录");
        }
        return viewer;
    }

    private static boolean is(JsonObject c, String kind) {
        return Users.text(c, "kind").equals(kind);
    }

    private static boolean same(JsonObject c, String key, ApiRequest request) {
        return Users.text(c, key).equals(request.param(key));
    }

    /** An empty or "0" filter matches every target. */
    private static boolean anyTarget(JsonObject c, String key, ApiRequest request) {
        String wanted = request.param(key);
        return wanted.isEmpty() || "0".equals(wanted) || Users.text(c, key).equals(wanted);
    }

    /** A question of the paper when question_id is given, else any question of sheet_id. */
    private static boolean sheetQuestion(JsonObject c, ApiRequest request) {
        return request.param("question_id").isEmpty() ? same(c, "sheet_id", request) : same(c, "question_id", request);
    }

    /** is_year "1" keeps comments on past-paper questions, "0" the others, anything else both. */
    private boolean yearMatches(JsonObject c, ApiRequest request) {
        String wanted = request.param("is_year");
        boolean year = data.array("comment_year_questions").contains(new JsonPrimitive(Users.text(c, "question_id")));
        return "1".equals(wanted) ? year : !"0".equals(wanted) || !year;
    }

    private static boolean isTop(JsonObject c) {
        String parent = Users.text(c, "parent_id");
        return parent.isEmpty() || "0".equals(parent);
    }

    private static boolean live(JsonObject c) {
        return !"1".equals(Users.text(c, "is_del"));
    }

    private static JsonArray members(JsonObject c, String action) {
        if (!c.has(action) || !c.get(action).isJsonArray()) {
            c.add(action, new JsonArray());
        }
        return c.getAsJsonArray(action);
    }

    private static int count(JsonObject c, String action) {
        return members(c, action).size();
    }

    private static String flag(JsonObject c, String action, String viewerId) {
        return !viewerId.isEmpty() && members(c, action).contains(new JsonPrimitive(viewerId)) ? "1" : "0";
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.comparingLong((JsonObject c) -> c.has("ctime") ? c.get("ctime").getAsLong() : 0)
                .thenComparingLong(c -> {
                    try {
                        return Long.parseLong(Users.text(c, "comment_id"));
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                }).reversed();
    }

    private static long pageNumber(ApiRequest request) {
        return Math.max(1, request.number("page", 1));
    }

    private static List<JsonObject> page(List<JsonObject> all, ApiRequest request) {
        long size = request.number("pagesize", request.number("limit", 20));
        if (size <= 0) {
            size = 20;
        }
        long from = (pageNumber(request) - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static String location(ApiRequest request) {
        String province = request.param("province").trim();
        String city = request.param("city").trim();
        if (province.isEmpty() && city.isEmpty()) {
            return "未知";
        }
        return province.equals(city) || city.isEmpty() ? province : province.isEmpty() ? city : province + city;
    }

    private static String time(long seconds) {
        return ApiStub.dateTime(seconds, "yyyy-MM-dd HH:mm");
    }

    /** Notes written from comments: "note" is a JSON array of {question_id, content, comment_id, type, sheet_id}, kept with the question bank's notes. */
    private JsonElement notesFromComments(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        JsonArray notes;
        try {
            notes = new com.google.gson.JsonParser().parse(request.param("note")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError("201", "参数错误");
        }
        JsonObject meta = data.object("tiku_meta");
        JsonArray ids = new JsonArray();
        for (JsonElement element : notes) {
            JsonObject in = element.getAsJsonObject();
            String content = Users.text(in, "content").trim();
            if (content.isEmpty()) {
                throw new ApiError("201", "请输入笔记内容");
            }
            long id = meta.has("next_note_id") ? meta.get("next_note_id").getAsLong() : 1;
            meta.addProperty("next_note_id", id + 1);
            JsonObject note = new JsonObject();
            note.addProperty("id", String.valueOf(id));
            note.addProperty("user_id", Users.text(me, "user_id"));
            note.addProperty("app_type", request.param("app_type"));
            note.addProperty("type", Users.text(in, "type"));
            note.addProperty("question_id", Users.text(in, "question_id"));
            note.addProperty("comment_id", Users.text(in, "comment_id"));
            note.addProperty("content", content);
            note.addProperty("sheet_id", Users.text(in, "sheet_id"));
            note.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
            data.array("tiku_notes").add(note);
            ids.add(String.valueOf(id));
        }
        return ids;
    }
}
