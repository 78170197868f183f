// Stand-in for the app's HTTP API: question sheets (papers) - the sheet lists, a sheet's questions by
// chapter, answering them, collecting them, tagging them, and the mock exams of exam papers.
package com.lorlezo.apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Data (own keys): "sheet_home" (title, cate_id and show_num of the list on the sheet page),
 * "sheets" (each with its cate_id, chapters and questions; is_level "0" a flat list, "1" chapters,
 * "2" chapters with sections; is_sheet "0" an exam paper; is_pay "1" a paid one, opened by buying
 * service_id), "sheet_tags" (the tags a question can get), "sheet_exams" (per exam paper, groups of
 * mock exam ids of "find_exams") and "sheet_records" (per user: answers, collected questions and
 * chosen tags by question id). Also reads "comment_list", "tiku_notes", "find_orders", "find_exams"
 * and "find_exam_joins" for counts, marks and unlocking.
 */
final class SheetApi {

    private static final String[] SHEET_FIELDS = {"sheet_id", "sheet_title", "desc", "img_url", "img_url_1", "bg_img_url",
            "tags_img_url", "nickname", "is_level", "is_sheet", "is_pay", "service_id", "sort", "sheet_type", "is_top", "is_recom"};
    private static final String[] EXAM_FIELDS = {"exam_id", "name", "button_type", "cache_topic_num", "cache_total_score",
            "careful", "date_start", "exam_time", "explain"};

    private final ApiData data;

    SheetApi(ApiData data) {
        this.data = data;
    }

    void addTo(Routes routes) {
        String h = "health";
        routes.add(h, "/index.php/QuestionSheet/index/getQuestionSheetList", this::home);
        routes.add(h, "/index.php/QuestionSheet/index/getQuestionSheetMoreList", this::more);
        routes.add(h, "/index.php/QuestionSheet/index/getSheetInfo", this::info);
        routes.add(h, "/index.php/QuestionSheet/Question/getQuestionList", this::questions);
        routes.add(h, "/index.php/QuestionSheet/Question/getQuestionChapterList", this::chapters);
        routes.add(h, "/index.php/QuestionSheet/answer/post_batch", this::addAnswers);
        routes.add(h, "/index.php/QuestionSheet/answer/clear_batch", this::clearAnswers);
        routes.add(h, "/index.php/QuestionSheet/collection/post_batch", this::addCollections);
        routes.add(h, "/index.php/QuestionSheet/collection/clear_batch", this::clearCollection);
        routes.add(h, "/index.php/QuestionSheet/Question/getQuestionTag", this::tags);
        routes.add(h, "/index.php/QuestionSheet/Question/addOrDelQuestionTags", this::setTags);
        routes.add(h, "/index.php/QuestionSheet/Question/getIsQuestionComment", this::marks);
        routes.add(h, "/index.php/Tiku/SheetExam/exam", this::exams);
    }

    // ---- sheets ----

