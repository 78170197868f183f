// Stand-in for the app's HTTP API: the question bank (module_tiku) - users logging in, registering and
// completing their info, the question bank's online records, notes, daily practice, news, error reports
// and buying the bank.
package com.lorlezo.apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Data (own keys): "tiku_accounts" (login passwords of the seeded users by mobile, MD5 as the app sends
 * them), "tiku_exam_years" (exam years the info form offers), "tiku_colleges" and
 * "tiku_postgraduate_schools" (schools by province for its pickers), "tiku_verify" (picture codes by device,
 * SMS codes by mobile, as issued), ... Users are the shared "users"; registering adds one.
 */
final class TikuApi {
    private static final String RAND_SERVICE = "301";

    /** Key of lib_common/utils/MobileUtils, which DES-encrypts the phone number into mobile_desc. */
    private static final byte[] MOBILE_KEY = "DES_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);
    private static final long SMS_CODE_MILLIS = 10 * 60 * 1000;
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final ApiData data;
    private final SecureRandom random = new SecureRandom();

    TikuApi(ApiData data) {
        this.data = data;
        for (JsonElement element : data.array("tiku_accounts")) {
            JsonObject account = element.getAsJsonObject();
            JsonObject user = userByMobile(Users.text(account, "mobile"));
            if (user != null && !user.has("password_md5")) {
                user.addProperty("password_md5", Users.text(account, "password"));
            }
        }
    }

    void addTo(Routes routes) {
        String h = "health";
        routes.add(h, "/index.php/user/index/sendVerifyImgs", this::pictureCode);
        routes.add(h, "/index.php/user/index/sendVerify", this::smsCode);
        routes.add(h, "/index.php/user/user/login", this::login);
        routes.add(h, "/index.php/user/user/reg", this::register);
        routes.add(h, "/index.php/user/user/password", this::password);
        routes.add(h, "/index.php/User/index/schoolData", this::schoolData);
        routes.add(h, "/index.php/user/user/edit", this::editUser);
        routes.add("idn", "/controller/do.php", this::idnMember);

        routes.add(h, "/index.php/Home/index/getIconList", r -> data.array("tiku_icons"));
        routes.add(h, "/index.php/Home/Index/getAdList", this::ads);
        routes.add(h, "/index.php/tiku/index/year", r -> data.array("tiku_years"));
        routes.add(h, "/index.php/Tiku/Index/getChapterList", this::lockLists);
        routes.add(h, "/index.php/Tiku/index/getChapterListNew", r -> updates("tiku_chapter_updates", "chapter_id", r));
        routes.add(h, "/index.php/Tiku/index/question_new", r -> updates("tiku_question_updates", "question_id", r));
        routes.add(h, "/index.php/Tiku/index/addChapterOrYearShare", this::unlockByAction);

        routes.add(h, "/index.php/Tiku/index/addQuestionRecordNew", this::addDoingRecord);
        routes.add(h, "/index.php/Tiku/index/getQuestionRecordNew", this::doingRecord);
        routes.add(h, "/index.php/tiku/answer/post_batch", r -> putRecords(r, "answers", "answer"));
        routes.add(h, "/index.php/tiku/answer/get_batch", r -> listRecords(r, "answers"));
        routes.add(h, "/index.php/tiku/answer/addWrongAnswer", r -> putRecords(r, "wrong", "wrong_answer"));
        routes.add(h, "/index.php/tiku/answer/getQuestionWrongAnswer", r -> listRecords(r, "wrong"));
        routes.add(h, "/index.php/tiku/answer/clearQuestionWrongAnswer", r -> clearRecords(r, "wrong"));
        routes.add(h, "/index.php/tiku/answer/clear_batch", r -> clearRecords(r, "answers"));
        routes.add(h, "/index.php/tiku/collection/post_batch", r -> putRecords(r, "collection", "collection"));
        routes.add(h, "/index.php/tiku/collection/get_batch", r -> listRecords(r, "collection"));
        routes.add(h, "/index.php/tiku/collection/clear_batch", r -> clearRecords(r, "collection"));
        routes.add(h, "/index.php/Tiku/label/get", this::questionCounts);
        routes.add(h, "/index.php/Tiku/Index/get_question_tag", this::questionTags);
        routes.add(h, "/index.php/Tiku/Index/addOrDelQuestionTags", this::setQuestionTags);
        routes.add(h, "/index.php/tiku/question/getQuestionImg", this::questionImages);
        routes.add(h, "/index.php/Tiku/Question/getQuestionMedia", r -> media(r.param("media_id")));
        routes.add(h, "/index.php/tiku/question/getIsQuestionComment", this::questionMarks);
        routes.add(h, "/index.php/Tiku/Question/questionFeedback", this::feedback);
        routes.add(h, "/index.php/Tiku/index/addYearAnswer", this::addYearAnswer);
        routes.add(h, "/index.php/Tiku/index/getYearAnswerRecordInfo", this::yearAnswer);
        routes.add(h, "/index.php/tiku/index/getYearUnitInfo", this::yearUnit);

        routes.add(h, "/index.php/RandQuestion/index/randQuestionNum", r -> new JsonPrimitive(String.valueOf(data.array("tiku_rand_people").size())));
        routes.add(h, "/index.php/RandQuestion/index/addRandPerson", this::addRandPerson);
        routes.add(h, "/index.php/RandQuestion/index/getRandQuestionRecord", r -> new JsonPrimitive(Users.text(records(Users.signedIn(data, r)), "rand_record")));
        routes.add(h, "/index.php/RandQuestion/index/addRandQuestionRecord", this::addRandRecord);

        routes.add(h, "/index.php/TestCenter/TestCenter/getPointListInfo", this::points);
        routes.add(h, "/index.php/TestCenter/TestCenter/getPointInfo", this::point);
        routes.add(h, "/index.php/TestCenter/TestCenter/addAnswer", this::addPointAnswers);
        routes.add(h, "/index.php/TestCenter/TestCenter/cleanAnswerData", this::clearPointAnswers);
        routes.add(h, "/index.php/TestCenter/TestCenter/addRandTestCollection", r -> pointCollection(r, true));
        routes.add(h, "/index.php/TestCenter/TestCenter/clearRandTestCollection", r -> pointCollection(r, false));
        routes.add(h, "/index.php/testCenter/testCenter/clearTestCenterWrongAnswer", this::clearPointWrong);
        routes.add(h, "/index.php/Operation/Label/get", this::pointCounts);

        routes.add(h, "/index.php/tiku/note/get_batch", r -> notes(r, false));
        routes.add(h, "/index.php/tiku/note/get_batch_all", this::allNotes);
        routes.add(h, "/index.php/tiku/note/getChapterInfo", this::testMap);
        routes.add(h, "/index.php/Tiku/Note/addNoteContent", r -> saveNote(r, false));
        routes.add(h, "/index.php/tiku/note/clear_batch", r -> deleteNotes(r, false));
        routes.add(h, "/index.php/QuestionSheet/note/get_batch", r -> notes(r, true));
        routes.add(h, "/index.php/QuestionSheet/Note/addNoteContent", r -> saveNote(r, true));
        routes.add(h, "/index.php/QuestionSheet/note/clear_batch", r -> deleteNotes(r, true));

        routes.add(h, "/index.php/Tiku/Exam/getDailyPractice", this::dailyPapers);
        routes.add(h, "/index.php/Tiku/Exam/getDailyPracticeQuestionList", this::dailyQuestions);
        routes.add(h, "/index.php/Tiku/Exam/getDailyPracticeQuestionInfo", this::dailyQuestion);
        routes.add(h, "/index.php/Tiku/Exam/answer", this::dailyAnswer);
        routes.add(h, "/index.php/Tiku/Exam/addWrongAnswer", this::dailyWrong);
        routes.add(h, "/index.php/Tiku/Exam/clearWrongAnswer", r -> dailyClear(r, "daily_wrong"));
        routes.add(h, "/index.php/Tiku/Exam/clearAnswer", r -> dailyClear(r, "daily_answers"));
        routes.add(h, "/index.php/Tiku/Exam/collection", this::dailyCollect);
        routes.add(h, "/index.php/Tiku/Exam/getChapterList", this::dailyCollectedOrWrong);
        routes.add(h, "/index.php/Tiku/Exam/getExamMedia", r -> media(r.param("media_id")));

        routes.add(h, "/index.php/information/index/index", this::news);
    }

