// Stand-in for the app's HTTP API: courses (module_course and the course screens of module_my): course
// lists and catalogues, unlocking, collections, play records, notes, live lessons and lesson media.
package com.lorlezo.apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Locale;

/**
 * Data: "course_categories" (each course with its "lessons" and "audios"; a lesson in a chapter names its
 * chapter_id and chapter_title), "course_tabs" (the tabs of all courses), "course_lives" (live lessons, dated
 * day_offset days from today), "course_user_state" (per user: joined, unlocked, hidden, top, seen, coll_vod,
 * coll_mp3, live_make and watched ids, and the last play record) and "course_notes".
 * <p>
 * A user has a course when it is joined or unlocked; a paid course is never unlocked here (buying answers
 * unpaid), a free one may be unlocked by its free way (unlock_type "40" a praise, "1" a share). Lessons of a
 * course the user does not have are locked, except its free trial lessons (is_free "1").
 * <p>
 * Lesson media (an HLS playlist of two short segments per video, a short file per audio lesson) is served
 * raw by a small server of its own on this machine, started with the first catalogue that names it.
 */
final class CourseApi {

    /**
     * Answers the course routes by reading and changing the shared ApiData JSON in place. addTo
     * maps each path to a handler. Most handlers fetch the signed-in user's state object, which is
     * created empty on first use, and the course category, then build a fresh response object
     * field by field. Ownership, meaning a joined or unlocked id, sets the lock flags and decides
     * whether media addresses are filled in. media() starts a loopback HttpServer on a free port
     * the first time an address is needed and keeps its base address; serveMedia answers only for
     * ids that find() can still resolve. Live status is worked out from the current clock on each
     * call, so the same data gives different on-air values as the day goes on.
     */
    private static final String IM = "im";
    private static final int SEGMENTS = 2;
    private static final byte[] SEGMENT = segment();

    private final ApiData data;
    private final SecureRandom random = new SecureRandom();
    private volatile String mediaBase;

    CourseApi(ApiData data) {
        this.data = data;
    }

    void addTo(Routes routes) {
        routes.add(IM, "/index.php/NewApi/WesternmdCateVod/getCateList", r -> data.array("course_tabs"));
        routes.add("pay", "/index.php/goods/cate_vod/get_list", this::goodsList);
        routes.add(IM, "/index.php/NewApi/WesternmdCateVod/getGratisClass", r -> myCourses(r, false));
        routes.add(IM, "/index.php/NewApi/NewCateVod/getGratisClass", r -> myCourses(r, "3".equals(r.param("type"))));
        routes.add(IM, "/index.php/NewApi/NewCateVod/addDelClassTopOrHide", this::topOrHide);
        routes.add(IM, "/index.php/NewApi/CateVod/addUserRedDot", r -> add(r, "seen", category(r.param("cate_id"))));
        routes.add(IM, "/index.php/NewApi/NewCateVod/getCateIdInfo", this::categoryInfo);
        routes.add(IM, "/index.php/NewApi/CateVod/getCateVodList", this::videoCatalogue);
        routes.add(IM, "/index.php/NewApi/NewCateMp3/getCateMp3List", this::audioCatalogue);
        routes.add(IM, "/index.php/NewApi/NewCateVod/getVodInfo", this::videoInfo);
        routes.add(IM, "/index.php/IM/Chatroomnursing/aliyun_sts", this::sts);
        routes.add(IM, "/index.php/Course/Chatroomnursing/setIncPlay", r -> playCount(r.param("vod_id"), "lessons"));
        routes.add(IM, "/index.php/Course/IMmp3/setIncPlay", r -> playCount(r.param("mp3_id"), "audios"));
        routes.add(IM, "/index.php/NewApi/WesternmdCateVod/addUserWatchVod", this::watched);
        routes.add(IM, "/index.php/Course/Chatroomnursing/vodColl", r -> toggleCollect(r, "coll_vod", r.param("vod_id"), "lessons"));
        routes.add(IM, "/index.php/Course/IMmp3/mp3Coll", r -> toggleCollect(r, "coll_mp3", r.param("mp3_id"), "audios"));
        routes.add(IM, "/index.php/Course/Chatroomnursing/vodCollList", r -> collected(r, "coll_vod", "lessons"));
        routes.add(IM, "/index.php/Course/IMmp3/mp3CollList", r -> collected(r, "coll_mp3", "audios"));
        routes.add(IM, "/index.php/Course/Chatroomnursing/vodCancel", r -> cancelCollect(r, "coll_vod", "vod_id"));
        routes.add(IM, "/index.php/Course/IMmp3/mp3Cancel", r -> cancelCollect(r, "coll_mp3", "mp3_id"));
        routes.add(IM, "/index.php/Course/Common/setRecord", this::setRecord);
        routes.add(IM, "/index.php/Course/Common/getRecord", this::getRecord);
        routes.add(IM, "/index.php/NewApi/WesternmdCateVod/getLiveCalendarListInfo", this::lives);
        routes.add(IM, "/index.php/NewApi/WesternmdCateVod/getLiveChatInfo", this::nextLive);
        routes.add(IM, "/index.php/NewApi/GetVod/getLive", this::haveLive);
        routes.add(IM, "/index.php/NewApi/WesternmdCateVod/addLiveMake", this::liveMake);
        routes.add(IM, "/index.php/NewApi/WesternmdCateVod/addPraiseShare", r -> freeUnlock(r, r.param("cate_id"), "40"));
        routes.add(IM, "/index.php/NewApi/NewCateVod/shareVideo", r -> freeUnlock(r, r.param("info_id"), "1"));
        routes.add(IM, "/index.php/NewApi/note/get_batch", this::notes);
        routes.add(IM, "/index.php/NewApi/note/addNoteContent", this::saveNote);
        routes.add(IM, "/index.php/NewApi/note/post_batch", this::saveNotes);
        routes.add(IM, "/index.php/NewApi/note/clear_batch", this::deleteNote);
    }