    private JsonElement home(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        JsonObject home = data.object("sheet_home");
        JsonArray list = new JsonArray();
        long shown = parse(Users.text(home, "show_num"));
        for (JsonObject sheet : sheetsOf(Users.text(home, "cate_id"))) {
            if (list.size() < shown) {
                list.add(summary(sheet, me));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("title", Users.text(home, "title"));
        reply.addProperty("show_num", Users.text(home, "show_num"));
        reply.add("sheet_list", list);
        return reply;
    }

    private JsonElement more(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        List<JsonObject> sheets = sheetsOf(request.param("cate_id"));
        long size = Math.max(1, request.number("pagesize", sheets.size()));
        long from = (Math.max(1, request.number("page", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (long i = from; i < Math.min(sheets.size(), from + size); i++) {
            page.add(summary(sheets.get((int) i), me));
        }
        return page;
    }

    private JsonElement info(ApiRequest request) {
        Users.signedIn(data, request);
        JsonObject sheet = sheet(request.param("id"));
        JsonObject reply = new JsonObject();
        reply.addProperty("comment_count", String.valueOf(sheetComments(Users.text(sheet, "sheet_id"))));
        return reply;
    }

    private List<JsonObject> sheetsOf(String cateId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.array("sheets")) {
            JsonObject sheet = element.getAsJsonObject();
            if (cateId.equals(Users.text(sheet, "cate_id"))) {
                list.add(sheet);
            }
        }
        list.sort((a, b) -> Long.compare(parse(Users.text(a, "sort")), parse(Users.text(b, "sort"))));
        return list;
    }

    private JsonObject summary(JsonObject sheet, JsonObject me) {
        JsonObject item = new JsonObject();
        for (String field : SHEET_FIELDS) {
            item.addProperty(field, Users.text(sheet, field));
        }
        item.addProperty("is_unlock", unlocked(sheet, me) ? "1" : "0");
        item.addProperty("comment_count", String.valueOf(sheetComments(Users.text(sheet, "sheet_id"))));
        return item;
    }

    /** Free sheets are open to all; a paid one only with a paid order (in "find_orders") for its goods. */
    private boolean unlocked(JsonObject sheet, JsonObject me) {
        if (!"1".equals(Users.text(sheet, "is_pay"))) {
            return true;
        }
        for (JsonElement element : data.array("find_orders")) {
            JsonObject order = element.getAsJsonObject();
            if (Users.text(order, "user_id").equals(Users.text(me, "user_id"))
                    && Users.text(order, "goods_id").equals(Users.text(sheet, "service_id"))
                    && "1".equals(Users.text(order, "pay_status"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject sheet(String sheetId) {
        for (JsonElement element : data.array("sheets")) {
            if (Users.text(element.getAsJsonObject(), "sheet_id").equals(sheetId)) {
                return element.getAsJsonObject();
            }
        }
        throw new ApiError("201", "题单不存在");
    }

    private JsonObject openSheet(JsonObject me, String sheetId) {
        JsonObject sheet = sheet(sheetId);
        if (!unlocked(sheet, me)) {
            throw new ApiError("201", "请先购买该题单");
        }
        return sheet;
    }

    // ---- questions ----

    /** The sheet's questions, narrowed to a chapter or section, to the collected or to the wrong ones. */
    private JsonElement questions(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        JsonObject sheet = openSheet(me, request.param("sheet_id"));
        JsonArray list = new JsonArray();
        for (JsonObject question : chosen(sheet, me, request)) {
            if (matches(request.param("chapter_parent_id"), Users.text(question, "chapter_parent_id"))
                    && matches(request.param("chapter_id"), Users.text(question, "chapter_id"))) {
                list.add(questionFor(sheet, question, me));
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("sheet_id", Users.text(sheet, "sheet_id"));
        info.addProperty("is_level", Users.text(sheet, "is_level"));
        info.add("list", list);
        JsonObject reply = new JsonObject();
        for (String field : new String[]{"sheet_title", "desc", "img_url", "img_url_1", "bg_img_url"}) {
            reply.addProperty(field, Users.text(sheet, field));
        }
        reply.addProperty("comment_count", String.valueOf(sheetComments(Users.text(sheet, "sheet_id"))));
        reply.add("cate_info", info);
        return reply;
    }

    /** Chapters (and their sections) of the sheet, counting the questions chosen and the user's answers. */
    private JsonElement chapters(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        JsonObject sheet = openSheet(me, request.param("sheet_id"));
        List<JsonObject> chosen = chosen(sheet, me, request);
        JsonArray reply = new JsonArray();
        for (JsonElement element : list(sheet, "chapters")) {
            JsonObject chapter = element.getAsJsonObject();
            String parentId = Users.text(chapter, "chapter_parent_id");
            JsonObject item = new JsonObject();
            item.addProperty("chapter_parent_id", parentId);
            item.addProperty("chapter_parent_title", Users.text(chapter, "chapter_parent_title"));
            count(item, chosen, me, parentId, null);
            JsonArray children = new JsonArray();
            for (JsonElement childElement : list(chapter, "children")) {
                JsonObject child = childElement.getAsJsonObject();
                JsonObject childItem = new JsonObject();
                childItem.addProperty("chapter_id", Users.text(child, "chapter_id"));
                childItem.addProperty("parent_id", parentId);
                childItem.addProperty("chapter_title", Users.text(child, "chapter_title"));
                count(childItem, chosen, me, parentId, Users.text(child, "chapter_id"));
                children.add(childItem);
            }
            item.add("chapter_list", children);
            reply.add(item);
        }
        return reply;
    }

    private void count(JsonObject item, List<JsonObject> questions, JsonObject me, String parentId, String chapterId) {
        int total = 0;
        int right = 0;
        int wrong = 0;
        for (JsonObject question : questions) {
            if (!parentId.equals(Users.text(question, "chapter_parent_id"))
                    || chapterId != null && !chapterId.equals(Users.text(question, "chapter_id"))) {
                continue;
            }
            total++;
            JsonElement answer = map(records(me), "answers").get(Users.text(question, "question_id"));
            if (answer != null) {
                if ("1".equals(Users.text(answer.getAsJsonObject(), "is_right"))) {
                    right++;
                } else {
                    wrong++;
                }
            }
        }
        item.addProperty("question_num", String.valueOf(total));
        item.addProperty("right_num", String.valueOf(right));
        item.addProperty("wrong_num", String.valueOf(wrong));
    }

    /** All questions of the sheet, or with is_coll "1" those the user collected, with is_wrong "1" those last answered wrong. */
    private List<JsonObject> chosen(JsonObject sheet, JsonObject me, ApiRequest request) {
        boolean collected = "1".equals(request.param("is_coll"));
        boolean wrong = "1".equals(request.param("is_wrong"));
        JsonObject mine = records(me);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : list(sheet, "questions")) {
            JsonObject question = element.getAsJsonObject();
            String id = Users.text(question, "question_id");
            JsonElement answer = map(mine, "answers").get(id);
            if (collected && !map(mine, "collection").has(id)) {
                continue;
            }
            if (wrong && (answer == null || "1".equals(Users.text(answer.getAsJsonObject(), "is_right")))) {
                continue;
            }
            list.add(question);
        }
        return list;
    }

    private static boolean matches(String wanted, String actual) {
        return wanted.isEmpty() || "0".equals(wanted) || wanted.equals(actual);
    }

    private JsonObject questionFor(JsonObject sheet, JsonObject question, JsonObject me) {
        String id = Users.text(question, "question_id");
        JsonObject item = question.deepCopy();
        item.addProperty("chapter_title", chapterTitle(sheet, Users.text(question, "chapter_id")));
        item.addProperty("chapter_patent_title", chapterTitle(sheet, Users.text(question, "chapter_parent_id")));
        JsonArray options = new JsonArray();
        for (JsonElement element : list(question, "option")) {
            JsonObject option = element.getAsJsonObject().deepCopy();
            option.addProperty("question_id", id);
            options.add(option);
        }
        item.add("option", options);
        long right = 0;
        long wrong = 0;
        long collects = 0;
        for (Map.Entry<String, JsonElement> user : data.object("sheet_records").entrySet()) {
            JsonObject records = user.getValue().getAsJsonObject();
            JsonElement answer = map(records, "answers").get(id);
            if (answer != null) {
                right += parse(Users.text(answer.getAsJsonObject(), "right_num"));
                wrong += parse(Users.text(answer.getAsJsonObject(), "wrong_num"));
            }
            collects += map(records, "collection").has(id) ? 1 : 0;
        }
        JsonElement mine = map(records(me), "answers").get(id);
        JsonObject answer = mine == null ? new JsonObject() : mine.getAsJsonObject();
        item.addProperty("user_answer", Users.text(answer, "answer"));
        item.addProperty("is_right", Users.text(answer, "is_right"));
        item.addProperty("user_right_count", String.valueOf(parse(Users.text(answer, "right_num"))));
        item.addProperty("user_wrong_count", String.valueOf(parse(Users.text(answer, "wrong_num"))));
        item.addProperty("right_count", String.valueOf(right));
        item.addProperty("wrong_count", String.valueOf(wrong));
        item.addProperty("collect_count", String.valueOf(collects));
        item.addProperty("comment_count", String.valueOf(questionComments(id, null)));
        item.addProperty("is_coll", map(records(me), "collection").has(id) ? "1" : "0");
        item.addProperty("is_note", noted(me, id) ? "1" : "0");
        return item;
    }

    private String chapterTitle(JsonObject sheet, String chapterId) {
        for (JsonElement element : list(sheet, "chapters")) {
            JsonObject chapter = element.getAsJsonObject();
            if (Users.text(chapter, "chapter_parent_id").equals(chapterId)) {
                return Users.text(chapter, "chapter_parent_title");
            }
            for (JsonElement child : list(chapter, "children")) {
                if (Users.text(child.getAsJsonObject(), "chapter_id").equals(chapterId)) {
                    return Users.text(child.getAsJsonObject(), "chapter_title");
                }
            }
        }
        return "";
    }

    private JsonObject question(String questionId) {
        for (JsonElement element : data.array("sheets")) {
            for (JsonElement question : list(element.getAsJsonObject(), "questions")) {
                if (Users.text(question.getAsJsonObject(), "question_id").equals(questionId)) {
                    return question.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- answers and collections ----

    /** The answers given on the sheet's pages (SheetUserAnswerCacheBean JSON); each replaces the question's last one. */
    private JsonElement addAnswers(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        JsonObject answers = map(records(me), "answers");
        for (JsonElement element : parseList(request.param("answer"))) {
            JsonObject given = element.getAsJsonObject();
            JsonObject question = question(Users.text(given, "question_id"));
            if (question == null || Users.text(given, "answer").trim().isEmpty()) {
                throw new ApiError("201", "答案数据有误");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("sheet_id", Users.text(given, "sheet_id"));
            answer.addProperty("answer", Users.text(given, "answer"));
            answer.addProperty("is_right", Users.text(given, "answer").equals(Users.text(question, "answer")) ? "1" : "0");
            answer.addProperty("right_num", String.valueOf(parse(Users.text(given, "right_num"))));
            answer.addProperty("wrong_num", String.valueOf(parse(Users.text(given, "wrong_num"))));
            answers.add(Users.text(question, "question_id"), answer);
        }
        return new JsonArray();
    }

    /** Forgets the user's answers: of the question ids given, else of a section, a chapter or the whole sheet. */
    private JsonElement clearAnswers(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        JsonObject answers = map(records(me), "answers");
        List<String> ids = Arrays.asList(request.param("question_id").split(","));
        String chapterId = request.param("chapter_id");
        String parentId = request.param("chapter_parent_id");
        String sheetId = request.param("sheet_id");
        for (String id : new ArrayList<>(answers.keySet())) {
            JsonObject question = question(id);
            boolean byIds = !request.param("question_id").isEmpty() && ids.contains(id);
            boolean byScope = request.param("question_id").isEmpty() && question != null
                    && (!chapterId.isEmpty() && !"0".equals(chapterId) ? chapterId.equals(Users.text(question, "chapter_id"))
                    : !parentId.isEmpty() && !"0".equals(parentId) ? parentId.equals(Users.text(question, "chapter_parent_id"))
                    : sheetId.equals(Users.text(answers.getAsJsonObject(id), "sheet_id")));
            if (byIds || byScope) {
                answers.remove(id);
            }
        }
        return new JsonObject();
    }

    /** Collections made on the sheet's pages (SheetCollectionQuestionBean JSON); isCollect "0" ones are dropped. */
    private JsonElement addCollections(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        JsonObject collection = map(records(me), "collection");
        for (JsonElement element : parseList(request.param("collection"))) {
            JsonObject given = element.getAsJsonObject();
            String id = Users.text(given, "question_id");
            if (question(id) == null) {
                throw new ApiError("201", "题目不存在");
            }
            if ("1".equals(Users.text(given, "isCollect"))) {
                JsonObject record = new JsonObject();
                record.addProperty("sheet_id", Users.text(given, "sheet_id"));
                record.addProperty("ctime", System.currentTimeMillis() / 1000);
                collection.add(id, record);
            } else {
                collection.remove(id);
            }
        }
        for (JsonElement id : parseList(request.param("cancel").isEmpty() ? "[]" : request.param("cancel"))) {
            collection.remove(id.getAsString());
        }
        return new JsonObject();
    }

    private JsonElement clearCollection(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        for (String id : request.param("question_id").split(",")) {
            map(records(me), "collection").remove(id);
        }
        return new JsonObject();
    }

    // ---- tags, marks ----

    /** The tags a question can get, with how many users chose each and whether this user did. */
    private JsonElement tags(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        String id = request.param("question_id");
        JsonArray reply = new JsonArray();
        for (JsonElement element : data.array("sheet_tags")) {
            JsonObject tag = element.getAsJsonObject();
            String tagId = Users.text(tag, "tags_id");
            long chosen = 0;
            for (Map.Entry<String, JsonElement> user : data.object("sheet_records").entrySet()) {
                chosen += chose(user.getValue().getAsJsonObject(), id, tagId) ? 1 : 0;
            }
            JsonObject item = new JsonObject();
            item.addProperty("tags_id", tagId);
            item.addProperty("tags_name", Users.text(tag, "tags_name"));
            item.addProperty("number", String.valueOf(chosen));
            item.addProperty("is_choice", chose(records(me), id, tagId) ? "1" : "0");
            reply.add(item);
        }
        return reply;
    }

    private static boolean chose(JsonObject records, String questionId, String tagId) {
        JsonElement chosen = map(records, "tags").get(questionId);
        return chosen != null && chosen.getAsJsonArray().contains(new JsonPrimitive(tagId));
    }

    /** Sets the user's tags on a question: at most two, of the offered ones; none clears them. */
    private JsonElement setTags(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        String id = request.param("question_id");
        if (question(id) == null) {
            throw new ApiError("201", "题目不存在");
        }
        JsonArray chosen = new JsonArray();
        for (String tagId : request.param("tags_ids").split(",")) {
            if (tagId.isEmpty()) {
                continue;
            }
            if (!offered(tagId)) {
                throw new ApiError("201", "标签不存在");
            }
            chosen.add(tagId);
        }
        if (chosen.size() > 2) {
            throw new ApiError("201", "最多选择两个标签");
        }
        map(records(me), "tags").add(id, chosen);
        return new JsonObject();
    }

    private boolean offered(String tagId) {
        for (JsonElement tag : data.array("sheet_tags")) {
            if (Users.text(tag.getAsJsonObject(), "tags_id").equals(tagId)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user has a note, a comment and a collection on the question. */
    private JsonElement marks(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        String id = request.param("question_id");
        JsonObject marks = new JsonObject();
        marks.addProperty("question_id", id);
        marks.addProperty("is_note", noted(me, id) ? "1" : "0");
        marks.addProperty("is_comment", questionComments(id, Users.text(me, "user_id")) > 0 ? "1" : "0");
        marks.addProperty("is_coll", map(records(me), "collection").has(id) ? "1" : "0");
        marks.addProperty("comment_count", String.valueOf(questionComments(id, null)));
        JsonArray reply = new JsonArray();
        reply.add(marks);
        return reply;
    }

    private boolean noted(JsonObject me, String questionId) {
        for (JsonElement element : data.array("tiku_notes")) {
            JsonObject note = element.getAsJsonObject();
            if (!Users.text(note, "sheet_id").isEmpty() && Users.text(note, "question_id").equals(questionId)
                    && Users.text(note, "user_id").equals(Users.text(me, "user_id"))) {
                return true;
            }
        }
        return false;
    }

    private long sheetComments(String sheetId) {
        long count = 0;
        for (JsonElement element : data.array("comment_list")) {
            JsonObject comment = element.getAsJsonObject();
            count += "sheet".equals(Users.text(comment, "kind")) && sheetId.equals(Users.text(comment, "sheet_id"))
                    && "0".equals(Users.text(comment, "parent_id")) && !"1".equals(Users.text(comment, "is_del")) ? 1 : 0;
        }
        return count;
    }

    /** Top comments on a sheet question, all of them or one user's. */
    private long questionComments(String questionId, String userId) {
        long count = 0;
        for (JsonElement element : data.array("comment_list")) {
            JsonObject comment = element.getAsJsonObject();
            count += "sheet_question".equals(Users.text(comment, "kind")) && questionId.equals(Users.text(comment, "question_id"))
                    && "0".equals(Users.text(comment, "parent_id")) && !"1".equals(Users.text(comment, "is_del"))
                    && (userId == null || userId.equals(Users.text(comment, "user_id"))) ? 1 : 0;
        }
        return count;
    }

    // ---- mock exams of exam papers ----

    /** An exam paper's mock exams in its groups, one page of groups; the exams as "find_exams" holds them. */
    private JsonElement exams(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        JsonObject sheet = openSheet(me, request.param("sheet_id"));
        JsonArray groups = new JsonArray();
        JsonElement paper = data.object("sheet_exams").get(Users.text(sheet, "sheet_id"));
        if (paper == null) {
            return groups;
        }
        for (JsonElement element : paper.getAsJsonArray()) {
            JsonObject group = element.getAsJsonObject();
            JsonArray exams = new JsonArray();
            for (JsonElement examId : list(group, "exam_ids")) {
                JsonObject exam = exam(examId.getAsString());
                JsonObject item = new JsonObject();
                for (String field : EXAM_FIELDS) {
                    item.addProperty(field, Users.text(exam, field));
                }
                item.addProperty("category_name", Users.text(group, "name"));
                item.addProperty("cache_user_num", String.valueOf(parse(Users.text(exam, "base_user_num")) + joins(examId.getAsString())));
                exams.add(item);
            }
            JsonObject item = new JsonObject();
            item.addProperty("name", Users.text(group, "name"));
            item.add("list", exams);
            groups.add(item);
        }
        long size = Math.max(1, request.number("pagesize", groups.size()));
        long from = (Math.max(1, request.number("page", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (long i = from; i < Math.min(groups.size(), from + size); i++) {
            page.add(groups.get((int) i));
        }
        return page;
    }

    private JsonObject exam(String examId) {
        for (JsonElement element : data.array("find_exams")) {
            if (Users.text(element.getAsJsonObject(), "exam_id").equals(examId)) {
                return element.getAsJsonObject();
            }
        }
        throw new ApiError("201", "模考不存在");
    }

    private long joins(String examId) {
        long count = 0;
        for (JsonElement element : data.array("find_exam_joins")) {
            count += examId.equals(Users.text(element.getAsJsonObject(), "exam_id")) ? 1 : 0;
        }
        return count;
    }

    // ---- helpers ----

    private JsonObject records(JsonObject user) {
        JsonObject all = data.object("sheet_records");
        String id = Users.text(user, "user_id");
        if (!all.has(id)) {
            all.add(id, new JsonObject());
        }
        return all.getAsJsonObject(id);
    }

    private static JsonObject map(JsonObject parent, String key) {
        if (!parent.has(key)) {
            parent.add(key, new JsonObject());
        }
        return parent.getAsJsonObject(key);
    }

    private static JsonArray list(JsonObject parent, String key) {
        JsonElement value = parent.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static long parse(String number) {
        try {
            return Long.parseLong(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray parseList(String json) {
        try {
            JsonElement parsed = new JsonParser().parse(json);
            if (parsed.isJsonArray()) {
                return parsed.getAsJsonArray();
            }
        } catch (RuntimeException e) {
            throw new ApiError("201", "数据格式错误");
        }
        throw new ApiError("201", "数据格式错误");
    }
}