    // ---- users ----

    private JsonElement pictureCode(ApiRequest request) {
        String device = request.param("uuid");
        if (device.isEmpty()) {
            throw new ApiError("201", "缺少设备标识");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        verify("picture").addProperty(device, code.toString());
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code.toString());
        reply.addProperty("verify", "");
        return reply;
    }

    /** Checks the picture code issued to the device, then issues a six-digit SMS code to the mobile. */
    private JsonElement smsCode(ApiRequest request) {
        String mobile = mobile(request);
        String issued = Users.text(verify("picture"), request.param("uuid"));
        if (issued.isEmpty() || !issued.equalsIgnoreCase(request.param("verify").trim())) {
            throw new ApiError("201", "图形验证码错误");
        }
        verify("picture").remove(request.param("uuid"));
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        JsonObject sent = new JsonObject();
        sent.addProperty("code", code);
        sent.addProperty("time", System.currentTimeMillis());
        verify("sms").add(mobile, sent);
        JsonObject reply = new JsonObject();
        reply.addProperty("data", code);
        reply.addProperty("register_status", userByMobile(mobile) != null ? "1" : "2");
        return reply;
    }

    /** login_type "1": mobile and password (MD5); "2": mobile and the SMS code issued to it. */
    private JsonElement login(ApiRequest request) {
        String mobile = mobile(request);
        JsonObject user = userByMobile(mobile);
        if ("2".equals(request.param("login_type"))) {
            checkSmsCode(mobile, request.param("code"));
            if (user == null) {
                throw new ApiError("201", "该手机号尚未注册");
            }
        } else if (user == null || Users.text(user, "password_md5").isEmpty()
                || !Users.text(user, "password_md5").equalsIgnoreCase(request.param("password"))) {
            throw new ApiError("201", "手机号或密码错误");
        }
        return signIn(user, request.param("uuid"));
    }