    // ---- users and courses ----

    /** The signed-in user of the request, or null when it carries none. */
    private JsonObject viewer(ApiRequest request) {
        return request.param("user_id").isEmpty() || request.param("token").isEmpty() ? null : Users.signedIn(data, request);
    }

    private JsonObject state(JsonObject user) {
        JsonObject states = data.object("course_user_state");
        String id = Users.text(user, "user_id");
        if (!states.has(id)) {
            states.add(id, new JsonObject());
        }
        return states.getAsJsonObject(id);
    }

    private static JsonArray ids(JsonObject state, String key) {
        if (!state.has(key)) {
            state.add(key, new JsonArray());
        }
        return state.getAsJsonArray(key);
    }

    private static boolean has(JsonObject state, String key, String id) {
        return state != null && ids(state, key).contains(new JsonPrimitive(id));
    }

    private JsonObject category(String id) {
        for (JsonElement element : data.array("course_categories")) {
            if (Users.text(element.getAsJsonObject(), "id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new ApiError("201", "课程不存在");
    }

    private boolean owns(JsonObject state, JsonObject category) {
        String id = Users.text(category, "id");
        return has(state, "joined", id) || has(state, "unlocked", id);
    }

    private JsonObject stateOf(ApiRequest request) {
        JsonObject user = viewer(request);
        return user == null ? null : state(user);
    }

    // ---- course lists ----

    private JsonElement goodsList(ApiRequest request) {
        JsonObject state = stateOf(request);
        JsonArray list = new JsonArray();
        for (JsonElement element : data.array("course_categories")) {
            JsonObject category = element.getAsJsonObject();
            if (!Users.text(category, "list_type").equals(request.param("is_free"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("cate_id", Users.text(category, "id"));
            item.addProperty("goods_name", Users.text(category, "title"));
            item.addProperty("service_id", Users.text(category, "service_id"));
            item.addProperty("thumb", Users.text(category, "thumb"));
            item.addProperty("price", Users.text(category, "price"));
            item.addProperty("sales_num", Users.text(category, "sales_num"));
            item.addProperty("is_chapter", Users.text(category, "is_chapter"));
            item.add("teacher", single(Users.text(category, "teacher")));
            item.add("teacher_img", new JsonArray());
            item.addProperty("is_unlock", owns(state, category) ? "1" : "0");
            item.addProperty("unlock_type", Users.text(category, "unlock_type"));
            item.addProperty("unlock_img", Users.text(category, "unlock_img"));
            item.addProperty("praise_title_a", Users.text(category, "praise_title_a"));
            item.addProperty("praise_title_b", Users.text(category, "praise_title_b"));
            JsonObject live = liveOf(Users.text(category, "id"));
            if (live != null) {
                item.addProperty("is_on_air", onAir(live));
                item.addProperty("live_star_time", Users.text(live, "start"));
                item.addProperty("live_end_time", Users.text(live, "end"));
                item.addProperty("chat_id", Users.text(live, "id"));
                item.addProperty("rooms_id", Users.text(live, "rooms_id"));
                item.addProperty("category_id", Users.text(live, "category_id"));
                item.addProperty("lesson_id", Users.text(live, "lesson_id"));
                item.addProperty("live_is_make", has(state, "live_make", Users.text(live, "id")) ? "1" : "0");
            }
            list.add(item);
        }
        return list;
    }

    private static JsonArray single(String text) {
        JsonArray array = new JsonArray();
        if (!text.isEmpty()) {
            array.add(text);
        }
        return array;
    }

    private JsonElement myCourses(ApiRequest request, boolean hiddenOnes) {
        JsonObject state = state(Users.signedIn(data, request));
        JsonArray top = new JsonArray();
        JsonArray rest = new JsonArray();
        for (JsonElement element : data.array("course_categories")) {
            JsonObject category = element.getAsJsonObject();
            String id = Users.text(category, "id");
            if (!owns(state, category) || has(state, "hidden", id) != hiddenOnes) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("cate_id", id);
            item.addProperty("title", Users.text(category, "title"));
            item.addProperty("type", Users.text(category, "type"));
            item.addProperty("is_chapter", Users.text(category, "is_chapter"));
            item.addProperty("service_id", Users.text(category, "service_id"));
            item.addProperty("thumb", Users.text(category, "thumb"));
            item.addProperty("teacher", Users.text(category, "teacher"));
            item.addProperty("is_top", has(state, "top", id) ? "1" : "0");
            item.addProperty("is_red_dot", has(state, "seen", id) ? "1" : "0");
            item.addProperty("is_expire", "0");
            JsonArray lessons = category.getAsJsonArray("lessons");
            int watched = 0;
            for (JsonElement lesson : lessons) {
                if (has(state, "watched", Users.text(lesson.getAsJsonObject(), "id"))) {
                    watched++;
                }
            }
            item.addProperty("vod_num", String.valueOf(lessons.size()));
            item.addProperty("watch_num", String.valueOf(watched));
            JsonObject live = liveOf(id);
            if (live != null) {
                item.addProperty("live_title", Users.text(live, "title"));
                item.addProperty("live_time", date(live) + " " + Users.text(live, "start") + "-" + Users.text(live, "end"));
                item.addProperty("is_on_air", onAir(live));
                item.addProperty("chat_id", Users.text(live, "id"));
                item.addProperty("rooms_id", Users.text(live, "rooms_id"));
                item.addProperty("category_id", Users.text(live, "category_id"));
                item.addProperty("lesson_id", Users.text(live, "lesson_id"));
                item.addProperty("live_is_make", has(state, "live_make", Users.text(live, "id")) ? "1" : "0");
            }
            (has(state, "top", id) ? top : rest).add(item);
        }
        top.addAll(rest);
        return top;
    }

    private JsonElement topOrHide(ApiRequest request) {
        JsonObject state = state(Users.signedIn(data, request));
        JsonObject category = category(request.param("cate_id"));
        if (!owns(state, category)) {
            throw new ApiError("201", "您还未加入该课程");
        }
        String key = "1".equals(request.param("type")) ? "top" : "2".equals(request.param("type")) ? "hidden" : null;
        if (key == null) {
            throw new ApiError("201", "操作类型错误");
        }
        JsonArray list = ids(state, key);
        JsonPrimitive id = new JsonPrimitive(Users.text(category, "id"));
        if (!list.remove(id)) {
            list.add(id);
        }
        return new JsonObject();
    }

    private JsonElement add(ApiRequest request, String key, JsonObject category) {
        JsonArray list = ids(state(Users.signedIn(data, request)), key);
        JsonPrimitive id = new JsonPrimitive(Users.text(category, "id"));
        if (!list.contains(id)) {
            list.add(id);
        }
        return new JsonObject();
    }

    private JsonElement categoryInfo(ApiRequest request) {
        JsonObject state = stateOf(request);
        JsonObject category = category(request.param("cate_id"));
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "title", "is_chapter", "service_id", "is_pay", "unlock_type", "unlock_img",
                "unlock_wx_num", "unlock_wx_time", "praise_title_a", "praise_title_b"}) {
            info.addProperty(key, Users.text(category, key));
        }
        info.addProperty("is_unlock", owns(state, category) ? "1" : "0");
        info.addProperty("unlock_invite_title", Users.text(category, "title"));
        info.addProperty("unlock_invite_head", "和我一起学习" + Users.text(category, "title"));
        info.addProperty("unlock_invite_num", "3");
        info.addProperty("invite_num", "0");
        info.addProperty("unlock_share_url", "https://www.service.example/course/" + Users.text(category, "id"));
        info.addProperty("invite_url", "https://www.service.example/invite/" + Users.text(category, "id"));
        return info;
    }

    private JsonElement freeUnlock(ApiRequest request, String cateId, String way) {
        JsonObject state = state(Users.signedIn(data, request));
        JsonObject category = category(cateId);
        if (!"1".equals(Users.text(category, "is_pay")) || !way.equals(Users.text(category, "unlock_type"))) {
            throw new ApiError("201", "该课程不能这样解锁");
        }
        JsonArray unlocked = ids(state, "unlocked");
        JsonPrimitive id = new JsonPrimitive(Users.text(category, "id"));
        if (!unlocked.contains(id)) {
            unlocked.add(id);
        }
        return new JsonObject();
    }

    // ---- catalogues ----

    private JsonElement videoCatalogue(ApiRequest request) {
        JsonObject state = stateOf(request);
        JsonObject category = category(request.param("cate_id"));
        boolean owned = owns(state, category);
        JsonObject result = header(category, owned);
        result.addProperty("mp3_icon_title", "音频课");
        result.addProperty("qq_icon_title", "QQ群");
        result.addProperty("wx_icon_title", "微信老师");
        result.add("top_lecture", category.has("top_lecture") ? category.get("top_lecture") : new JsonArray());
        result.add("bottom_lecture", category.has("bottom_lecture") ? category.get("bottom_lecture") : new JsonArray());
        JsonArray lessons = new JsonArray();
        for (JsonElement element : category.getAsJsonArray("lessons")) {
            lessons.add(lesson(category, element.getAsJsonObject(), state, owned));
        }
        putLevels(result, category, lessons);
        return result;
    }

    private JsonElement audioCatalogue(ApiRequest request) {
        JsonObject state = stateOf(request);
        JsonObject category = category(request.param("cate_id"));
        boolean owned = owns(state, category);
        JsonObject result = header(category, owned);
        JsonArray audios = new JsonArray();
        for (JsonElement element : category.getAsJsonArray("audios")) {
            audios.add(audio(category, element.getAsJsonObject(), state, owned));
        }
        putLevels(result, category, audios);
        return result;
    }

    private JsonObject header(JsonObject category, boolean owned) {
        JsonObject result = new JsonObject();
        result.addProperty("title", Users.text(category, "title"));
        result.addProperty("is_chapter", Users.text(category, "is_chapter"));
        result.addProperty("is_live", Users.text(category, "is_live").isEmpty() ? "0" : Users.text(category, "is_live"));
        result.addProperty("play_type", Users.text(category, "play_type").isEmpty() ? "0" : Users.text(category, "play_type"));
        result.addProperty("is_buy", owned ? "1" : "0");
        result.addProperty("service_id", Users.text(category, "service_id"));
        result.addProperty("qq_group", Users.text(category, "qq_group"));
        JsonObject unlock = new JsonObject();
        unlock.addProperty("unlock_type", Users.text(category, "unlock_type"));
        unlock.addProperty("unlock_img", Users.text(category, "unlock_img"));
        unlock.addProperty("unlock_title", Users.text(category, "title"));
        unlock.addProperty("unlock_wx_num", Users.text(category, "unlock_wx_num"));
        unlock.addProperty("unlock_wx_time", Users.text(category, "unlock_wx_time"));
        result.add("unlock", unlock);
        return result;
    }

    /** Puts the lessons flat ("list"), in chapters ("two_list") or in parts of chapters ("three_list"). */
    private static void putLevels(JsonObject result, JsonObject category, JsonArray lessons) {
        String depth = Users.text(category, "is_chapter");
        if ("1".equals(depth)) {
            result.add("two_list", chapters(lessons, "chapter_id", "chapter_title"));
        } else if ("2".equals(depth)) {
            JsonArray parts = chapters(lessons, "part_id", "part_title");
            for (JsonElement part : parts) {
                JsonObject object = part.getAsJsonObject();
                object.add("list", chapters(object.getAsJsonArray("list"), "chapter_id", "chapter_title"));
            }
            result.add("three_list", parts);
        } else {
            result.add("list", lessons);
        }
    }

    private static JsonArray chapters(JsonArray lessons, String idKey, String titleKey) {
        JsonArray chapters = new JsonArray();
        for (JsonElement element : lessons) {
            JsonObject lesson = element.getAsJsonObject();
            String id = Users.text(lesson, idKey);
            JsonObject chapter = null;
            for (JsonElement existing : chapters) {
                if (Users.text(existing.getAsJsonObject(), "id").equals(id)) {
                    chapter = existing.getAsJsonObject();
                }
            }
            if (chapter == null) {
                chapter = new JsonObject();
                chapter.addProperty("id", id);
                chapter.addProperty("title", Users.text(lesson, titleKey));
                chapter.add("list", new JsonArray());
                chapters.add(chapter);
            }
            chapter.getAsJsonArray("list").add(lesson);
        }
        return chapters;
    }

    private JsonObject lesson(JsonObject category, JsonObject source, JsonObject state, boolean owned) {
        String id = Users.text(source, "id");
        String cateId = Users.text(category, "id");
        boolean free = "1".equals(Users.text(source, "is_free"));
        JsonObject lesson = new JsonObject();
        lesson.addProperty("id", id);
        lesson.addProperty("title", Users.text(source, "title"));
        lesson.addProperty("cate_id", cateId);
        lesson.addProperty("cate_name", Users.text(category, "title"));
        String chapter = Users.text(source, "chapter_id");
        lesson.addProperty("category_id", chapter.isEmpty() ? "0" : chapter);
        lesson.addProperty("category_name", Users.text(source, "chapter_title"));
        lesson.addProperty("chapter_id", chapter);
        lesson.addProperty("chapter_title", Users.text(source, "chapter_title"));
        lesson.addProperty("part_id", Users.text(source, "part_id"));
        lesson.addProperty("part_title", Users.text(source, "part_title"));
        lesson.addProperty("lesson_id", id);
        lesson.addProperty("lesson_name", Users.text(source, "title"));
        lesson.addProperty("aliyun_id", "vod-" + id);
        lesson.addProperty("is_chapter", Users.text(category, "is_chapter"));
        lesson.addProperty("is_free", free ? "1" : "0");
        lesson.addProperty("is_lock", owned || free ? "0" : "1");
        lesson.addProperty("is_coll", has(state, "coll_vod", id) ? "1" : "0");
        lesson.addProperty("is_watch", has(state, "watched", id) ? "1" : "0");
        lesson.addProperty("is_ad", "0");
        lesson.addProperty("is_horse", "1");
        lesson.addProperty("horse", "医考课堂");
        String lecture = Users.text(source, "lecture_img");
        lesson.addProperty("is_lecture", lecture.isEmpty() ? "0" : "1");
        lesson.addProperty("lecture_img", lecture);
        lesson.addProperty("lecture_service_id", "");
        lesson.addProperty("duration", Users.text(source, "duration"));
        lesson.addProperty("thumb", Users.text(category, "thumb"));
        lesson.addProperty("teacher", Users.text(category, "teacher"));
        lesson.addProperty("play_num", Users.text(source, "play_num").isEmpty() ? "0" : Users.text(source, "play_num"));
        lesson.addProperty("chat_id", "0");
        lesson.addProperty("play_type", "0");
        lesson.addProperty("share_header", Users.text(category, "title"));
        lesson.addProperty("share_desc", Users.text(source, "title"));
        lesson.addProperty("share_img_url", Users.text(category, "thumb"));
        lesson.addProperty("invite_url", "https://www.service.example/course/" + cateId);
        lesson.addProperty("download_url", owned || free ? media() + "/media/video/" + id + "/index.m3u8" : "");
        return lesson;
    }

    private JsonObject audio(JsonObject category, JsonObject source, JsonObject state, boolean owned) {
        String id = Users.text(source, "id");
        boolean free = "1".equals(Users.text(source, "is_free"));
        JsonObject audio = new JsonObject();
        audio.addProperty("id", id);
        audio.addProperty("title", Users.text(source, "title"));
        audio.addProperty("cate_id", Users.text(category, "id"));
        audio.addProperty("cate_name", Users.text(category, "title"));
        audio.addProperty("chapter_id", Users.text(source, "chapter_id"));
        audio.addProperty("chapter_title", Users.text(source, "chapter_title"));
        audio.addProperty("part_id", Users.text(source, "part_id"));
        audio.addProperty("part_title", Users.text(source, "part_title"));
        audio.addProperty("duration", Users.text(source, "duration"));
        audio.addProperty("is_lock", owned || free ? "0" : "1");
        audio.addProperty("is_coll", has(state, "coll_mp3", id) ? "1" : "0");
        audio.addProperty("teacher", Users.text(category, "teacher"));
        audio.addProperty("thumb", Users.text(category, "thumb"));
        audio.addProperty("play_num", Users.text(source, "play_num").isEmpty() ? "0" : Users.text(source, "play_num"));
        audio.addProperty("mp3_url", owned || free ? media() + "/media/audio/" + id + ".mp3" : "");
        return audio;
    }

    /** The category holding the lesson or audio lesson id (kind "lessons" or "audios"), and the entry. */
    private JsonObject[] find(String id, String kind) {
        for (JsonElement element : data.array("course_categories")) {
            JsonObject category = element.getAsJsonObject();
            for (JsonElement entry : category.getAsJsonArray(kind)) {
                if (Users.text(entry.getAsJsonObject(), "id").equals(id)) {
                    return new JsonObject[]{category, entry.getAsJsonObject()};
                }
            }
        }
        throw new ApiError("201", "audios".equals(kind) ? "音频不存在" : "视频不存在");
    }

    private JsonElement videoInfo(ApiRequest request) {
        JsonObject state = stateOf(request);
        JsonObject[] found = find(request.param("vod_id"), "lessons");
        return lesson(found[0], found[1], state, owns(state, found[0]));
    }

    /**
     * The keys and token are random hex from SecureRandom rather than credentials issued by
     * Alibaba Cloud STS, so no Alibaba Cloud service will accept them.
     */
    private JsonElement sts(ApiRequest request) {
        Users.signedIn(data, request);
        JsonObject credentials = new JsonObject();
        credentials.addProperty("accessKeyId", "STS." + Long.toHexString(random.nextLong()));
        credentials.addProperty("accessKeySecret", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        credentials.addProperty("securityToken", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        JsonObject sts = new JsonObject();
        sts.add("assumedRoleUser", new JsonObject());
        sts.add("credentials", credentials);
        return sts;
    }

    private JsonElement playCount(String id, String kind) {
        JsonObject entry = find(id, kind)[1];
        long count = Users.text(entry, "play_num").isEmpty() ? 0 : Long.parseLong(Users.text(entry, "play_num"));
        entry.addProperty("play_num", String.valueOf(count + 1));
        return new JsonObject();
    }

    private JsonElement watched(ApiRequest request) {
        JsonObject state = state(Users.signedIn(data, request));
        String id = Users.text(find(request.param("vod_id"), "lessons")[1], "id");
        JsonArray watched = ids(state, "watched");
        if (!watched.contains(new JsonPrimitive(id))) {
            watched.add(id);
        }
        return new JsonObject();
    }

    // ---- collections ----

    private JsonElement toggleCollect(ApiRequest request, String key, String id, String kind) {
        JsonObject state = state(Users.signedIn(data, request));
        find(id, kind);
        JsonArray list = ids(state, key);
        if (!list.remove(new JsonPrimitive(id))) {
            list.add(id);
        }
        return new JsonObject();
    }

    private JsonElement collected(ApiRequest request, String key, String kind) {
        JsonObject state = state(Users.signedIn(data, request));
        JsonArray all = new JsonArray();
        JsonArray list = ids(state, key);
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject[] found = find(list.get(i).getAsString(), kind);
            boolean owned = owns(state, found[0]);
            all.add("audios".equals(kind) ? audio(found[0], found[1], state, owned) : lesson(found[0], found[1], state, owned));
        }
        long size = Math.max(1, request.number("pagesize", 20));
        long from = (Math.max(1, request.number("page", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (long i = from; i < all.size() && i < from + size; i++) {
            page.add(all.get((int) i));
        }
        return page;
    }

    private JsonElement cancelCollect(ApiRequest request, String key, String idKey) {
        JsonObject state = state(Users.signedIn(data, request));
        JsonArray list = ids(state, key);
        JsonElement cancel;
        try {
            cancel = new JsonParser().parse(request.param("cancel"));
        } catch (RuntimeException e) {
            throw new ApiError("201", "参数错误");
        }
        if (!cancel.isJsonArray()) {
            throw new ApiError("201", "参数错误");
        }
        for (JsonElement entry : cancel.getAsJsonArray()) {
            list.remove(new JsonPrimitive(Users.text(entry.getAsJsonObject(), idKey)));
        }
        return new JsonObject();
    }

    // ---- play record ----

    private JsonElement setRecord(ApiRequest request) {
        JsonObject state = state(Users.signedIn(data, request));
        String mediaType = request.param("media_type");
        JsonObject[] found = find(request.param("media_id"), "mp3".equals(mediaType) ? "audios" : "lessons");
        JsonObject record = new JsonObject();
        record.addProperty("broad_id", request.param("broad_id"));
        record.addProperty("media_type", mediaType);
        record.addProperty("media_id", request.param("media_id"));
        record.addProperty("cate_id", Users.text(found[0], "id"));
        record.addProperty("large_cate_id", request.param("large_cate_id").isEmpty() ? "0" : request.param("large_cate_id"));
        record.addProperty("cate_title", Users.text(found[0], "title"));
        record.addProperty("is_chapter", Users.text(found[0], "is_chapter"));
        state.add("record", record);
        return new JsonObject();
    }

    private JsonElement getRecord(ApiRequest request) {
        JsonObject state = state(Users.signedIn(data, request));
        if (!state.has("record")) {
            throw new ApiError("201", "暂无播放记录");
        }
        return state.get("record");
    }

    // ---- live lessons ----

    private JsonObject liveOf(String cateId) {
        JsonObject best = null;
        for (JsonElement element : data.array("course_lives")) {
            JsonObject live = element.getAsJsonObject();
            if (Users.text(live, "cate_id").equals(cateId) && !"2".equals(onAir(live))
                    && (best == null || start(live).isBefore(start(best)))) {
                best = live;
            }
        }
        return best;
    }

    private static LocalDate day(JsonObject live) {
        return LocalDate.now().plusDays(live.has("day_offset") ? live.get("day_offset").getAsLong() : 0);
    }

    private static String date(JsonObject live) {
        return day(live).toString();
    }

    private static LocalDateTime start(JsonObject live) {
        return LocalDateTime.of(day(live), LocalTime.parse(Users.text(live, "start")));
    }

    private static LocalDateTime end(JsonObject live) {
        return LocalDateTime.of(day(live), LocalTime.parse(Users.text(live, "end")));
    }

    /** "0" not started, "1" on air, "2" ended. */
    private static String onAir(JsonObject live) {
        LocalDateTime now = LocalDateTime.now();
        return now.isBefore(start(live)) ? "0" : now.isAfter(end(live)) ? "2" : "1";
    }

    private JsonElement lives(ApiRequest request) {
        JsonObject state = stateOf(request);
        JsonArray list = new JsonArray();
        for (JsonElement element : data.array("course_lives")) {
            JsonObject live = element.getAsJsonObject();
            JsonObject category = category(Users.text(live, "cate_id"));
            JsonObject item = new JsonObject();
            item.addProperty("id", Users.text(live, "id"));
            item.addProperty("title", Users.text(live, "title"));
            item.addProperty("cate_id", Users.text(category, "id"));
            item.addProperty("cate_name", Users.text(category, "title"));
            item.addProperty("teacher", Users.text(category, "teacher"));
            item.addProperty("live_date", date(live));
            item.addProperty("live_star_time", Users.text(live, "start"));
            item.addProperty("live_end_time", Users.text(live, "end"));
            item.addProperty("is_on_air", onAir(live));
            item.addProperty("live_is_make", has(state, "live_make", Users.text(live, "id")) ? "1" : "0");
            item.addProperty("rooms_id", Users.text(live, "rooms_id"));
            item.addProperty("chat_id", Users.text(live, "id"));
            item.addProperty("category_id", Users.text(live, "category_id"));
            item.addProperty("lesson_id", Users.text(live, "lesson_id"));
            item.addProperty("is_unlock", owns(state, category) ? "1" : "0");
            item.addProperty("unlock_type", Users.text(category, "unlock_type"));
            item.addProperty("unlock_img", Users.text(category, "unlock_img"));
            item.addProperty("praise_title_a", Users.text(category, "praise_title_a"));
            item.addProperty("praise_title_b", Users.text(category, "praise_title_b"));
            item.addProperty("is_chapter", Users.text(category, "is_chapter"));
            item.addProperty("service_id", Users.text(category, "service_id"));
            list.add(item);
        }
        return list;
    }

    private JsonElement nextLive(ApiRequest request) {
        LocalDateTime next = null;
        for (JsonElement element : data.array("course_lives")) {
            LocalDateTime start = start(element.getAsJsonObject());
            if (start.isAfter(LocalDateTime.now()) && (next == null || start.isBefore(next))) {
                next = start;
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("started", next == null ? "" : String.valueOf(next.atZone(ZoneId.systemDefault()).toEpochSecond()));
        return bean;
    }

    private JsonElement haveLive(ApiRequest request) {
        JsonObject state = stateOf(request);
        boolean onAir = false;
        for (JsonElement element : data.array("course_lives")) {
            JsonObject live = element.getAsJsonObject();
            JsonObject category = category(Users.text(live, "cate_id"));
            if ("1".equals(onAir(live)) && ("1".equals(request.param("type")) || owns(state, category))) {
                onAir = true;
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("is_live", onAir ? "1" : "0");
        return bean;
    }

    private JsonElement liveMake(ApiRequest request) {
        JsonObject state = state(Users.signedIn(data, request));
        String id = request.param("info_id");
        for (JsonElement element : data.array("course_lives")) {
            JsonObject live = element.getAsJsonObject();
            if (Users.text(live, "id").equals(id)) {
                if (!"0".equals(onAir(live))) {
                    throw new ApiError("201", "直播已开始，无需预约");
                }
                JsonArray made = ids(state, "live_make");
                if (!made.contains(new JsonPrimitive(id))) {
                    made.add(id);
                }
                return new JsonObject();
            }
        }
        throw new ApiError("201", "直播不存在");
    }

    // ---- notes ----

    private JsonElement notes(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        String vodId = request.param("vod_id");
        String keywords = request.param("keywords");
        boolean mine = !"0".equals(request.param("is_my")) || vodId.isEmpty();
        JsonArray all = new JsonArray();
        JsonArray notes = data.array("course_notes");
        for (int i = notes.size() - 1; i >= 0; i--) {
            JsonObject note = notes.get(i).getAsJsonObject();
            if (mine && !Users.text(note, "user_id").equals(Users.text(user, "user_id"))) {
                continue;
            }
            if (!vodId.isEmpty() && !Users.text(note, "vod_id").equals(vodId)) {
                continue;
            }
            if (!keywords.isEmpty() && !Users.text(note, "content").contains(keywords)) {
                continue;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("id", Users.text(note, "id"));
            bean.addProperty("vod_id", Users.text(note, "vod_id"));
            bean.addProperty("question_id", Users.text(note, "vod_id"));
            bean.addProperty("content", Users.text(note, "content"));
            bean.addProperty("ctime", ApiStub.dateTime(Long.parseLong(Users.text(note, "ctime"))));
            bean.addProperty("type", "1");
            try {
                bean.addProperty("test_title", Users.text(find(Users.text(note, "vod_id"), "lessons")[1], "title"));
            } catch (ApiError missing) {
                bean.addProperty("test_title", "");
            }
            all.add(bean);
        }
        long size = Math.max(1, request.number("pagesize", 20));
        long from = (Math.max(1, request.number("page", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (long i = from; i < all.size() && i < from + size; i++) {
            page.add(all.get((int) i));
        }
        return page;
    }

    private JsonElement saveNote(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        request.say("提交成功");
        return save(user, request.param("vod_id"), request.param("note_id"), request.param("content"));
    }

    private JsonElement save(JsonObject user, String vodId, String noteId, String content) {
        if (content.trim().isEmpty()) {
            throw new ApiError("201", "笔记内容不能为空");
        }
        JsonArray notes = data.array("course_notes");
        if (!noteId.isEmpty() && !"0".equals(noteId)) {
            JsonObject note = note(user, noteId);
            note.addProperty("content", content);
            note.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
            return new JsonObject();
        }
        find(vodId, "lessons");
        long next = 1;
        for (JsonElement element : notes) {
            next = Math.max(next, Long.parseLong(Users.text(element.getAsJsonObject(), "id")) + 1);
        }
        JsonObject note = new JsonObject();
        note.addProperty("id", String.valueOf(next));
        note.addProperty("user_id", Users.text(user, "user_id"));
        note.addProperty("vod_id", vodId);
        note.addProperty("content", content);
        note.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
        notes.add(note);
        JsonObject saved = new JsonObject();
        saved.addProperty("note_id", String.valueOf(next));
        return saved;
    }

    private JsonElement saveNotes(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonElement batch;
        try {
            batch = new JsonParser().parse(request.param("note"));
        } catch (RuntimeException e) {
            throw new ApiError("201", "参数错误");
        }
        if (!batch.isJsonArray()) {
            throw new ApiError("201", "参数错误");
        }
        for (JsonElement element : batch.getAsJsonArray()) {
            JsonObject note = element.getAsJsonObject();
            save(user, Users.text(note, "vod_id"), Users.text(note, "note_id"), Users.text(note, "content"));
        }
        return new JsonObject();
    }

    private JsonObject note(JsonObject user, String noteId) {
        for (JsonElement element : data.array("course_notes")) {
            JsonObject note = element.getAsJsonObject();
            if (Users.text(note, "id").equals(noteId)) {
                if (!Users.text(note, "user_id").equals(Users.text(user, "user_id"))) {
                    throw new ApiError("201", "只能修改自己的笔记");
                }
                return note;
            }
        }
        throw new ApiError("201", "笔记不存在");
    }

    private JsonElement deleteNote(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        data.array("course_notes").remove(note(user, request.param("note_id")));
        return new JsonObject();
    }

    // ---- lesson media ----

    /** The address of the media server, started on first use from a daemon thread so it ends with the JVM. */
    private String media() {
        if (mediaBase == null) {
            synchronized (this) {
                if (mediaBase == null) {
                    String[] base = new String[1];
                    Thread starter = new Thread(() -> base[0] = startMedia());
                    starter.setDaemon(true);
                    starter.start();
                    try {
                        starter.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    if (base[0] == null) {
                        throw new IllegalStateException("lesson media server did not start");
                    }
                    mediaBase = base[0];
                }
            }
        }
        return mediaBase;
    }

    private String startMedia() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/media/", this::serveMedia);
            server.start();
            return "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException e) {
            return null;
        }
    }

    /** /media/video/{id}/index.m3u8, /media/video/{id}/{n}.ts and /media/audio/{id}.mp3, for lessons that exist. */
    private void serveMedia(HttpExchange exchange) throws IOException {
        try {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            byte[] body = null;
            String type = "application/octet-stream";
            synchronized (data) {
                if (parts.length == 5 && "video".equals(parts[2])) {
                    JsonObject lesson = find(parts[3], "lessons")[1];
                    if ("index.m3u8".equals(parts[4])) {
                        body = playlist(lesson).getBytes(StandardCharsets.UTF_8);
                        type = "application/vnd.apple.mpegurl";
                    } else if (parts[4].matches("\\d+\\.ts") && Integer.parseInt(parts[4].replace(".ts", "")) < SEGMENTS) {
                        // Every segment of every lesson is the same single 188-byte packet of
                        // stuffing. A player gets a playlist with the lesson's length but has no
                        // picture or sound to decode.
                        body = SEGMENT;
                        type = "video/mp2t";
                    }
                } else if (parts.length == 4 && "audio".equals(parts[2]) && parts[3].endsWith(".mp3")) {
                    find(parts[3].substring(0, parts[3].length() - 4), "audios");
                    // The audio body is this short text, not encoded audio, so a player can
                    // download it but cannot decode any sound from it.
                    body = ("ID3 audio lesson " + parts[3]).getBytes(StandardCharsets.UTF_8);
                    type = "audio/mpeg";
                }
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (ApiError missing) {
            exchange.sendResponseHeaders(404, -1);
        } finally {
            exchange.close();
        }
    }

    /** The lesson's length split over SEGMENTS segments. */
    private static String playlist(JsonObject lesson) {
        double seconds = Users.text(lesson, "duration").isEmpty() ? 60 : Double.parseDouble(Users.text(lesson, "duration"));
        double each = seconds / SEGMENTS;
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        text.append(String.format(Locale.US, "#EXT-X-TARGETDURATION:%d\n", (long) Math.ceil(each)));
        for (int i = 0; i < SEGMENTS; i++) {
            text.append(String.format(Locale.US, "#EXTINF:%.3f,\n%d.ts\n", each, i));
        }
        return text.append("#EXT-X-ENDLIST\n").toString();
    }

    /** One MPEG-TS packet: sync byte 0x47, then stuffing. */
    private static byte[] segment() {
        byte[] packet = new byte[188];
        packet[0] = 0x47;
        packet[1] = 0x1F;
        packet[2] = (byte) 0xFF;
        packet[3] = 0x10;
        for (int i = 4; i < packet.length; i++) {
            packet[i] = (byte) 0xFF;
        }
        return packet;
    }
}
