// Stand-in for the app's HTTP API: the forum (module_forum) - question boards and their questions, experiences
// with their tags, circles (posts) with their columns, comments on all three, and follows.
package com.lorlezo.apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Data (own keys): "forum_people" (profiles of forum authors who are not app users), "forum_faqs" (question
 * boards, each answered by a teacher), "forum_questions" (questions asked on a board, with the board's answer
 * once given), "forum_experience_tags" and "forum_circle_cates" (tabs; "fixed" ones are always shown first,
 * the others can be chosen), "forum_experience_tabs" and "forum_circle_tabs" (the chosen tab ids per user,
 * "default" for users who never chose), "forum_experiences" and "forum_circles" (posts), "forum_comments"
 * (seed comments) and "forum_meta" (next ids). Comments on questions, experiences and circles are kept with
 * the other comments in "comment_list" (kinds faq, experience and circle; CommentApi answers reports and
 * uploads on them), follows in MyApi's "my_follows". The viewer is the user the request's user_id and token
 * sign in; likes, opposes and collections toggle per viewer.
 */
final class ForumApi {

    private static final String IMG_HOST = "https://img.service.example/";
    private static final String PAGE_HOST = "https://health.service.example/index.php/";
    private static final int HOT_MIN_DIGG = 1;

    private final ApiData data;

    ForumApi(ApiData data) {
        this.data = data;
    }

    void addTo(Routes routes) {
        seedComments();
        String h = "health";
        routes.add(h, "/index.php/Faq/index/getFaqList", this::faqs);
        routes.add(h, "/index.php/Faq/index/get_question", this::questions);
        routes.add(h, "/index.php/Faq/index/faq_content_info", this::questionInfo);
        routes.add(h, "/index.php/Faq/index/post_question", this::ask);
        routes.add(h, "/index.php/Faq/index/digg_question", this::likeQuestion);
        routes.add(h, "/index.php/Faq/index/getTeacherInfo", this::teacherInfo);
        routes.add(h, "/index.php/Faq/index/getFaqCommentListInfo", r -> comments(r, "faq", "faq_content_id", false));
        routes.add(h, "/index.php/Faq/index/getFaqCommentInfoMe", r -> toViewer(r, "faq", false));
        routes.add(h, "/index.php/Faq/index/getCommentIdListInfo", r -> thread(r, "faq"));
        routes.add(h, "/index.php/Faq/index/add_faq_comment", r -> post(r, "faq", "faq_content_id"));
        routes.add(h, "/index.php/Faq/index/digg_faq_comment", r -> toggle(r, "faq", "digg"));
        routes.add(h, "/index.php/Faq/index/oppos_faq_comment", r -> toggle(r, "faq", "oppos"));
        routes.add(h, "/index.php/Faq/index/coll_faq_comment", r -> toggle(r, "faq", "coll"));
        routes.add(h, "/index.php/faq/Index/edit_faq_comment", r -> edit(r, "faq"));
        routes.add(h, "/index.php/faq/Index/del_faq_comment", r -> delete(r, "faq"));

        routes.add(h, "/index.php/experience/index/category", this::experienceTags);
        routes.add(h, "/index.php/experience/index/add_experience_cate_record", r -> saveTabs(r, "forum_experience_tabs", "forum_experience_tags"));
        routes.add(h, "/index.php/experience/index/index", this::experiences);
        routes.add(h, "/index.php/Experience/index/experienceInfo", this::experienceInfo);
        routes.add(h, "/index.php/experience/index/exerience_collection", r -> toggleRecord(r, "forum_experiences", "experience_id", "coll"));
        routes.add(h, "/index.php/experience/index/experienceShare", this::share);
        routes.add(h, "/index.php/Experience/ExperienceComment/getExperienceCommentListInfo", r -> comments(r, "experience", "experience_id", true));
        routes.add(h, "/index.php/Experience/ExperienceComment/getExperienceCommentMe", r -> toViewer(r, "experience", true));
        routes.add(h, "/index.php/experience/ExperienceComment/getCommentIdListInfo", r -> thread(r, "experience"));
        routes.add(h, "/index.php/experience/ExperienceComment/add_comment", r -> post(r, "experience", "experience_id"));
        routes.add(h, "/index.php/experience/ExperienceComment/digg", r -> toggle(r, "experience", "digg"));
        routes.add(h, "/index.php/experience/ExperienceComment/oppos", r -> toggle(r, "experience", "oppos"));
        routes.add(h, "/index.php/experience/ExperienceComment/coll", r -> toggle(r, "experience", "coll"));
        routes.add(h, "/index.php/experience/ExperienceComment/edit_comment", r -> edit(r, "experience"));
        routes.add(h, "/index.php/experience/ExperienceComment/del_comment", r -> delete(r, "experience"));

        // Circles are asked for on both hosts: through ModelForumCircle (point) and ModelForumHomePage (health).
        for (String host : new String[]{h, "point"}) {
            routes.add(host, "/index.php/ReCircle/Index/category", this::circleColumns);
            routes.add(host, "/index.php/ReCircle/Index/add_circle_cate_record", r -> saveTabs(r, "forum_circle_tabs", "forum_circle_cates"));
            routes.add(host, "/index.php/ReCircle/Index/index", this::circles);
            routes.add(host, "/index.php/ReCircle/index/personCircle", this::personCircles);
            routes.add(host, "/index.php/ReCircle/Index/addCircle", this::addCircle);
            routes.add(host, "/index.php/ReCircle/Index/delCircle", this::deleteCircle);
            routes.add(host, "/index.php/ReCircle/Index/circle_digg", r -> toggleRecord(r, "forum_circles", "circle_id", "digg"));
            routes.add(host, "/index.php/ReCircle/Index/circle_oppos", r -> toggleRecord(r, "forum_circles", "circle_id", "oppos"));
            routes.add(host, "/index.php/ReCircle/Index/circle_collection", r -> toggleRecord(r, "forum_circles", "circle_id", "coll"));
            routes.add(host, "/index.php/ReCircle/CircleComment/getComment", this::circleComments);
            routes.add(host, "/index.php/ReCircle/CircleComment/getMyComment", this::circleCommentsFiltered);
            routes.add(host, "/index.php/ReCircle/CircleComment/pub_comment", r -> post(r, "circle", "circle_id"));
            routes.add(host, "/index.php/ReCircle/CircleComment/digg", r -> toggle(r, "circle", "digg"));
            routes.add(host, "/index.php/ReCircle/CircleComment/oppos", r -> toggle(r, "circle", "oppos"));
            routes.add(host, "/index.php/ReCircle/CircleComment/edit_comment", r -> edit(r, "circle"));
            routes.add(host, "/index.php/ReCircle/CircleComment/del_comment", r -> delete(r, "circle"));
        }
        routes.add("point", "/index.php/ReCircle/Index/circleInfo", this::circleInfo);
        routes.add("point", "/index.php/ReCircle/CircleComment/commentInfo", this::circleThread);
        routes.add("point", "/index.php/ReCircle/CircleComment/uploadPics", this::upload);

        routes.add(h, "/index.php/User/Follow/addFollow", r -> follow(r, true));
        routes.add(h, "/index.php/User/Follow/delFollow", r -> follow(r, false));
        routes.add(h, "/index.php/User/follow/getToUserIdFollow", this::isFollowing);
        routes.add(h, "/index.php/User/follow/getFollowNumber", this::followNumber);
    }