    private JsonElement register(ApiRequest request) {
        String mobile = mobile(request);
        checkSmsCode(mobile, request.param("code"));
        if (userByMobile(mobile) != null) {
            throw new ApiError("201", "该手机号已注册");
        }
        long next = 10001;
        for (JsonElement element : data.array("users")) {
            try {
                next = Math.max(next, Long.parseLong(Users.text(element.getAsJsonObject(), "user_id")) + 1);
            } catch (NumberFormatException ignored) {
                // ids that are not numbers take no part in numbering
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("user_id", String.valueOf(next));
        user.addProperty("mobile", mobile);
        String nickname = request.param("nickname");
        user.addProperty("nickname", nickname.isEmpty() ? "学员" + mobile.substring(Math.max(0, mobile.length() - 4)) : nickname);
        user.addProperty("sex", request.param("sex"));
        user.addProperty("avatar", request.param("avatar"));
        user.addProperty("channel", request.param("channel"));
        if (!request.param("password").isEmpty()) {
            user.addProperty("password_md5", request.param("password"));
        }
        data.array("users").add(user);
        JsonObject reply = signIn(user, request.param("uuid"));
        reply.addProperty("user_code", Users.text(user, "user_id"));
        reply.add("admin", new JsonObject());
        reply.add("ban", new JsonObject());
        return reply;
    }

    /** Sets a new password (MD5) for the mobile the SMS code was issued to. */
    private JsonElement password(ApiRequest request) {
        String mobile = mobile(request);
        checkSmsCode(mobile, request.param("code"));
        JsonObject user = userByMobile(mobile);
        if (user == null) {
            throw new ApiError("201", "该手机号尚未注册");
        }
        if (request.param("password").isEmpty()) {
            throw new ApiError("201", "请输入密码");
        }
        user.addProperty("password_md5", request.param("password"));
        return new JsonPrimitive("修改成功");
    }

    private JsonElement schoolData(ApiRequest request) {
        JsonObject reply = new JsonObject();
        reply.add("year_list", data.array("tiku_exam_years"));
        reply.add("colleges_list", data.array("tiku_colleges"));
        reply.add("postgraduate_list", data.array("tiku_postgraduate_schools"));
        return reply;
    }

    /**
     * Saves the signed-in user's profile; is_edit turns "1" once the nickname is changed. An icon sent as a path
     * is kept as its address under the image host.
     */
    private JsonElement editUser(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        boolean renamed = !request.param("nickname").isEmpty() && !request.param("nickname").equals(Users.text(user, "nickname"));
        String[] fields = {"avatar", "nickname", "sex", "colleges_id", "colleges_name", "major_id", "major_name",
                "postgraduate_id", "postgraduate_name", "postgraduate_date", "postgraduate_major_id",
                "postgraduate_major_name"};
        for (String field : fields) {
            String value = request.param(field);
            if (!value.isEmpty() || field.startsWith("postgraduate") || field.startsWith("colleges") || field.startsWith("major")) {
                user.addProperty(field, field.equals("avatar") && !value.startsWith("http") ? MyApi.IMG_HOST + value : value);
            }
        }
        user.addProperty("app_type", request.param("app_type"));
        user.addProperty("postgraduate_date_down", daysUntil(Users.text(user, "postgraduate_date")));
        if (renamed) {
            user.addProperty("is_edit", "1");
        }
        JsonObject reply = new JsonObject();
        for (String field : new String[]{"user_id", "nickname", "is_edit", "colleges_id", "colleges_name", "major_id",
                "major_name", "postgraduate_id", "postgraduate_name", "postgraduate_date", "postgraduate_date_down",
                "postgraduate_major_id", "postgraduate_major_name"}) {
            reply.addProperty(field, Users.text(user, field));
        }
        return reply;
    }

    /** The member register of the idn host ("type" add): one record per user id, the latest kept. */
    private JsonElement idnMember(ApiRequest request) {
        if (!"add".equals(request.param("type")) || request.param("id").isEmpty()) {
            throw new ApiError("201", "参数错误");
        }
        JsonObject member = new JsonObject();
        for (String field : new String[]{"id", "mast_type", "shoujihao", "nicheng", "xingbie", "benke", "mubiao", "kaoyanshijian", "fromtype"}) {
            member.addProperty(field, request.param(field));
        }
        data.object("tiku_idn_members").add(request.param("id"), member);
        return new JsonPrimitive("");
    }

    /** A fresh token for the user (a device signed in before is then told it was replaced), and the profile. */
    private JsonObject signIn(JsonObject user, String device) {
        String id = Users.text(user, "user_id");
        user.addProperty("token", "tk-" + id + "-" + Long.toHexString(random.nextLong()));
        if (Users.text(user, "secret").isEmpty()) {
            user.addProperty("secret", "sc-" + id);
        }
        user.addProperty("uuid", device);
        JsonObject reply = new JsonObject();
        for (String field : new String[]{"user_id", "token", "secret", "mobile", "nickname", "avatar", "sex",
                "colleges_id", "colleges_name", "major_id", "major_name", "postgraduate_id", "postgraduate_name",
                "postgraduate_date", "postgraduate_major_id", "postgraduate_major_name", "huanxin_user_name", "uuid"}) {
            reply.addProperty(field, Users.text(user, field));
        }
        String sex = Users.text(user, "sex");
        reply.addProperty("sex_str", sex.isEmpty() ? "保密" : sex);
        reply.addProperty("password", Users.text(user, "huanxin_password"));
        reply.addProperty("app_type", Users.text(user, "app_type").isEmpty() ? "health" : Users.text(user, "app_type"));
        reply.addProperty("is_edit", Users.text(user, "is_edit").isEmpty() ? "0" : Users.text(user, "is_edit"));
        reply.addProperty("is_official", Users.text(user, "is_official").isEmpty() ? "0" : Users.text(user, "is_official"));
        reply.addProperty("postgraduate_date_down", daysUntil(Users.text(user, "postgraduate_date")));
        return reply;
    }

    private void checkSmsCode(String mobile, String code) {
        JsonElement sent = verify("sms").get(mobile);
        if (sent == null || code.isEmpty() || !Users.text(sent.getAsJsonObject(), "code").equals(code.trim())) {
            throw new ApiError("201", "验证码错误");
        }
        if (System.currentTimeMillis() - sent.getAsJsonObject().get("time").getAsLong() > SMS_CODE_MILLIS) {
            throw new ApiError("201", "验证码已过期，请重新获取");
        }
    }

    /** The phone number from mobile_desc (DES, as the app sends it), else the plain mobile field. */
    private static String mobile(ApiRequest request) {
        String mobile = request.param("mobile_desc").isEmpty() ? request.param("mobile") : desDecrypt(request.param("mobile_desc"));
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError("201", "请输入正确的手机号");
        }
        return mobile;
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonElement element : data.array("users")) {
            if (Users.text(element.getAsJsonObject(), "mobile").equals(mobile)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject verify(String kind) {
        JsonObject verify = data.object("tiku_verify");
        if (!verify.has(kind)) {
            verify.add(kind, new JsonObject());
        }
        return verify.getAsJsonObject(kind);
    }

    /** Days from today to an exam date "yyyy-MM-dd" (or a bare year, taken as its 20 December), else "". */
    private static String daysUntil(String date) {
        String day = date.matches("\\d{4}") ? date + "-12-20" : date;
        try {
            long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(day));
            return String.valueOf(Math.max(0, days));
        } catch (java.time.format.DateTimeParseException e) {
            return "";
        }
    }

    private static String desDecrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(MOBILE_KEY)),
                    new IvParameterSpec(MOBILE_KEY, 0, 8));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64.replace(' ', '+'))), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    // ---- the question bank's home: icons, ads, years, lock lists, bank updates ----

    private JsonElement ads(ApiRequest request) {
        JsonArray ads = new JsonArray();
        for (JsonElement element : data.array("tiku_ads")) {
            if (Users.text(element.getAsJsonObject(), "type").equals(request.param("type"))) {
                ads.add(element);
            }
        }
        return ads;
    }

    /**
     * The chapters and years with how each unlocks, the essentials tree with the user's marked
     * (ready_num) and remembered (right_num) points, and the random practice state. An item unlocked
     * by an action (share, register, follow, praise) is open once the user took it; one with a
     * service id stays locked, as nothing is ever paid here. Random practice opens
     * with the bank's goods (RAND_SERVICE) in the user's "paid" record, which only a test writes.
     */
    private JsonElement lockLists(ApiRequest request) {
        JsonObject user = Users.find(data, request.param("user_id"));
        JsonArray unlocked = user == null ? new JsonArray() : list(records(user), "unlocked");
        JsonObject reply = new JsonObject();
        JsonArray chapters = new JsonArray();
        for (JsonElement element : data.array("tiku_chapter_locks")) {
            JsonObject chapter = element.getAsJsonObject().deepCopy();
            for (JsonElement child : chapter.getAsJsonArray("chapter_list")) {
                markUnlocked(child.getAsJsonObject(), unlocked);
            }
            chapters.add(chapter);
        }
        JsonArray years = new JsonArray();
        for (JsonElement element : data.array("tiku_year_locks")) {
            JsonObject year = element.getAsJsonObject().deepCopy();
            markUnlocked(year, unlocked);
            years.add(year);
        }
        JsonObject rand = new JsonObject();
        String randRecord = user == null ? "" : Users.text(records(user), "rand_record");
        rand.addProperty("is_answer", randRecord.isEmpty() ? "0" : "1");
        rand.addProperty("answer_time", user == null ? "" : Users.text(records(user), "rand_time"));
        String randUnlock = user != null && list(records(user), "paid").contains(new JsonPrimitive(RAND_SERVICE)) ? "1" : "0";
        rand.addProperty("is_rand_chapter_unlock", randUnlock);
        rand.addProperty("is_rand_year_unlock", randUnlock);
        rand.addProperty("is_rand_button_unlock", randUnlock);
        rand.addProperty("button_service_id", RAND_SERVICE);
        reply.add("rand_question", rand);
        reply.add("chapter", new JsonArray());
        reply.add("year", new JsonArray());
        reply.add("chapter_new", chapters);
        reply.add("year_new", years);
        JsonObject pointAnswers = user == null ? new JsonObject() : map(records(user), "point_answers");
        JsonArray testCenter = new JsonArray();
        for (JsonElement element : data.array("tiku_test_center")) {
            JsonObject subject = element.getAsJsonObject().deepCopy();
            countPoints(subject, "cate_id", pointAnswers);
            for (JsonElement child : subject.getAsJsonArray("chapter_list")) {
                countPoints(child.getAsJsonObject(), "chapter_id", pointAnswers);
            }
            testCenter.add(subject);
        }
        reply.add("test_center", testCenter);
        return reply;
    }

    /** Sets the item's counts of the points the user marked and remembered, whose key (cate_id or chapter_id) is the item's. */
    private void countPoints(JsonObject item, String key, JsonObject answers) {
        int ready = 0;
        int right = 0;
        for (JsonElement element : data.array("tiku_points")) {
            JsonObject point = element.getAsJsonObject();
            JsonElement answer = answers.get(Users.text(point, "point_id"));
            if (answer != null && Users.text(point, key).equals(Users.text(item, "chapter_id"))) {
                ready++;
                right += "1".equals(Users.text(answer.getAsJsonObject(), "is_right")) ? 1 : 0;
            }
        }
        item.addProperty("ready_num", String.valueOf(ready));
        item.addProperty("right_num", String.valueOf(right));
    }

    private static void markUnlocked(JsonObject item, JsonArray unlocked) {
        if (!"1".equals(Users.text(item, "is_unlock")) && unlocked.contains(new JsonPrimitive(Users.text(item, "chapter_id")))) {
            item.addProperty("is_unlock", "1");
        }
    }

    /** Unlocks a chapter or year whose lock asks for an action (not a purchase) for the signed-in user. */
    private JsonElement unlockByAction(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        String id = request.param("chapter_id");
        JsonObject lock = null;
        for (JsonElement element : data.array("tiku_year_locks")) {
            if (Users.text(element.getAsJsonObject(), "chapter_id").equals(id)) {
                lock = element.getAsJsonObject();
            }
        }
        for (JsonElement element : data.array("tiku_chapter_locks")) {
            for (JsonElement child : element.getAsJsonObject().getAsJsonArray("chapter_list")) {
                if (Users.text(child.getAsJsonObject(), "chapter_id").equals(id)) {
                    lock = child.getAsJsonObject();
                }
            }
        }
        if (lock == null) {
            throw new ApiError("201", "未获取解锁信息");
        }
        if (!Users.text(lock, "service_id").isEmpty()) {
            throw new ApiError("201", "该内容需购买后解锁");
        }
        JsonArray unlocked = list(records(user), "unlocked");
        if (!unlocked.contains(new JsonPrimitive(id))) {
            unlocked.add(id);
        }
        return new JsonArray();
    }

    /** Bank changes after the client's time: {time, update, delete}; the client keeps the new time. */
    private JsonElement updates(String key, String idField, ApiRequest request) {
        long since = request.number("time", 0);
        JsonArray update = new JsonArray();
        for (JsonElement element : data.array(key)) {
            if (element.getAsJsonObject().get("ctime").getAsLong() > since) {
                update.add(element);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        reply.add("update", page(update, request));
        reply.add("delete", new JsonArray());
        return reply;
    }

    // ---- the user's records: answers, wrong answers, collections, practice progress ----

    private JsonElement addDoingRecord(ApiRequest request) {
        JsonObject record = new JsonObject();
        record.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
        record.addProperty("record_str", request.param("record_str"));
        record.addProperty("answer_time", request.param("answer_time"));
        map(records(Users.signedIn(data, request)), "doing").add(doingKey(request), record);
        return new JsonPrimitive("");
    }

    private JsonElement doingRecord(ApiRequest request) {
        JsonElement record = map(records(Users.signedIn(data, request)), "doing").get(doingKey(request));
        if (record != null) {
            return record;
        }
        JsonObject none = new JsonObject();
        none.addProperty("ctime", "");
        none.addProperty("record_str", "");
        none.addProperty("answer_time", "");
        return none;
    }

    private static String doingKey(ApiRequest request) {
        return request.param("type") + "|" + request.param("year") + "|" + request.param("unit");
    }

    /** Merges a JSON list of records (keyed by question_id and question_ti_type) into the user's. */
    private JsonElement putRecords(ApiRequest request, String kind, String field) {
        JsonObject store = map(records(Users.signedIn(data, request)), kind);
        for (JsonElement element : parseList(request.param(field))) {
            JsonObject record = element.getAsJsonObject();
            record.remove("id");
            String key = Users.text(record, "question_id") + "|" + Users.text(record, "question_ti_type");
            if ("wrong".equals(kind) && store.has(key)) {
                long count = Math.max(1, parseLong(Users.text(store.getAsJsonObject(key), "wrong_count")));
                record.addProperty("wrong_count", String.valueOf(count + Math.max(1, parseLong(Users.text(record, "wrong_count")))));
            }
            record.addProperty("ctime", System.currentTimeMillis() / 1000);
            store.add(key, record);
        }
        return new JsonPrimitive("");
    }

    private JsonElement listRecords(ApiRequest request, String kind) {
        JsonArray list = new JsonArray();
        boolean yearOnly = "1".equals(request.param("is_year"));
        for (java.util.Map.Entry<String, JsonElement> entry : map(records(Users.signedIn(data, request)), kind).entrySet()) {
            JsonObject question = question(Users.text(entry.getValue().getAsJsonObject(), "question_id"));
            if (!yearOnly || !Users.text(question, "year").isEmpty()) {
                list.add(entry.getValue());
            }
        }
        return list;
    }

    /** Removes the records of the question ids given, or of every question of chapter_id or year. */
    private JsonElement clearRecords(ApiRequest request, String kind) {
        JsonObject store = map(records(Users.signedIn(data, request)), kind);
        java.util.List<String> ids = java.util.Arrays.asList(request.param("question_id").split(","));
        String chapter = request.param("chapter_id");
        String year = request.param("year");
        for (String key : new java.util.ArrayList<>(store.keySet())) {
            String id = key.substring(0, key.indexOf('|'));
            JsonObject question = question(id);
            boolean byChapter = !chapter.isEmpty() && (chapter.equals(Users.text(question, "chapter_id"))
                    || chapter.equals(Users.text(question, "chapter_parent_id")));
            boolean byYear = !year.isEmpty() && !"0".equals(year) && year.equals(Users.text(question, "year"));
            if (ids.contains(id) || byChapter || byYear) {
                store.remove(key);
            }
        }
        return new JsonPrimitive("");
    }

    /** Per question: how often all users answered it right and wrong, this user's share, collections, comments. */
    private JsonElement questionCounts(ApiRequest request) {
        JsonObject me = Users.find(data, request.param("user_id"));
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (String id : request.param("question_id").split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        if (ids.isEmpty()) {
            for (java.util.Map.Entry<String, JsonElement> entry : data.object("tiku_questions").entrySet()) {
                JsonObject question = entry.getValue().getAsJsonObject();
                if (request.param("chapter_id").equals(Users.text(question, "chapter_id"))
                        || (!request.param("year").isEmpty() && request.param("year").equals(Users.text(question, "year")))) {
                    ids.add(entry.getKey());
                }
            }
        }
        JsonArray list = new JsonArray();
        for (String id : ids) {
            int right = 0;
            int wrong = 0;
            int selfRight = 0;
            int selfWrong = 0;
            int collected = 0;
            for (java.util.Map.Entry<String, JsonElement> entry : data.object("tiku_user_records").entrySet()) {
                JsonObject userRecords = entry.getValue().getAsJsonObject();
                boolean mine = me != null && entry.getKey().equals(Users.text(me, "user_id"));
                for (java.util.Map.Entry<String, JsonElement> answer : map(userRecords, "answers").entrySet()) {
                    if (answer.getKey().startsWith(id + "|")) {
                        boolean isRight = "1".equals(Users.text(answer.getValue().getAsJsonObject(), "is_right"));
                        right += isRight ? 1 : 0;
                        wrong += isRight ? 0 : 1;
                        selfRight += mine && isRight ? 1 : 0;
                        selfWrong += mine && !isRight ? 1 : 0;
                    }
                }
                for (String key : map(userRecords, "collection").keySet()) {
                    collected += key.startsWith(id + "|") ? 1 : 0;
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("question_id", id);
            count.addProperty("answer", Users.text(question(id), "answer"));
            count.addProperty("right_count", String.valueOf(right));
            count.addProperty("wrong_count", String.valueOf(wrong));
            count.addProperty("self_right_count", String.valueOf(selfRight));
            count.addProperty("self_wrong_count", String.valueOf(selfWrong));
            count.addProperty("collect_count", String.valueOf(collected));
            count.addProperty("comment_count", String.valueOf(comments("question", "question_id", id)));
            count.addProperty("question_ti_type", Users.text(question(id), "question_ti_type"));
            list.add(count);
        }
        return list;
    }

    private JsonElement questionTags(ApiRequest request) {
        JsonObject me = Users.find(data, request.param("user_id"));
        String id = request.param("question_id");
        JsonArray list = new JsonArray();
        for (JsonElement element : data.array("tiku_tags")) {
            JsonObject tag = element.getAsJsonObject().deepCopy();
            JsonPrimitive tagId = new JsonPrimitive(Users.text(tag, "tags_id"));
            int number = 0;
            boolean chosen = false;
            for (java.util.Map.Entry<String, JsonElement> entry : data.object("tiku_user_records").entrySet()) {
                JsonElement mine = map(entry.getValue().getAsJsonObject(), "tags").get(id);
                if (mine != null && mine.getAsJsonArray().contains(tagId)) {
                    number++;
                    chosen |= me != null && entry.getKey().equals(Users.text(me, "user_id"));
                }
            }
            tag.addProperty("number", String.valueOf(number));
            tag.addProperty("is_choice", chosen ? "1" : "0");
            list.add(tag);
        }
        return list;
    }

    private JsonElement setQuestionTags(ApiRequest request) {
        JsonArray chosen = new JsonArray();
        for (String id : request.param("tags_ids").split(",")) {
            if (!id.trim().isEmpty()) {
                chosen.add(id.trim());
            }
        }
        map(records(Users.signedIn(data, request)), "tags").add(request.param("question_id"), chosen);
        return new JsonPrimitive("");
    }

    private JsonElement questionImages(ApiRequest request) {
        JsonElement images = data.object("tiku_question_imgs").get(request.param("question_id"));
        if (images != null) {
            return images;
        }
        JsonObject none = new JsonObject();
        none.addProperty("explain_img", "");
        none.addProperty("recovery_img", "");
        none.addProperty("restore_img", "");
        return none;
    }

    /** A video; is_unlock "1" only for free ones (is_top "1"), as bought ones are never paid here. */
    private JsonElement media(String mediaId) {
        for (JsonElement element : data.array("tiku_media")) {
            JsonObject media = element.getAsJsonObject();
            if (Users.text(media, "media_id").equals(mediaId)) {
                JsonObject reply = media.deepCopy();
                reply.addProperty("is_unlock", "1".equals(Users.text(media, "is_top")) ? "1" : "0");
                return reply;
            }
        }
        throw new ApiError("201", "该题暂无视频解析");
    }

    /** Whether the user noted and collected each question, and how many comments it has. */
    private JsonElement questionMarks(ApiRequest request) {
        JsonObject me = Users.find(data, request.param("user_id"));
        JsonArray list = new JsonArray();
        for (String id : request.param("question_id").split(",")) {
            boolean noted = false;
            boolean commented = false;
            for (JsonElement element : data.array("tiku_notes")) {
                JsonObject note = element.getAsJsonObject();
                noted |= me != null && Users.text(note, "question_id").equals(id) && Users.text(note, "user_id").equals(Users.text(me, "user_id"));
            }
            for (JsonElement element : data.array("comment_list")) {
                JsonObject comment = element.getAsJsonObject();
                commented |= me != null && "question".equals(Users.text(comment, "kind")) && id.equals(Users.text(comment, "question_id"))
                        && Users.text(me, "user_id").equals(Users.text(comment, "user_id"));
            }
            boolean collected = false;
            if (me != null) {
                for (String key : map(records(me), "collection").keySet()) {
                    collected |= key.startsWith(id + "|");
                }
            }
            JsonObject marks = new JsonObject();
            marks.addProperty("question_id", id);
            marks.addProperty("is_note", noted ? "1" : "0");
            marks.addProperty("is_comment", commented ? "1" : "0");
            marks.addProperty("is_coll", collected ? "1" : "0");
            marks.addProperty("comment_count", String.valueOf(comments("question", "question_id", id)));
            list.add(marks);
        }
        return list;
    }

    private int comments(String kind, String field, String id) {
        int count = 0;
        for (JsonElement element : data.array("comment_list")) {
            JsonObject comment = element.getAsJsonObject();
            if (kind.equals(Users.text(comment, "kind")) && id.equals(Users.text(comment, field))) {
                count++;
            }
        }
        return count;
    }

    /** A report of an error in a question: the kinds ticked and a description are required. */
    private JsonElement feedback(ApiRequest request) {
        if (request.param("question_id").isEmpty()) {
            throw new ApiError("201", "缺少题目");
        }
        if (request.param("content_title").trim().isEmpty() || request.param("content_explain").trim().isEmpty()) {
            throw new ApiError("201", "请选择错误类型并描述错误");
        }
        JsonObject report = new JsonObject();
        report.addProperty("user_id", request.param("user_id"));
        report.addProperty("question_id", request.param("question_id"));
        report.addProperty("content_title", request.param("content_title"));
        report.addProperty("content_other", request.param("content_other"));
        report.addProperty("content_explain", request.param("content_explain"));
        report.addProperty("app_type", request.param("app_type"));
        report.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
        data.array("tiku_feedback").add(report);
        return new JsonPrimitive("");
    }

    private JsonElement addYearAnswer(ApiRequest request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("score", request.param("score"));
        answer.addProperty("answer", request.param("answer"));
        map(records(Users.signedIn(data, request)), "year_answers").add(request.param("year") + "|" + request.param("unit"), answer);
        return new JsonPrimitive("");
    }

    /** The user's last paper of a year's unit, and how many users answered it. */
    private JsonElement yearAnswer(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        String key = request.param("year") + "|" + request.param("unit");
        int number = 0;
        for (java.util.Map.Entry<String, JsonElement> entry : data.object("tiku_user_records").entrySet()) {
            number += map(entry.getValue().getAsJsonObject(), "year_answers").has(key) ? 1 : 0;
        }
        JsonElement mine = map(records(me), "year_answers").get(key);
        JsonObject reply = mine == null ? new JsonObject() : mine.getAsJsonObject().deepCopy();
        reply.addProperty("answer_number", String.valueOf(number));
        return reply;
    }

    private JsonElement yearUnit(ApiRequest request) {
        for (JsonElement element : data.array("tiku_year_units")) {
            JsonObject unit = element.getAsJsonObject();
            if (Users.text(unit, "chapter_id").equals(request.param("chapter_id"))
                    || (Users.text(unit, "unit").equals(request.param("unit")) && request.param("chapter_id").isEmpty())) {
                return unit;
            }
        }
        throw new ApiError("201", "暂无试卷信息");
    }

    private JsonElement addRandPerson(ApiRequest request) {
        String user = request.param("user_id");
        JsonArray people = data.array("tiku_rand_people");
        if (!user.isEmpty() && !"0".equals(user) && !people.contains(new JsonPrimitive(user))) {
            people.add(user);
        }
        return new JsonPrimitive("");
    }

    private JsonElement addRandRecord(ApiRequest request) {
        JsonObject mine = records(Users.signedIn(data, request));
        mine.addProperty("rand_record", request.param("record_str"));
        mine.addProperty("rand_time", String.valueOf(System.currentTimeMillis() / 1000));
        return new JsonPrimitive("");
    }

    // ---- essentials (test center points) ----

    /** A chapter's points; type "2" keeps the collected ones, "10" the wrong ones; difficulty, when given, its stars. */
    private JsonElement points(ApiRequest request) {
        JsonObject me = Users.find(data, request.param("user_id"));
        String type = request.param("type");
        String mark = "2".equals(type) ? "point_collection" : "10".equals(type) ? "point_wrong" : null;
        JsonArray list = new JsonArray();
        for (JsonElement element : data.array("tiku_points")) {
            JsonObject point = element.getAsJsonObject();
            if ((request.param("chapter_id").equals(Users.text(point, "chapter_id"))
                    || request.param("chapter_id").equals(Users.text(point, "cate_id")))
                    && (mark == null || me != null && map(records(me), mark).has(Users.text(point, "point_id")))
                    && (request.param("difficulty").isEmpty() || request.param("difficulty").equals(Users.text(point, "difficulty")))) {
                list.add(pointFor(point, me));
            }
        }
        return list;
    }

    private JsonElement point(ApiRequest request) {
        JsonObject me = Users.find(data, request.param("user_id"));
        JsonArray list = new JsonArray();
        for (JsonElement element : data.array("tiku_points")) {
            if (Users.text(element.getAsJsonObject(), "point_id").equals(request.param("point_id"))) {
                list.add(pointFor(element.getAsJsonObject(), me));
            }
        }
        if (list.size() == 0) {
            throw new ApiError("201", "考点不存在");
        }
        return list;
    }

    private JsonObject pointFor(JsonObject point, JsonObject me) {
        JsonObject copy = point.deepCopy();
        String id = Users.text(point, "point_id");
        JsonElement answer = me == null ? null : map(records(me), "point_answers").get(id);
        copy.addProperty("is_right", answer == null ? "" : Users.text(answer.getAsJsonObject(), "is_right"));
        copy.addProperty("user_answer", answer == null ? "" : Users.text(answer.getAsJsonObject(), "is_right"));
        copy.addProperty("is_coll", me != null && map(records(me), "point_collection").has(id) ? "1" : "0");
        boolean noted = false;
        for (JsonElement element : data.array("tiku_notes")) {
            JsonObject note = element.getAsJsonObject();
            noted |= me != null && "3".equals(Users.text(note, "type")) && id.equals(Users.text(note, "question_id"))
                    && Users.text(me, "user_id").equals(Users.text(note, "user_id"));
        }
        copy.addProperty("is_note", noted ? "1" : "0");
        copy.addProperty("comment_count", String.valueOf(comments("point", "point_id", id)));
        return copy;
    }

    /** Marks of points as remembered (is_right "1") or not; a point marked not remembered is a wrong one. */
    private JsonElement addPointAnswers(ApiRequest request) {
        JsonObject mine = records(Users.signedIn(data, request));
        for (JsonElement element : parseList(request.param("answer"))) {
            JsonObject answer = element.getAsJsonObject();
            String id = Users.text(answer, "point_id");
            map(mine, "point_answers").add(id, answer);
            if ("1".equals(Users.text(answer, "is_right"))) {
                map(mine, "point_wrong").remove(id);
            } else {
                map(mine, "point_wrong").add(id, answer);
            }
        }
        return new JsonPrimitive("");
    }

    /** Forgets the marks of the points of a chapter (point_id names the chapter or a point). */
    private JsonElement clearPointAnswers(ApiRequest request) {
        JsonObject answers = map(records(Users.signedIn(data, request)), "point_answers");
        String id = request.param("point_id");
        for (String key : new java.util.ArrayList<>(answers.keySet())) {
            JsonObject answer = answers.getAsJsonObject(key);
            if (key.equals(id) || id.equals(Users.text(answer, "chapter_id")) || id.equals(Users.text(answer, "cate_id"))
                    || id.equals(Users.text(answer, "section_id"))) {
                answers.remove(key);
            }
        }
        return new JsonPrimitive("");
    }

    /** Collects the points question_json lists (their question_id is the point id), or uncollects the ids of question_id. */
    private JsonElement pointCollection(ApiRequest request, boolean add) {
        JsonObject collection = map(records(Users.signedIn(data, request)), "point_collection");
        if (add) {
            for (JsonElement point : parseList(request.param("question_json"))) {
                collection.add(Users.text(point.getAsJsonObject(), "question_id"), point);
            }
        } else {
            for (String id : request.param("question_id").split(",")) {
                collection.remove(id.trim());
            }
        }
        return new JsonPrimitive("");
    }

    private JsonElement clearPointWrong(ApiRequest request) {
        map(records(Users.signedIn(data, request)), "point_wrong").remove(request.param("point_id"));
        return new JsonArray();
    }

    private JsonElement pointCounts(ApiRequest request) {
        JsonArray list = new JsonArray();
        for (String id : request.param("question_id").split(",")) {
            int right = 0;
            int wrong = 0;
            for (java.util.Map.Entry<String, JsonElement> entry : data.object("tiku_user_records").entrySet()) {
                JsonElement answer = map(entry.getValue().getAsJsonObject(), "point_answers").get(id);
                if (answer != null) {
                    boolean isRight = "1".equals(Users.text(answer.getAsJsonObject(), "is_right"));
                    right += isRight ? 1 : 0;
                    wrong += isRight ? 0 : 1;
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("question_id", id);
            count.addProperty("right_count", String.valueOf(right));
            count.addProperty("wrong_count", String.valueOf(wrong));
            count.addProperty("comment_count", String.valueOf(comments("point", "point_id", id)));
            JsonObject answer = new JsonObject();
            answer.addProperty("right_count", String.valueOf(right));
            answer.addProperty("wrong_count", String.valueOf(wrong));
            count.add("answer", answer);
            list.add(count);
        }
        return list;
    }

    // ---- notes ----

    /**
     * Notes newest first, a page at a time: the user's own ("is_my" 1, or any list of my notes),
     * else everyone's on the question; keywords match the content.
     */
    private JsonElement notes(ApiRequest request, boolean sheet) {
        JsonObject me = Users.find(data, request.param("user_id"));
        String question = request.param("question_id");
        String keywords = request.param("keywords").trim();
        boolean mine = "1".equals(request.param("is_my")) || question.isEmpty();
        JsonArray list = new JsonArray();
        JsonArray all = data.array("tiku_notes");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject note = all.get(i).getAsJsonObject();
            if (sheet != !Users.text(note, "sheet_id").isEmpty()) {
                continue;
            }
            if (sheet && !request.param("sheet_id").isEmpty() && !request.param("sheet_id").equals(Users.text(note, "sheet_id"))) {
                continue;
            }
            if (mine && (me == null || !Users.text(me, "user_id").equals(Users.text(note, "user_id")))) {
                continue;
            }
            if (!question.isEmpty() && !question.equals(Users.text(note, "question_id"))) {
                continue;
            }
            if (!keywords.isEmpty() && !Users.text(note, "content").contains(keywords)) {
                continue;
            }
            list.add(noteFor(note));
        }
        return page(list, request);
    }

    private JsonObject noteFor(JsonObject note) {
        JsonObject reply = note.deepCopy();
        JsonObject question = question(Users.text(note, "question_id"));
        reply.addProperty("test_title", Users.text(question, "title"));
        reply.addProperty("chapter_id", Users.text(question, "chapter_id"));
        reply.addProperty("chapter_parent_id", Users.text(question, "chapter_parent_id"));
        reply.addProperty("chapter_disorder_id", Users.text(question, "chapter_id"));
        reply.addProperty("chapter_disorder_parent_id", Users.text(question, "chapter_parent_id"));
        reply.addProperty("year", Users.text(question, "year"));
        reply.addProperty("unit", Users.text(question, "unit"));
        reply.addProperty("ctime", ApiStub.dateTime(Long.parseLong(Users.text(note, "ctime"))));
        reply.addProperty("time", Users.text(note, "ctime"));
        reply.addProperty("source_type", Users.text(note, "type"));
        return reply;
    }

    private JsonElement allNotes(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        JsonArray list = new JsonArray();
        for (JsonElement element : data.array("tiku_notes")) {
            JsonObject note = element.getAsJsonObject();
            if (Users.text(note, "user_id").equals(Users.text(me, "user_id")) && Users.text(note, "sheet_id").isEmpty()) {
                list.add(noteFor(note));
            }
        }
        return list;
    }

    private JsonElement testMap(ApiRequest request) {
        return data.array("tiku_test_map");
    }

    /** Adds a note (no note_id, or "0"), or with note_id changes the user's note; empty content is refused. */
    private JsonElement saveNote(ApiRequest request, boolean sheet) {
        JsonObject me = Users.signedIn(data, request);
        String content = request.param("content").trim();
        if (content.isEmpty()) {
            throw new ApiError("201", "请输入笔记内容");
        }
        request.say("提交成功");
        String noteId = request.param("note_id");
        if (!noteId.isEmpty() && !"0".equals(noteId)) {
            JsonObject note = ownNote(me, noteId);
            note.addProperty("content", content);
            note.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
            JsonObject reply = new JsonObject();
            reply.addProperty("note_id", noteId);
            return reply;
        }
        JsonObject meta = data.object("tiku_meta");
        long id = meta.has("next_note_id") ? meta.get("next_note_id").getAsLong() : 1;
        meta.addProperty("next_note_id", id + 1);
        JsonObject note = new JsonObject();
        note.addProperty("id", String.valueOf(id));
        note.addProperty("user_id", Users.text(me, "user_id"));
        note.addProperty("app_type", request.param("app_type"));
        note.addProperty("type", request.param("type"));
        note.addProperty("question_id", request.param("question_id"));
        note.addProperty("comment_id", request.param("comment_id"));
        note.addProperty("content", content);
        note.addProperty("sheet_id", sheet ? request.param("sheet_id") : "");
        note.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
        data.array("tiku_notes").add(note);
        JsonObject reply = new JsonObject();
        reply.addProperty("note_id", String.valueOf(id));
        return reply;
    }

    private JsonElement deleteNotes(ApiRequest request, boolean sheet) {
        JsonObject me = Users.signedIn(data, request);
        for (String id : request.param("note_id").split(",")) {
            data.array("tiku_notes").remove(ownNote(me, id.trim()));
        }
        return new JsonPrimitive("");
    }

    private JsonObject ownNote(JsonObject me, String noteId) {
        for (JsonElement element : data.array("tiku_notes")) {
            JsonObject note = element.getAsJsonObject();
            if (Users.text(note, "id").equals(noteId)) {
                if (!Users.text(note, "user_id").equals(Users.text(me, "user_id"))) {
                    throw new ApiError("201", "只能修改自己的笔记");
                }
                return note;
            }
        }
        throw new ApiError("201", "笔记不存在");
    }

    // ---- daily practice ----

    /** The papers; one that is not free stays locked (is_unlock "0"), as nothing is ever paid here. */
    private JsonElement dailyPapers(ApiRequest request) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.array("tiku_daily")) {
            JsonObject paper = element.getAsJsonObject();
            JsonObject reply = new JsonObject();
            for (String field : new String[]{"exam_id", "name", "is_top", "service_id"}) {
                reply.addProperty(field, Users.text(paper, field));
            }
            reply.addProperty("is_unlock", "1".equals(Users.text(paper, "is_free")) ? "1" : "0");
            list.add(reply);
        }
        return page(list, request);
    }

    private JsonObject dailyPaper(String examId) {
        for (JsonElement element : data.array("tiku_daily")) {
            if (Users.text(element.getAsJsonObject(), "exam_id").equals(examId)) {
                JsonObject paper = element.getAsJsonObject();
                if (!"1".equals(Users.text(paper, "is_free"))) {
                    throw new ApiError("201", "请先解锁本套每日一练");
                }
                return paper;
            }
        }
        throw new ApiError("201", "每日一练不存在");
    }

    /** A paper's questions with the user's answers; type "1" keeps the collected ones, "2" the wrong ones. */
    private JsonElement dailyQuestions(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        JsonArray list = new JsonArray();
        for (JsonElement element : dailyPaper(request.param("exam_id")).getAsJsonArray("questions")) {
            JsonObject question = dailyQuestionFor(element.getAsJsonObject(), me);
            String id = Users.text(question, "exam_topic_id");
            if ("1".equals(request.param("type")) && !map(records(me), "daily_coll").has(id)
                    || "2".equals(request.param("type")) && !map(records(me), "daily_wrong").has(id)) {
                continue;
            }
            list.add(question);
        }
        return list;
    }

    private JsonElement dailyQuestion(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        for (JsonElement paper : data.array("tiku_daily")) {
            for (JsonElement element : paper.getAsJsonObject().getAsJsonArray("questions")) {
                if (Users.text(element.getAsJsonObject(), "exam_topic_id").equals(request.param("question_id"))) {
                    return dailyQuestionFor(element.getAsJsonObject(), me);
                }
            }
        }
        throw new ApiError("201", "题目不存在");
    }

    private JsonObject dailyQuestionFor(JsonObject question, JsonObject me) {
        JsonObject copy = question.deepCopy();
        String id = Users.text(question, "exam_topic_id");
        JsonElement answer = map(records(me), "daily_answers").get(id);
        copy.addProperty("stu_answer", answer == null ? "" : Users.text(answer.getAsJsonObject(), "answer").replace(",", ""));
        copy.addProperty("is_coll", map(records(me), "daily_coll").has(id) ? "1" : "0");
        copy.addProperty("comment_num", String.valueOf(comments("daily", "topic_id", id)));
        int right = 0;
        int all = 0;
        for (java.util.Map.Entry<String, JsonElement> entry : data.object("tiku_user_records").entrySet()) {
            JsonElement given = map(entry.getValue().getAsJsonObject(), "daily_answers").get(id);
            if (given != null) {
                all++;
                right += "1".equals(Users.text(given.getAsJsonObject(), "is_right")) ? 1 : 0;
            }
        }
        copy.addProperty("right_answer_percent", String.valueOf(all == 0 ? 0 : right * 100 / all));
        return copy;
    }

    /** The answers of a paper, graded here against the paper's right answers. */
    private JsonElement dailyAnswer(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        JsonObject paper = dailyPaper(request.param("exam_id"));
        JsonObject answers = map(records(me), "daily_answers");
        for (JsonElement element : parseList(request.param("answer"))) {
            JsonObject given = element.getAsJsonObject();
            String id = Users.text(given, "question_id");
            JsonObject question = null;
            for (JsonElement q : paper.getAsJsonArray("questions")) {
                if (Users.text(q.getAsJsonObject(), "exam_topic_id").equals(id)) {
                    question = q.getAsJsonObject();
                }
            }
            if (question == null) {
                throw new ApiError("201", "题目不属于本套每日一练");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("exam_id", request.param("exam_id"));
            answer.addProperty("answer", Users.text(given, "answer"));
            answer.addProperty("is_right", Users.text(given, "answer").equals(Users.text(question, "right_answer")) ? "1" : "0");
            answers.add(id, answer);
        }
        return new JsonArray();
    }

    private JsonElement dailyWrong(ApiRequest request) {
        JsonObject wrong = map(records(Users.signedIn(data, request)), "daily_wrong");
        for (JsonElement element : parseList(request.param("wrong_answer"))) {
            JsonObject given = element.getAsJsonObject();
            given.addProperty("exam_id", request.param("exam_id"));
            wrong.add(Users.text(given, "question_id"), given);
        }
        return new JsonArray();
    }

    private JsonElement dailyClear(ApiRequest request, String kind) {
        JsonObject store = map(records(Users.signedIn(data, request)), kind);
        for (String id : (request.param("question_ids").isEmpty() ? request.param("question_id") : request.param("question_ids")).split(",")) {
            store.remove(id.trim());
        }
        if (request.param("question_ids").isEmpty() && !request.param("exam_id").isEmpty()) {
            for (String key : new java.util.ArrayList<>(store.keySet())) {
                if (request.param("exam_id").equals(Users.text(store.getAsJsonObject(key), "exam_id"))) {
                    store.remove(key);
                }
            }
        }
        return new JsonArray();
    }

    /** Collects the question, or uncollects it when collected; answers "1" or "0" (collected now). */
    private JsonElement dailyCollect(ApiRequest request) {
        JsonObject collected = map(records(Users.signedIn(data, request)), "daily_coll");
        String id = request.param("question_id");
        if (collected.has(id)) {
            collected.remove(id);
            return new JsonPrimitive("0");
        }
        dailyPaper(request.param("exam_id"));
        collected.addProperty(id, request.param("exam_id"));
        return new JsonPrimitive("1");
    }

    /** Papers with the user's collected (type "1") or wrong (type "2") questions of each. */
    private JsonElement dailyCollectedOrWrong(ApiRequest request) {
        JsonObject me = Users.signedIn(data, request);
        JsonObject marked = map(records(me), "2".equals(request.param("type")) ? "daily_wrong" : "daily_coll");
        JsonArray list = new JsonArray();
        for (JsonElement element : data.array("tiku_daily")) {
            JsonObject paper = element.getAsJsonObject();
            JsonArray questions = new JsonArray();
            for (JsonElement q : paper.getAsJsonArray("questions")) {
                if (marked.has(Users.text(q.getAsJsonObject(), "exam_topic_id"))) {
                    questions.add(dailyQuestionFor(q.getAsJsonObject(), me));
                }
            }
            if (questions.size() > 0) {
                JsonObject reply = new JsonObject();
                reply.addProperty("exam_id", Users.text(paper, "exam_id"));
                reply.addProperty("name", Users.text(paper, "name"));
                reply.add("question_list", questions);
                list.add(reply);
            }
        }
        return list;
    }

    // ---- news ----

    /**
     * is_top "2" asks only whether the news are open to the user (one item, is_unlock); else a page
     * of news, newest first, whose titles hold the keyword. Paid news stay locked.
     */
    private JsonElement news(ApiRequest request) {
        JsonArray list = new JsonArray();
        String keyword = request.param("keyword").trim();
        JsonArray all = data.array("tiku_news");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject item = all.get(i).getAsJsonObject();
            if (keyword.isEmpty() || Users.text(item, "title").contains(keyword)) {
                JsonObject copy = item.deepCopy();
                copy.addProperty("is_unlock", "1".equals(Users.text(item, "is_free")) ? "1" : "0");
                list.add(copy);
            }
        }
        if ("2".equals(request.param("is_top"))) {
            JsonArray probe = new JsonArray();
            JsonObject state = new JsonObject();
            state.addProperty("is_unlock", "0");
            probe.add(state);
            return probe;
        }
        return page(list, request);
    }

    // ---- helpers ----

    private JsonObject records(JsonObject user) {
        JsonObject all = data.object("tiku_user_records");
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
        if (!parent.has(key)) {
            parent.add(key, new JsonArray());
        }
        return parent.getAsJsonArray(key);
    }

    /** The question's index entry (chapter, year, unit, answer, title), or an empty object. */
    private JsonObject question(String id) {
        JsonElement question = data.object("tiku_questions").get(id);
        return question == null ? new JsonObject() : question.getAsJsonObject();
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

    /** The page of the list the request's page (from 1) and pagesize (or pageSize) name; all when absent. */
    private static JsonArray page(JsonArray list, ApiRequest request) {
        long size = request.number("pagesize", request.number("pageSize", 0));
        if (size <= 0) {
            return list;
        }
        long from = (Math.max(1, request.number("page", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (long i = from; i < Math.min(list.size(), from + size); i++) {
            page.add(list.get((int) i));
        }
        return page;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