    // ---- question boards ----

    private JsonElement faqs(ApiRequest request) {
        JsonArray reply = new JsonArray();
        for (JsonObject faq : page(records("forum_faqs"), request.number("page", 1), request.number("pagsize", 20))) {
            JsonObject item = faq.deepCopy();
            item.addProperty("content_count", String.valueOf(questionsOf(Users.text(faq, "faq_id"), false)));
            reply.add(item);
        }
        return reply;
    }

    /** is_hot "1": most liked first; is_me "1": the viewer's own questions (of every board when faq_id is empty). */
    private JsonElement questions(ApiRequest request) {
        String viewerId = viewerId(request);
        String faqId = request.param("faq_id");
        boolean mine = "1".equals(request.param("is_me"));
        if (mine && viewerId.isEmpty()) {
            throw new ApiError("400", "请先登录");
        }
        String keyword = request.param("keyword").trim();
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject q : records("forum_questions")) {
            if ((faqId.isEmpty() ? mine : Users.text(q, "faq_id").equals(faqId))
                    && (!mine || Users.text(q, "user_id").equals(viewerId))
                    && (keyword.isEmpty() || Users.text(q, "question_content").contains(keyword))) {
                picked.add(q);
            }
        }
        Comparator<JsonObject> order = newestFirst("ctime");
        if ("1".equals(request.param("is_hot"))) {
            order = Comparator.comparingInt((JsonObject q) -> members(q, "digg").size()).reversed().thenComparing(order);
        }
        picked.sort(order);
        JsonArray reply = new JsonArray();
        for (JsonObject q : page(picked, request.number("page", 1), request.number("count", 10))) {
            reply.add(questionItem(q, viewerId));
        }
        return reply;
    }

    private JsonElement questionInfo(ApiRequest request) {
        return questionItem(question(request.param("faq_content_id")), viewerId(request));
    }

    private JsonElement ask(ApiRequest request) {
        JsonObject viewer = Users.signedIn(data, request);
        String faqId = request.param("faq_id");
        if (find("forum_faqs", "faq_id", faqId) == null) {
            throw new ApiError("201", "答疑不存在");
        }
        String content = request.param("content").trim();
        if (content.isEmpty()) {
            throw new ApiError("201", "请输入问题内容");
        }
        JsonObject q = new JsonObject();
        q.addProperty("faq_content_id", nextId("question"));
        q.addProperty("faq_id", faqId);
        q.addProperty("user_id", Users.text(viewer, "user_id"));
        q.addProperty("question_content", content);
        q.addProperty("answer_content", "");
        q.addProperty("img_url", request.param("img_url"));
        q.addProperty("ctime", now());
        q.add("digg", new JsonArray());
        data.array("forum_questions").add(q);
        return questionItem(q, Users.text(viewer, "user_id"));
    }

    /** A question is liked once; a second like is refused. */
    private JsonElement likeQuestion(ApiRequest request) {
        JsonObject viewer = Users.signedIn(data, request);
        JsonObject q = question(request.param("faq_content_id"));
        JsonPrimitive id = new JsonPrimitive(Users.text(viewer, "user_id"));
        if (members(q, "digg").contains(id)) {
            throw new ApiError("201", "已经赞过了");
        }
        members(q, "digg").add(id);
        return questionItem(q, Users.text(viewer, "user_id"));
    }

    private JsonElement teacherInfo(ApiRequest request) {
        String faqId = request.param("faq_user_id");
        JsonObject reply = new JsonObject();
        reply.addProperty("content_count", String.valueOf(questionsOf(faqId, false)));
        reply.addProperty("answer_content_count", String.valueOf(questionsOf(faqId, true)));
        return reply;
    }

    private int questionsOf(String faqId, boolean answered) {
        int n = 0;
        for (JsonObject q : records("forum_questions")) {
            if (Users.text(q, "faq_id").equals(faqId) && (!answered || !Users.text(q, "answer_content").isEmpty())) {
                n++;
            }
        }
        return n;
    }

    private JsonObject question(String id) {
        JsonObject q = find("forum_questions", "faq_content_id", id);
        if (q == null) {
            throw new ApiError("201", "问题不存在");
        }
        return q;
    }

    private JsonObject questionItem(JsonObject q, String viewerId) {
        JsonObject item = new JsonObject();
        JsonObject asker = person(Users.text(q, "user_id"));
        String id = Users.text(q, "faq_content_id");
        item.addProperty("faq_content_id", id);
        item.addProperty("faq_id", Users.text(q, "faq_id"));
        item.addProperty("question_content", Users.text(q, "question_content"));
        item.addProperty("answer_content", Users.text(q, "answer_content"));
        item.addProperty("nickname", Users.text(asker, "nickname"));
        item.addProperty("avatar", Users.text(asker, "avatar"));
        item.addProperty("ctime", time(q));
        item.addProperty("digg_count", String.valueOf(members(q, "digg").size()));
        item.addProperty("is_digg", flag(q, "digg", viewerId));
        item.addProperty("comment_count", String.valueOf(topComments("faq", "faq_content_id", id).size()));
        item.addProperty("url", PAGE_HOST + "Faq/index/view?faq_content_id=" + id);
        return item;
    }

    // ---- experiences ----

    private JsonElement experienceTags(ApiRequest request) {
        return tabs(request, "forum_experience_tabs", "forum_experience_tags", true);
    }

    /** cate_id "0" or empty: every experience; is_collect "1": the viewer's collected ones. */
    private JsonElement experiences(ApiRequest request) {
        String viewerId = viewerId(request);
        String cate = request.param("cate_id");
        boolean collected = "1".equals(request.param("is_collect"));
        String keyword = request.param("keyword").trim();
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject e : records("forum_experiences")) {
            if (inColumn(e, cate, "forum_experience_tags") && (!collected || flag(e, "coll", viewerId).equals("1"))
                    && (keyword.isEmpty() || Users.text(e, "title").contains(keyword))) {
                picked.add(e);
            }
        }
        picked.sort(Comparator.comparing((JsonObject e) -> !"1".equals(Users.text(e, "is_top"))).thenComparing(newestFirst("ctime")));
        JsonArray reply = new JsonArray();
        for (JsonObject e : page(picked, request.number("page", 1), request.number("pagesize", 10))) {
            reply.add(experienceItem(e, viewerId));
        }
        return reply;
    }

    private JsonObject experienceItem(JsonObject e, String viewerId) {
        JsonObject item = new JsonObject();
        String id = Users.text(e, "id");
        item.addProperty("id", id);
        item.addProperty("type", Users.text(e, "type"));
        item.addProperty("title", Users.text(e, "title"));
        item.add("img_url", images(e));
        item.addProperty("school_name", Users.text(e, "school_name"));
        item.addProperty("c_time", time(e));
        item.addProperty("comment_count", String.valueOf(topComments("experience", "experience_id", id).size()));
        item.addProperty("is_top", Users.text(e, "is_top").isEmpty() ? "0" : Users.text(e, "is_top"));
        boolean locked = !Users.text(e, "share_type").isEmpty() && !flag(e, "unlocked", viewerId).equals("1");
        item.addProperty("is_unlock", locked ? "0" : "1");
        item.addProperty("share_type", Users.text(e, "share_type"));
        item.addProperty("share_img", Users.text(e, "share_img"));
        item.addProperty("wx_number", Users.text(e, "wx_number"));
        item.addProperty("down_time", Users.text(e, "down_time"));
        return item;
    }

    private JsonElement experienceInfo(ApiRequest request) {
        JsonObject e = experience(request.param("experience_id"));
        String id = Users.text(e, "id");
        JsonObject item = new JsonObject();
        item.addProperty("author_id", Users.text(e, "author_id"));
        item.addProperty("title", Users.text(e, "title"));
        item.addProperty("url", PAGE_HOST + "Experience/index/view?experience_id=" + id);
        item.addProperty("share_img", Users.text(e, "share_img"));
        item.addProperty("comment_count", String.valueOf(topComments("experience", "experience_id", id).size()));
        item.addProperty("is_coll", flag(e, "coll", viewerId(request)));
        return item;
    }

    /** A share of an experience locked behind sharing unlocks it for the viewer. */
    private JsonElement share(ApiRequest request) {
        JsonObject viewer = Users.signedIn(data, request);
        JsonObject e = experience(request.param("experience_id"));
        JsonPrimitive id = new JsonPrimitive(Users.text(viewer, "user_id"));
        if (!members(e, "unlocked").contains(id)) {
            members(e, "unlocked").add(id);
        }
        return experienceItem(e, Users.text(viewer, "user_id"));
    }

    private JsonObject experience(String id) {
        JsonObject e = find("forum_experiences", "id", id);
        if (e == null) {
            throw new ApiError("201", "经验不存在");
        }
        return e;
    }

    // ---- circles ----

    private JsonElement circleColumns(ApiRequest request) {
        return tabs(request, "forum_circle_tabs", "forum_circle_cates", false);
    }

    /** cate_id "0" or empty: every column; is_collect "1": the viewer's collected posts; author_id: one author's. */
    private JsonElement circles(ApiRequest request) {
        String viewerId = viewerId(request);
        String cate = request.param("cate_id");
        boolean collected = "1".equals(request.param("is_collect"));
        String keyword = request.param("keyword").trim();
        String author = request.param("author_id");
        List<JsonObject> picked = new ArrayList<>();
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject c : liveCircles()) {
            if (!inColumn(c, cate, "forum_circle_cates") || collected && !flag(c, "coll", viewerId).equals("1")
                    || !keyword.isEmpty() && !(Users.text(c, "title").contains(keyword) || Users.text(c, "content").contains(keyword))
                    || !author.isEmpty() && !"0".equals(author) && !Users.text(c, "author_id").equals(author)) {
                continue;
            }
            ("1".equals(Users.text(c, "is_top")) && keyword.isEmpty() && !collected ? top : picked).add(c);
        }
        picked.sort(newestFirst("ctime"));
        top.sort(newestFirst("ctime"));
        long page = request.number("page", 1);
        JsonArray list = new JsonArray();
        for (JsonObject c : page(picked, page, request.number("pagesize", 10))) {
            list.add(circleItem(c, viewerId));
        }
        JsonArray topList = new JsonArray();
        if (page <= 1) {
            for (JsonObject c : top) {
                topList.add(circleItem(c, viewerId));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        reply.add("top_list", topList);
        return reply;
    }

    /** One post by id, as messages and pushes open it. */
    private JsonElement circleInfo(ApiRequest request) {
        JsonObject c = find("forum_circles", "id", request.param("circle_id"));
        if (c == null || "1".equals(Users.text(c, "is_del"))) {
            throw new ApiError("201", "帖子不存在");
        }
        JsonObject reply = new JsonObject();
        reply.add("list", circleItem(c, viewerId(request)));
        return reply;
    }

    private JsonElement personCircles(ApiRequest request) {
        String viewerId = viewerId(request);
        String author = request.param("author_id");
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject c : liveCircles()) {
            if (Users.text(c, "author_id").equals(author)) {
                picked.add(c);
            }
        }
        picked.sort(newestFirst("ctime"));
        JsonArray reply = new JsonArray();
        for (JsonObject c : page(picked, request.number("page", 1), request.number("pagesize", 10))) {
            reply.add(circleItem(c, viewerId));
        }
        return reply;
    }

    /** A post goes into one or more chosen columns; img_ids are the addresses the upload answered. */
    private JsonElement addCircle(ApiRequest request) {
        JsonObject viewer = Users.signedIn(data, request);
        String title = request.param("title").trim();
        String content = request.param("content").trim();
        if (title.isEmpty() || content.isEmpty()) {
            throw new ApiError("201", "请填写标题和内容");
        }
        JsonArray cates = new JsonArray();
        for (String id : request.param("cate_id").split(",")) {
            JsonObject cate = find("forum_circle_cates", "id", id.trim());
            if (cate == null || "0".equals(Users.text(cate, "parent_id"))) {
                throw new ApiError("201", "请选择栏目");
            }
            cates.add(id.trim());
        }
        JsonArray images = new JsonArray();
        for (String img : request.param("img_ids").split(",")) {
            if (!img.trim().isEmpty()) {
                images.add(img.trim());
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId("circle"));
        c.add("cate_ids", cates);
        c.addProperty("title", title);
        c.addProperty("content", content);
        c.add("img_url", images);
        c.addProperty("author_id", Users.text(viewer, "user_id"));
        c.addProperty("ctime", now());
        c.addProperty("is_top", "0");
        c.addProperty("is_del", "0");
        data.array("forum_circles").add(c);
        return circleItem(c, Users.text(viewer, "user_id"));
    }

    private JsonElement deleteCircle(ApiRequest request) {
        JsonObject viewer = Users.signedIn(data, request);
        JsonObject c = find("forum_circles", "id", request.param("circle_id"));
        if (c == null || "1".equals(Users.text(c, "is_del"))) {
            throw new ApiError("201", "帖子不存在");
        }
        if (!Users.text(c, "author_id").equals(Users.text(viewer, "user_id"))) {
            throw new ApiError("201", "只能删除自己的帖子");
        }
        c.addProperty("is_del", "1");
        return new JsonPrimitive(Users.text(c, "id"));
    }

    private List<JsonObject> liveCircles() {
        List<JsonObject> live = new ArrayList<>();
        for (JsonObject c : records("forum_circles")) {
            if (!"1".equals(Users.text(c, "is_del"))) {
                live.add(c);
            }
        }
        return live;
    }

    private JsonObject circleItem(JsonObject c, String viewerId) {
        JsonObject author = person(Users.text(c, "author_id"));
        String id = Users.text(c, "id");
        JsonArray images = images(c);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("type", images.size() > 0 ? "2" : "1");
        item.addProperty("title", Users.text(c, "title"));
        item.addProperty("content", Users.text(c, "content"));
        item.add("img_url", images);
        item.addProperty("author", Users.text(author, "nickname"));
        item.addProperty("author_id", Users.text(c, "author_id"));
        item.addProperty("avatar", Users.text(author, "avatar"));
        item.addProperty("is_official", flagOf(author, "is_official"));
        item.addProperty("colleges_name", Users.text(author, "colleges_name"));
        item.addProperty("location", Users.text(author, "location"));
        item.addProperty("cycle_property", Users.text(c, "cycle_property").isEmpty() ? "1" : Users.text(c, "cycle_property"));
        item.addProperty("ctime", time(c));
        item.addProperty("digg_count", String.valueOf(members(c, "digg").size()));
        item.addProperty("is_digg", flag(c, "digg", viewerId));
        item.addProperty("oppos_count", String.valueOf(members(c, "oppos").size()));
        item.addProperty("is_oppos", flag(c, "oppos", viewerId));
        item.addProperty("collection_count", String.valueOf(members(c, "coll").size()));
        item.addProperty("is_coll", flag(c, "coll", viewerId));
        item.addProperty("comment_count", String.valueOf(topComments("circle", "circle_id", id).size()));
        item.addProperty("share_img", images.size() > 0 ? images.get(0).getAsString() : "");
        item.addProperty("url_view", PAGE_HOST + "ReCircle/Index/view?circle_id=" + id);
        return item;
    }

    /** is_list "2": most liked first, else newest first. */
    private JsonElement circleComments(ApiRequest request) {
        String viewerId = viewerId(request);
        List<JsonObject> picked = topComments("circle", "circle_id", request.param("circle_id"));
        Comparator<JsonObject> order = newestFirst("ctime");
        if ("2".equals(request.param("is_list"))) {
            order = Comparator.comparingInt((JsonObject c) -> members(c, "digg").size()).reversed().thenComparing(order);
        }
        picked.sort(order);
        return circleCommentPage(picked, request, viewerId);
    }

    /**
     * is_my "3": the post author's own comments on the post; "2": the comments and replies on the post that
     * answer the viewer (or, with look_user_id, that user).
     */
    private JsonElement circleCommentsFiltered(ApiRequest request) {
        String viewerId = viewerId(request);
        String circleId = request.param("circle_id");
        String look = request.param("look_user_id");
        String who = look.isEmpty() || "0".equals(look) ? viewerId : look;
        boolean authorOnly = "3".equals(request.param("is_my"));
        if (!authorOnly && who.isEmpty()) {
            throw new ApiError("400", "请先登录");
        }
        JsonObject circle = find("forum_circles", "id", circleId);
        String postAuthor = circle == null ? "" : Users.text(circle, "author_id");
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject c : comments("circle")) {
            if (!Users.text(c, "circle_id").equals(circleId)) {
                continue;
            }
            if (authorOnly ? isTop(c) && Users.text(c, "user_id").equals(request.param("author_id"))
                    : !Users.text(c, "user_id").equals(who)
                    && (Users.text(c, "to_user_id").equals(who) || isTop(c) && postAuthor.equals(who))) {
                picked.add(c);
            }
        }
        picked.sort(newestFirst("ctime"));
        return circleCommentPage(picked, request, viewerId);
    }

    private JsonArray circleCommentPage(List<JsonObject> picked, ApiRequest request, String viewerId) {
        JsonArray reply = new JsonArray();
        for (JsonObject c : page(picked, request.number("page", 1), request.number("pagesize", 10))) {
            reply.add(circleComment(c, viewerId, repliesOf(c)));
        }
        return reply;
    }

    /** One circle comment with a page of its replies. */
    private JsonElement circleThread(ApiRequest request) {
        JsonObject top = root(existing(request.param("comment_id"), "circle"));
        List<JsonObject> replies = page(repliesOf(top), request.number("page", 1), request.number("pagesize", 10));
        return circleComment(top, viewerId(request), replies);
    }

    private JsonObject circleComment(JsonObject c, String viewerId, List<JsonObject> replies) {
        JsonObject item = commentItem(c, viewerId);
        JsonObject user = person(Users.text(c, "user_id"));
        item.addProperty("colleges_name", Users.text(user, "colleges_name"));
        item.addProperty("publish_time", time(c));
        item.add("img_url", imageList(Users.text(c, "img_url")));
        JsonArray list = new JsonArray();
        for (JsonObject r : replies) {
            JsonObject reply = commentItem(r, viewerId);
            reply.addProperty("to_nickname", Users.text(person(Users.text(r, "to_user_id")), "nickname"));
            reply.add("img_url", imageList(Users.text(r, "img_url")));
            list.add(reply);
        }
        item.add("replay_list", list);
        return item;
    }

    // ---- tabs ----

    /**
     * The fixed tabs, then the viewer's chosen ones, as "default_cate" ("count" tells how many are fixed);
     * the tabs still to choose from as "cate_list", grouped by initial letter (experiences) or by parent
     * column (circles).
     */
    private JsonElement tabs(ApiRequest request, String chosenKey, String tagsKey, boolean byLetter) {
        List<String> chosen = chosen(viewerId(request), chosenKey);
        List<JsonObject> fixed = new ArrayList<>();
        List<JsonObject> open = new ArrayList<>();
        List<JsonObject> parents = new ArrayList<>();
        for (JsonObject tag : records(tagsKey)) {
            if ("1".equals(Users.text(tag, "fixed"))) {
                fixed.add(tag);
            } else if (!byLetter && "0".equals(Users.text(tag, "parent_id"))) {
                parents.add(tag);
            } else if (!chosen.contains(Users.text(tag, "id"))) {
                open.add(tag);
            }
        }
        JsonArray defaults = new JsonArray();
        for (JsonObject tag : fixed) {
            defaults.add(tabItem(tag, byLetter));
        }
        for (String id : chosen) {
            JsonObject tag = find(tagsKey, "id", id);
            if (tag != null) {
                defaults.add(tabItem(tag, byLetter));
            }
        }
        JsonArray groups = new JsonArray();
        if (byLetter) {
            Set<String> letters = new LinkedHashSet<>();
            open.sort(Comparator.comparing((JsonObject t) -> Users.text(t, "initials")).thenComparing(t -> number(Users.text(t, "id"))));
            for (JsonObject tag : open) {
                letters.add(Users.text(tag, "initials"));
            }
            for (String letter : letters) {
                JsonArray tags = new JsonArray();
                for (JsonObject tag : open) {
                    if (Users.text(tag, "initials").equals(letter)) {
                        tags.add(tabItem(tag, true));
                    }
                }
                JsonObject group = new JsonObject();
                group.addProperty("tags_title", letter);
                group.add("tags_arr", tags);
                groups.add(group);
            }
        } else {
            for (JsonObject parent : parents) {
                JsonArray children = new JsonArray();
                for (JsonObject tag : open) {
                    if (Users.text(tag, "parent_id").equals(Users.text(parent, "id"))) {
                        children.add(tabItem(tag, false));
                    }
                }
                JsonObject group = new JsonObject();
                group.addProperty("id", Users.text(parent, "id"));
                group.addProperty("title", Users.text(parent, "title"));
                group.add("cateInfo", children);
                groups.add(group);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("count", String.valueOf(fixed.size()));
        reply.add("default_cate", defaults);
        reply.add("cate_list", groups);
        return reply;
    }

    private static JsonObject tabItem(JsonObject tag, boolean byLetter) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Users.text(tag, "id"));
        item.addProperty("title", Users.text(tag, "title"));
        item.addProperty(byLetter ? "initials" : "parent_id", Users.text(tag, byLetter ? "initials" : "parent_id"));
        return item;
    }

    /** "content" is the JSON list of chosen tabs ({id, title}); fixed and unknown tabs are refused. */
    private JsonElement saveTabs(ApiRequest request, String chosenKey, String tagsKey) {
        JsonObject viewer = Users.signedIn(data, request);
        JsonArray ids = new JsonArray();
        try {
            for (JsonElement e : new JsonParser().parse(request.param("content")).getAsJsonArray()) {
                String id = Users.text(e.getAsJsonObject(), "id");
                JsonObject tag = find(tagsKey, "id", id);
                if (tag == null || "1".equals(Users.text(tag, "fixed")) || "0".equals(Users.text(tag, "parent_id"))) {
                    throw new ApiError("201", "栏目不存在");
                }
                if (!ids.contains(new JsonPrimitive(id))) {
                    ids.add(id);
                }
            }
        } catch (IllegalStateException | com.google.gson.JsonParseException e) {
            throw new ApiError("201", "栏目数据有误");
        }
        data.object(chosenKey).add(Users.text(viewer, "user_id"), ids);
        return ids;
    }

    private List<String> chosen(String viewerId, String chosenKey) {
        JsonObject all = data.object(chosenKey);
        JsonElement ids = all.has(viewerId) ? all.get(viewerId) : all.get("default");
        List<String> chosen = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                chosen.add(id.getAsString());
            }
        }
        return chosen;
    }

    /** A fixed tab of tagsKey, "0" or no column at all stand for every column. */
    private boolean inColumn(JsonObject post, String cate, String tagsKey) {
        if (cate.isEmpty() || "0".equals(cate)) {
            return true;
        }
        JsonObject tag = find(tagsKey, "id", cate);
        return tag != null && "1".equals(Users.text(tag, "fixed")) || members(post, "cate_ids").contains(new JsonPrimitive(cate));
    }

    // ---- comments ----

    /**
     * The top comments on a target. is_type "1": newest first; "2": most liked first (at least HOT_MIN_DIGG
     * likes); "3": the viewer's collected ones. byAuthor: author_id other than "0" keeps that author's.
     */
    private JsonElement comments(ApiRequest request, String kind, String targetKey, boolean byAuthor) {
        String viewerId = viewerId(request);
        List<JsonObject> picked = topComments(kind, targetKey, request.param(targetKey));
        String author = request.param("author_id");
        if (byAuthor && !author.isEmpty() && !"0".equals(author)) {
            picked.removeIf(c -> !Users.text(c, "user_id").equals(author));
        }
        String type = request.param("is_type");
        Comparator<JsonObject> order = newestFirst("ctime");
        if ("2".equals(type)) {
            picked.removeIf(c -> members(c, "digg").size() < HOT_MIN_DIGG);
            order = Comparator.comparingInt((JsonObject c) -> members(c, "digg").size()).reversed().thenComparing(order);
        } else if ("3".equals(type)) {
            picked.removeIf(c -> !flag(c, "coll", viewerId).equals("1"));
        }
        picked.sort(order);
        return commentPage(picked, request, viewerId, kind.equals("experience"));
    }

    /** The comments and replies of a kind that answer the viewer: replies to them and comments on their questions. */
    private JsonElement toViewer(ApiRequest request, String kind, boolean withReplies) {
        String viewerId = Users.text(Users.signedIn(data, request), "user_id");
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject c : comments(kind)) {
            if (Users.text(c, "user_id").equals(viewerId)) {
                continue;
            }
            boolean onMine = isTop(c) && kind.equals("faq")
                    && Users.text(find("forum_questions", "faq_content_id", Users.text(c, "faq_content_id")), "user_id").equals(viewerId);
            if (Users.text(c, "to_user_id").equals(viewerId) || onMine) {
                picked.add(c);
            }
        }
        picked.sort(newestFirst("ctime"));
        return commentPage(picked, request, viewerId, withReplies);
    }

    private JsonObject commentPage(List<JsonObject> picked, ApiRequest request, String viewerId, boolean withReplies) {
        JsonArray list = new JsonArray();
        for (JsonObject c : page(picked, request.number("page", 1), request.number("pagesize", 20))) {
            JsonObject item = commentItem(c, viewerId);
            if (withReplies) {
                JsonArray replay = new JsonArray();
                for (JsonObject r : repliesOf(c)) {
                    replay.add(commentItem(r, viewerId));
                }
                item.add("replay", replay);
            }
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /** A comment followed by a page of its replies, oldest first; later pages hold replies only. */
    private JsonElement thread(ApiRequest request, String kind) {
        String viewerId = viewerId(request);
        JsonObject top = root(existing(request.param("comment_id"), kind));
        long page = request.number("page", 1);
        JsonArray list = new JsonArray();
        if (page <= 1) {
            list.add(commentItem(top, viewerId));
        }
        for (JsonObject r : page(repliesOf(top), page, request.number("pagesize", 10))) {
            list.add(commentItem(r, viewerId));
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /**
     * A comment on the target named by targetKey, or, with comment_id, a reply in that comment's thread
     * (to to_user_id, else to the comment's author).
     */
    private JsonElement post(ApiRequest request, String kind, String targetKey) {
        JsonObject viewer = Users.signedIn(data, request);
        String content = request.param("content").trim();
        String img = request.param("img_url").trim();
        if (content.isEmpty() && img.isEmpty()) {
            throw new ApiError("201", "请填写评论内容");
        }
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", nextCommentId());
        c.addProperty("kind", kind);
        String replyTo = request.param("comment_id");
        if (replyTo.isEmpty() || "0".equals(replyTo)) {
            String target = request.param(targetKey);
            if (!targetExists(kind, target)) {
                throw new ApiError("201", "内容不存在");
            }
            c.addProperty(targetKey, target);
            c.addProperty("parent_id", "0");
            c.addProperty("to_user_id", "0");
        } else {
            JsonObject answered = existing(replyTo, kind);
            JsonObject top = root(answered);
            c.addProperty(targetKey, Users.text(top, targetKey));
            c.addProperty("parent_id", Users.text(top, "comment_id"));
            String toUser = request.param("to_user_id");
            c.addProperty("to_user_id", toUser.isEmpty() || "0".equals(toUser) ? Users.text(answered, "user_id") : toUser);
        }
        c.addProperty("user_id", Users.text(viewer, "user_id"));
        c.addProperty("content", content);
        c.addProperty("img_url", img);
        c.addProperty("location", Users.text(person(Users.text(viewer, "user_id")), "location"));
        c.addProperty("ctime", now());
        c.addProperty("is_del", "0");
        c.add("digg", new JsonArray());
        c.add("oppos", new JsonArray());
        c.add("coll", new JsonArray());
        data.array("comment_list").add(c);
        return commentItem(c, Users.text(viewer, "user_id"));
    }

    private boolean targetExists(String kind, String id) {
        switch (kind) {
            case "faq":
                return find("forum_questions", "faq_content_id", id) != null;
            case "experience":
                return find("forum_experiences", "id", id) != null;
            default:
                JsonObject circle = find("forum_circles", "id", id);
                return circle != null && !"1".equals(Users.text(circle, "is_del"));
        }
    }

    private JsonElement toggle(ApiRequest request, String kind, String action) {
        JsonObject viewer = Users.signedIn(data, request);
        JsonObject c = existing(request.param("comment_id"), kind);
        toggleMember(c, action, Users.text(viewer, "user_id"));
        return commentItem(c, Users.text(viewer, "user_id"));
    }

    /** An edit that leaves neither text nor image deletes the comment. */
    private JsonElement edit(ApiRequest request, String kind) {
        JsonObject viewer = Users.signedIn(data, request);
        JsonObject c = own(existing(request.param("comment_id"), kind), viewer);
        String content = request.param("content").trim();
        String img = request.param("img_url").trim();
        if (content.isEmpty() && img.isEmpty()) {
            c.addProperty("is_del", "1");
        } else {
            c.addProperty("content", content);
            c.addProperty("img_url", img);
        }
        return commentItem(c, Users.text(viewer, "user_id"));
    }

    private JsonElement delete(ApiRequest request, String kind) {
        JsonObject viewer = Users.signedIn(data, request);
        JsonObject c = own(existing(request.param("comment_id"), kind), viewer);
        c.addProperty("is_del", "1");
        return new JsonPrimitive(Users.text(c, "comment_id"));
    }

    private JsonObject commentItem(JsonObject c, String viewerId) {
        JsonObject user = person(Users.text(c, "user_id"));
        JsonObject item = new JsonObject();
        item.addProperty("comment_id", Users.text(c, "comment_id"));
        for (String key : new String[]{"faq_content_id", "experience_id", "circle_id"}) {
            if (c.has(key)) {
                item.addProperty(key, Users.text(c, key));
            }
        }
        item.addProperty("user_id", Users.text(c, "user_id"));
        item.addProperty("to_user_id", Users.text(c, "to_user_id"));
        item.addProperty("nickname", Users.text(user, "nickname"));
        item.addProperty("avatar", Users.text(user, "avatar"));
        item.addProperty("is_official", flagOf(user, "is_official"));
        item.addProperty("postgraduate_name", Users.text(user, "postgraduate_name"));
        item.addProperty("location", Users.text(c, "location"));
        item.addProperty("ctime", time(c));
        item.addProperty("content", Users.text(c, "content"));
        item.addProperty("img_url", image(Users.text(c, "img_url")));
        item.addProperty("digg_count", String.valueOf(members(c, "digg").size()));
        item.addProperty("is_digg", flag(c, "digg", viewerId));
        item.addProperty("oppos_num", String.valueOf(members(c, "oppos").size()));
        item.addProperty("is_oppos", flag(c, "oppos", viewerId));
        item.addProperty("coll_num", String.valueOf(members(c, "coll").size()));
        item.addProperty("is_coll", flag(c, "coll", viewerId));
        item.addProperty("reply_num", String.valueOf(isTop(c) ? repliesOf(c).size() : 0));
        item.addProperty("is_del", "0");
        item.add("replay", new JsonArray());
        return item;
    }

    /**
     * The seed's "forum_comments" join "comment_list" under ids numbered after the comments already there;
     * a reply follows the comment it answers.
     */
    private void seedComments() {
        Map<String, String> ids = new HashMap<>();
        for (JsonObject seed : records("forum_comments")) {
            JsonObject c = seed.deepCopy();
            String id = nextCommentId();
            ids.put(Users.text(seed, "comment_id"), id);
            c.addProperty("comment_id", id);
            if (!isTop(c)) {
                c.addProperty("parent_id", ids.get(Users.text(seed, "parent_id")));
            }
            data.array("comment_list").add(c);
        }
        data.root().remove("forum_comments");
    }

    private List<JsonObject> comments(String kind) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : records("comment_list")) {
            if (kind.equals(Users.text(c, "kind")) && live(c) && live(root(c))) {
                all.add(c);
            }
        }
        return all;
    }

    private List<JsonObject> topComments(String kind, String targetKey, String target) {
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject c : comments(kind)) {
            if (isTop(c) && Users.text(c, targetKey).equals(target)) {
                picked.add(c);
            }
        }
        return picked;
    }

    private List<JsonObject> repliesOf(JsonObject top) {
        List<JsonObject> replies = new ArrayList<>();
        String id = Users.text(top, "comment_id");
        for (JsonObject c : records("comment_list")) {
            if (live(c) && Users.text(c, "parent_id").equals(id)) {
                replies.add(c);
            }
        }
        replies.sort(newestFirst("ctime").reversed());
        return replies;
    }

    private JsonObject existing(String commentId, String kind) {
        for (JsonObject c : records("comment_list")) {
            if (Users.text(c, "comment_id").equals(commentId) && kind.equals(Users.text(c, "kind"))) {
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
        JsonObject top = find("comment_list", "comment_id", Users.text(c, "parent_id"));
        return top == null ? c : top;
    }

    private static JsonObject own(JsonObject c, JsonObject viewer) {
        if (!Users.text(c, "user_id").equals(Users.text(viewer, "user_id"))) {
            throw new ApiError("201", "只能修改自己的评论");
        }
        return c;
    }

    /** Numbered with CommentApi's comments, which share the list: past the highest id and its next_id. */
    private String nextCommentId() {
        JsonObject meta = data.object("comment_meta");
        long next = meta.has("next_id") ? meta.get("next_id").getAsLong() : 1;
        for (JsonObject c : records("comment_list")) {
            next = Math.max(next, number(Users.text(c, "comment_id")) + 1);
        }
        meta.addProperty("next_id", next + 1);
        return String.valueOf(next);
    }

    private static boolean isTop(JsonObject c) {
        String parent = Users.text(c, "parent_id");
        return parent.isEmpty() || "0".equals(parent);
    }

    private static boolean live(JsonObject c) {
        return !"1".equals(Users.text(c, "is_del"));
    }

    // ---- follows ----

    private JsonElement follow(ApiRequest request, boolean on) {
        JsonObject viewer = Users.signedIn(data, request);
        String me = Users.text(viewer, "user_id");
        String other = request.param("to_user_id");
        if (other.isEmpty() || Users.text(person(other), "nickname").isEmpty()) {
            throw new ApiError("201", "用户不存在");
        }
        if (other.equals(me)) {
            throw new ApiError("201", "不能关注自己");
        }
        JsonArray follows = data.array("my_follows");
        JsonObject existing = null;
        for (JsonElement e : follows) {
            JsonObject f = e.getAsJsonObject();
            if (Users.text(f, "user_id").equals(me) && Users.text(f, "follow_user_id").equals(other)) {
                existing = f;
            }
        }
        if (on && existing != null) {
            throw new ApiError("201", "已经关注过了");
        }
        if (!on && existing == null) {
            throw new ApiError("201", "尚未关注");
        }
        if (on) {
            JsonObject f = new JsonObject();
            f.addProperty("user_id", me);
            f.addProperty("follow_user_id", other);
            f.addProperty("ctime", String.valueOf(now()));
            follows.add(f);
        } else {
            follows.remove(existing);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("is_follow", on ? "1" : "0");
        return reply;
    }

    private JsonElement isFollowing(ApiRequest request) {
        String me = viewerId(request);
        String other = request.param("to_user_id");
        boolean following = false;
        for (JsonObject f : records("my_follows")) {
            following |= !me.isEmpty() && Users.text(f, "user_id").equals(me) && Users.text(f, "follow_user_id").equals(other);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("is_follow", following ? "1" : "0");
        return reply;
    }

    /** type "2": how many follow user_id (fans); otherwise how many user_id follows. */
    private JsonElement followNumber(ApiRequest request) {
        String user = request.param("user_id");
        boolean fans = "2".equals(request.param("type"));
        int n = 0;
        for (JsonObject f : records("my_follows")) {
            if (Users.text(f, fans ? "follow_user_id" : "user_id").equals(user)) {
                n++;
            }
        }
        return new JsonPrimitive(String.valueOf(n));
    }

    // ---- uploads ----

    /** The circle upload: the file is not kept, the answer is the address the image is served under. */
    private JsonElement upload(ApiRequest request) {
        JsonObject viewer = Users.signedIn(data, request);
        return new JsonPrimitive(IMG_HOST + "circle/" + Users.text(viewer, "user_id") + "/" + nextId("upload") + ".jpg");
    }

    // ---- helpers ----

    private List<JsonObject> records(String key) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data.array(key)) {
            all.add(e.getAsJsonObject());
        }
        return all;
    }

    private JsonObject find(String key, String idKey, String id) {
        for (JsonObject o : records(key)) {
            if (Users.text(o, idKey).equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** An app user, else a forum author of "forum_people", else an empty profile. */
    private JsonObject person(String userId) {
        JsonObject user = Users.find(data, userId);
        if (user == null) {
            user = find("forum_people", "user_id", userId);
        }
        return user == null ? new JsonObject() : user;
    }

    /** The user the request signs in, or "" for a guest or a token that does not match. */
    private String viewerId(ApiRequest request) {
        JsonObject user = Users.find(data, request.param("user_id"));
        return user != null && !request.param("token").isEmpty() && Users.text(user, "token").equals(request.param("token"))
                ? Users.text(user, "user_id") : "";
    }

    private String nextId(String kind) {
        JsonObject meta = data.object("forum_meta");
        String key = "next_" + kind;
        long next = meta.has(key) ? meta.get(key).getAsLong() : 1;
        String listKey = kind.equals("question") ? "forum_questions" : kind.equals("circle") ? "forum_circles" : null;
        if (listKey != null) {
            String idKey = kind.equals("question") ? "faq_content_id" : "id";
            for (JsonObject o : records(listKey)) {
                next = Math.max(next, number(Users.text(o, idKey)) + 1);
            }
        }
        meta.addProperty(key, next + 1);
        return String.valueOf(next);
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray members(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static String flag(JsonObject o, String key, String viewerId) {
        return !viewerId.isEmpty() && members(o, key).contains(new JsonPrimitive(viewerId)) ? "1" : "0";
    }

    private static String flagOf(JsonObject user, String key) {
        return "1".equals(Users.text(user, key)) ? "1" : "0";
    }

    private JsonElement toggleRecord(ApiRequest request, String key, String param, String action) {
        JsonObject viewer = Users.signedIn(data, request);
        JsonObject o = find(key, "id", request.param(param));
        if (o == null || "1".equals(Users.text(o, "is_del"))) {
            throw new ApiError("201", "内容不存在");
        }
        toggleMember(o, action, Users.text(viewer, "user_id"));
        JsonObject reply = new JsonObject();
        reply.addProperty("is_" + action, flag(o, action, Users.text(viewer, "user_id")));
        reply.addProperty("count", String.valueOf(members(o, action).size()));
        return reply;
    }

    /** The viewer's second tap takes the first back. */
    private static void toggleMember(JsonObject o, String action, String userId) {
        JsonPrimitive id = new JsonPrimitive(userId);
        if (!members(o, action).remove(id)) {
            members(o, action).add(id);
        }
    }

    private static JsonArray images(JsonObject o) {
        JsonArray images = new JsonArray();
        for (JsonElement e : members(o, "img_url")) {
            images.add(image(e.getAsString()));
        }
        return images;
    }

    private static JsonArray imageList(String img) {
        JsonArray list = new JsonArray();
        if (!img.isEmpty()) {
            list.add(image(img));
        }
        return list;
    }

    /** Images are kept as the address the upload answered, or as a path under the image host. */
    private static String image(String img) {
        return img.isEmpty() || img.startsWith("http") ? img : IMG_HOST + img;
    }

    private static <T> List<T> page(List<T> all, long page, long size) {
        long from = (Math.max(1, page) - 1) * (size <= 0 ? 10 : size);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + (size <= 0 ? 10 : size))));
    }

    private static Comparator<JsonObject> newestFirst(String key) {
        return Comparator.comparingLong((JsonObject o) -> number(Users.text(o, key)))
                .thenComparingLong(o -> number(Users.text(o, o.has("comment_id") ? "comment_id" : "id"))).reversed();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String time(JsonObject o) {
        return ApiStub.dateTime(number(Users.text(o, "ctime")), "yyyy-MM-dd HH:mm");
    }
}
