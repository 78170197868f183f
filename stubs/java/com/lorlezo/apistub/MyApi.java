// Stand-in for the app's HTTP API: the my page (module_my) - about, feedback, the user's icon, messages,
// follows, collected exam points, orders, coupons' countdown and registration info for exams.
package com.lorlezo.apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Data (own keys): "my_about", "my_feedback", "my_messages" (replies and notices addressed to a user, to_user_id;
 * is_read "1" once read), "my_system_messages", "my_system_reads" (when each user last read the system messages,
 * epoch seconds), "my_follows" (user_id follows follow_user_id), "my_exam_dates" (coming exam days, epoch seconds),
 * "my_qrcodes" (teacher QR codes by show_type), "my_reg_options" (exam months and provinces),
 * "my_reg_infos" (registrations, one per order) and "my_avatars" (next icon number per user). Collected and
 * not remembered exam points are the question bank's records ("tiku_user_records"). Orders are
 * FindApi's "find_orders"; the orders whose goods ask for registration info (agreement.reg_information
 * "1") make up the registration list. A success whose message the app shows and that answers no data is
 * answered as ApiError with code "200" (or says it with ApiRequest.say).
 */
final class MyApi {

    /** The host the uploaded icons are served from. */
    static final String IMG_HOST = "https://img.health.com.cn";

    private final ApiData data;

    MyApi(ApiData data) {
        this.data = data;
    }

    void addTo(Routes routes) {
        String h = "health";
        routes.add(h, "/index.php/home/index/aboutNew", r -> data.object("my_about"));
        routes.add(h, "/index.php/Home/index/feedback", this::feedback);
        routes.add(h, "/index.php/message/MessageNew/getPersonalMessage", this::myMessages);
        routes.add(h, "/index.php/message/messageNew/get_system_message", this::systemMessages);
        routes.add(h, "/index.php/message/messageNew/get_personal_num", this::personalCount);
        routes.add(h, "/index.php/message/messageNew/add_personal_read_num", this::readPersonal);
        routes.add(h, "/index.php/message/index/get_system_message_num", this::systemCount);
        routes.add(h, "/index.php/message/index/add_system_read_num", this::readSystem);
        routes.add(h, "/index.php/User/Follow/getFollowList", this::follows);
        routes.add(h, "/index.php/testCenter/testCenter/getTestCenterCateChapterList", this::collectedPoints);
        routes.add(h, "/index.php/home/index/get_exam_time", this::examTime);
        routes.add(h, "/index.php/home/index/getQrCode", this::qrCode);
        routes.add("user", "/index.php/Register/Index/avatar", this::avatar);

        String pay = "pay";
        routes.add(pay, "/index.php/goods/order/lists", this::orders);
        routes.add(pay, "/index.php/goods/order/order_info", this::orderInfo);
        routes.add(pay, "/index.php/goods/goods/informationList", this::registrations);
        routes.add(pay, "/index.php/goods/goods/healthRegInformation", r -> data.object("my_reg_options"));
        routes.add(pay, "/index.php/goods/goods/pullInformation", this::register);
        routes.add(pay, "/index.php/goods/goods/readInformation", this::readRegistration);
        routes.add(pay, "/index.php/goods/goods/identityCard", this::admissionTicket);
    }

    // ---- my page ----

    private JsonElement feedback(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        String content = request.param("content").trim();
        if (content.isEmpty()) {
            throw new ApiError("201", "反馈内容不能为空");
        }
        if (content.length() > 500) {
            throw new ApiError("201", "反馈内容不能超过500字");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", Users.text(user, "user_id"));
        entry.addProperty("content", content);
        entry.addProperty("device", request.param("message"));
        entry.addProperty("ctime", FindApi.now());
        data.array("my_feedback").add(entry);
        throw new ApiError("200", "感谢您的反馈，我们会尽快处理");
    }

    /** The next exam day still to come; with none left, the last one. */
    private JsonElement examTime(ApiRequest request) {
        long now = System.currentTimeMillis() / 1000;
        long next = Long.MAX_VALUE;
        long last = 0;
        for (JsonElement date : data.array("my_exam_dates")) {
            long day = date.getAsLong();
            if (day >= now) {
                next = Math.min(next, day);
            }
            last = Math.max(last, day);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ctime", next != Long.MAX_VALUE ? String.valueOf(next) : last == 0 ? "" : String.valueOf(last));
        return reply;
    }

    private JsonElement qrCode(ApiRequest request) {
        JsonObject codes = data.object("my_qrcodes");
        String type = request.param("show_type");
        if (!codes.has(type)) {
            throw new ApiError("201", "暂无可添加的老师");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("value", codes.get(type).getAsString());
        return reply;
    }

    /** The picture itself is not kept: the user's icon becomes a new address, served from then on. */
    private JsonElement avatar(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        String id = Users.text(user, "user_id");
        JsonObject counts = data.object("my_avatars");
        long n = counts.has(id) ? counts.get(id).getAsLong() + 1 : 1;
        counts.addProperty(id, n);
        String url = IMG_HOST + "/Avatar/" + id + "/" + n + ".jpg";
        user.addProperty("avatar", url);
        return new JsonPrimitive(url);
    }

    // ---- messages ----

    private JsonElement myMessages(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonArray mine = new JsonArray();
        for (JsonObject message : newestFirst(objects("my_messages"))) {
            if (Users.text(message, "to_user_id").equals(Users.text(user, "user_id"))) {
                JsonObject item = message.deepCopy();
                item.remove("to_user_id");
                JsonObject from = Users.find(data, Users.text(message, "from_user_id"));
                if (from != null) {
                    item.addProperty("nickname", Users.text(from, "nickname"));
                    item.addProperty("avatar", Users.text(from, "avatar"));
                }
                mine.add(item);
            }
        }
        return FindApi.page(mine, request.number("page", 1), request.number("pagesize", 10));
    }

    /** time: only messages sent after it (seconds; "0" or empty for all). */
    private JsonElement systemMessages(ApiRequest request) {
        long after = request.number("time", 0);
        JsonArray list = new JsonArray();
        for (JsonObject message : newestFirst(objects("my_system_messages"))) {
            if (Long.parseLong(Users.text(message, "ctime")) > after) {
                JsonObject item = message.deepCopy();
                item.addProperty("ctime", FindApi.date(Long.parseLong(Users.text(message, "ctime"))));
                list.add(item);
            }
        }
        return FindApi.page(list, request.number("page", 1), request.number("pagesize", 10));
    }

    /**
     * The user's unread admission-ticket messages (type "5"), which the app announces as one notice:
     * their number, and as info the registration the newest one names.
     */
    private JsonElement personalCount(ApiRequest request) {
        List<JsonObject> unread = unreadNotices(Users.signedIn(data, request));
        JsonObject reply = new JsonObject();
        reply.addProperty("num", String.valueOf(unread.size()));
        reply.addProperty("info", unread.isEmpty() ? "" : Users.text(unread.get(0), "t_id"));
        return reply;
    }

    /** Marks num of the user's unread admission-ticket messages read, newest first. */
    private JsonElement readPersonal(ApiRequest request) {
        List<JsonObject> unread = unreadNotices(Users.signedIn(data, request));
        long num = Math.max(0, Math.min(unread.size(), request.number("num", 0)));
        for (JsonObject message : unread.subList(0, (int) num)) {
            message.addProperty("is_read", "1");
        }
        return new JsonObject();
    }

    private List<JsonObject> unreadNotices(JsonObject user) {
        List<JsonObject> unread = new ArrayList<>();
        for (JsonObject message : newestFirst(objects("my_messages"))) {
            if (Users.text(message, "to_user_id").equals(Users.text(user, "user_id")) && "5".equals(Users.text(message, "type"))
                    && !"1".equals(Users.text(message, "is_read"))) {
                unread.add(message);
            }
        }
        return unread;
    }

    /** The system messages sent since the user last read them. */
    private JsonElement systemCount(ApiRequest request) {
        JsonObject reads = data.object("my_system_reads");
        String id = Users.text(Users.signedIn(data, request), "user_id");
        long readAt = reads.has(id) ? reads.get(id).getAsLong() : 0;
        int unread = 0;
        for (JsonObject message : objects("my_system_messages")) {
            unread += Long.parseLong(Users.text(message, "ctime")) > readAt ? 1 : 0;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("num", String.valueOf(unread));
        return reply;
    }

    private JsonElement readSystem(ApiRequest request) {
        data.object("my_system_reads").addProperty(Users.text(Users.signedIn(data, request), "user_id"), System.currentTimeMillis() / 1000);
        return new JsonArray();
    }

    // ---- follows and collections ----

    private JsonElement follows(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonArray list = new JsonArray();
        for (JsonObject follow : newestFirst(objects("my_follows"))) {
            if (!Users.text(follow, "user_id").equals(Users.text(user, "user_id"))) {
                continue;
            }
            JsonObject followed = Users.find(data, Users.text(follow, "follow_user_id"));
            if (followed == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String key : new String[]{"user_id", "avatar", "nickname", "colleges_name", "postgraduate_name"}) {
                item.addProperty(key, Users.text(followed, key));
            }
            item.addProperty("is_official", Users.text(followed, "is_official").isEmpty() ? "0" : Users.text(followed, "is_official"));
            item.addProperty("ctime", FindApi.date(Long.parseLong(Users.text(follow, "ctime"))));
            list.add(item);
        }
        return FindApi.page(list, request.number("page", 1), request.number("pagesize", 20));
    }

    /** The user's collected (type 10: not remembered) exam points by category and chapter, with their counts. */
    private JsonElement collectedPoints(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonArray categories = new JsonArray();
        for (JsonObject point : markedPoints(user, "10".equals(request.param("type")) ? "point_wrong" : "point_collection")) {
            JsonObject category = child(categories, "title", Users.text(point, "cate_title"));
            if (!category.has("chapter_list")) {
                category.add("chapter_list", new JsonArray());
                category.addProperty("cate_num", "0");
            }
            category.addProperty("cate_num", String.valueOf(Long.parseLong(Users.text(category, "cate_num")) + 1));
            JsonObject chapter = child(category.getAsJsonArray("chapter_list"), "chapter_id", Users.text(point, "chapter_id"));
            chapter.addProperty("title", Users.text(point, "chapter_title"));
            chapter.addProperty("chapter_num", String.valueOf((chapter.has("chapter_num") ? chapter.get("chapter_num").getAsLong() : 0) + 1));
        }
        return categories;
    }

    /** The points the question bank keeps for the user under key (not remembered, or collected), with their category and chapter. */
    private List<JsonObject> markedPoints(JsonObject user, String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject records = data.object("tiku_user_records").getAsJsonObject(Users.text(user, "user_id"));
        JsonObject marked = records == null ? null : records.getAsJsonObject(key);
        for (JsonObject point : objects("tiku_points")) {
            if (marked != null && marked.has(Users.text(point, "point_id"))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("cate_title", Users.text(point, "cate_name"));
                entry.addProperty("chapter_id", Users.text(point, "chapter_id"));
                entry.addProperty("chapter_title", Users.text(point, "chapter_name"));
                list.add(entry);
            }
        }
        return list;
    }

    private static JsonObject child(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            if (Users.text(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        JsonObject created = new JsonObject();
        created.addProperty(key, value);
        list.add(created);
        return created;
    }

    // ---- orders ----

    private JsonElement orders(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject order : objects("find_orders")) {
            if (Users.text(order, "user_id").equals(Users.text(user, "user_id"))) {
                own.add(order);
            }
        }
        own.sort((a, b) -> Long.compare(Long.parseLong(Users.text(b, "ctime")), Long.parseLong(Users.text(a, "ctime"))));
        JsonArray list = new JsonArray();
        for (JsonObject order : own) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"orderid", "goods_id", "goods_name", "goods_desc", "goods_quantity", "goods_property",
                    "goods_price", "order_amount", "fee", "pay_status", "pay_type", "send_status", "delivery_code", "is_evaluate",
                    "valid_time", "view_type", "view_url", "ctime", "courseType"}) {
                item.addProperty(key, Users.text(order, key));
            }
            item.addProperty("img_url", Users.text(order, "thumb_img"));
            item.addProperty("addr_info", Users.text(order, "address"));
            item.addProperty("delivery_type", "1".equals(Users.text(order, "is_address")) ? "快递" : "");
            item.addProperty("evaluate_str", "1".equals(Users.text(order, "is_evaluate")) ? "已评价" : "");
            item.addProperty("is_date_add", "0");
            item.addProperty("start_date", Users.text(order, "utime"));
            item.addProperty("utime_str", Users.text(order, "utime"));
            item.addProperty("view_title", "物流信息");
            item.addProperty("pay_down_time", String.valueOf(Long.parseLong(Users.text(order, "ctime")) + 24 * 3600));
            item.add("rsa_sign", order.has("rsa_sign") ? order.get("rsa_sign") : new JsonObject());
            if (order.has("agreement") && order.get("agreement").isJsonObject()) {
                item.add("agreement", order.get("agreement"));
            }
            list.add(item);
        }
        return FindApi.page(list, request.number("page", 1), request.number("pagesize", 20));
    }

    private JsonElement orderInfo(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonObject order = userOrder(user, request.param("orderid"));
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"orderid", "goods_id", "goods_name", "goods_price", "goods_property", "goods_quantity",
                "order_amount", "fee", "coupon", "coupon_less", "pay_status", "pay_type", "delivery_code", "is_address",
                "is_evaluate", "name", "phone", "address", "thumb_img", "type", "utime", "ctime", "valid_time", "view_type",
                "view_url", "courseType"}) {
            reply.addProperty(key, Users.text(order, key));
        }
        reply.addProperty("uid", Users.text(order, "user_id"));
        reply.addProperty("grounp_rule_str", "");
        reply.addProperty("view_title", "物流信息");
        reply.addProperty("pay_down_time", String.valueOf(Long.parseLong(Users.text(order, "ctime")) + 24 * 3600));
        reply.add("rsa_sign", order.has("rsa_sign") ? order.get("rsa_sign") : new JsonObject());
        if (order.has("agreement") && order.get("agreement").isJsonObject()) {
            reply.add("agreement", order.get("agreement"));
        }
        return reply;
    }

    private JsonObject userOrder(JsonObject user, String orderId) {
        for (JsonObject order : objects("find_orders")) {
            if (Users.text(order, "orderid").equals(orderId) && Users.text(order, "user_id").equals(Users.text(user, "user_id"))) {
                return order;
            }
        }
        throw new ApiError("201", "订单不存在");
    }

    // ---- registration info ----

    /** One entry per paid order that asks for registration info; an order not yet registered has no id. */
    private JsonElement registrations(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonArray list = new JsonArray();
        for (JsonObject order : objects("find_orders")) {
            if (!Users.text(order, "user_id").equals(Users.text(user, "user_id")) || !needsRegistration(order)) {
                continue;
            }
            JsonObject registration = registrationOf(order);
            JsonObject item = new JsonObject();
            item.addProperty("orderid", Users.text(order, "orderid"));
            item.addProperty("order_no", Users.text(order, "orderid"));
            item.addProperty("goods_name", Users.text(order, "goods_name"));
            item.addProperty("title", Users.text(order, "goods_name"));
            item.addProperty("user_id", Users.text(user, "user_id"));
            for (String key : new String[]{"id", "name", "information_id", "exam_time", "province_id", "province_name", "identity_card", "img"}) {
                item.addProperty(key, registration == null ? "" : Users.text(registration, key));
            }
            item.addProperty("is_read", registration == null ? "0" : Users.text(registration, "is_read"));
            item.add("identities", registration == null || !registration.has("identities") ? new JsonArray() : registration.get("identities"));
            list.add(item);
        }
        return FindApi.page(list, request.number("page", 1), 20);
    }

    /** Registers the holder of the ID card for the paid order; each order registers once. */
    private JsonElement register(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonObject order = userOrder(user, request.param("orderid"));
        if (!needsRegistration(order)) {
            throw new ApiError("201", "该订单无需填写报名信息");
        }
        if (registrationOf(order) != null) {
            throw new ApiError("201", "报名信息已提交，如需修改请联系客服");
        }
        String name = request.param("name").trim();
        String idCard = request.param("information_id").trim().toUpperCase();
        if (name.isEmpty()) {
            throw new ApiError("201", "请填写姓名");
        }
        if (!validIdCard(idCard)) {
            throw new ApiError("201", "请输入正确的身份证号码");
        }
        JsonObject options = data.object("my_reg_options");
        String examTime = request.param("exam_time");
        if (!options.has("month") || !options.getAsJsonArray("month").contains(new JsonPrimitive(examTime))) {
            throw new ApiError("201", "请填写报考时间");
        }
        String provinceName = "";
        for (JsonElement city : options.has("city") ? options.getAsJsonArray("city") : new JsonArray()) {
            if (Users.text(city.getAsJsonObject(), "id").equals(request.param("province_id"))) {
                provinceName = Users.text(city.getAsJsonObject(), "name");
            }
        }
        if (provinceName.isEmpty()) {
            throw new ApiError("201", "请选择报考地点");
        }
        JsonObject registration = new JsonObject();
        long next = 1;
        for (JsonObject each : objects("my_reg_infos")) {
            next = Math.max(next, Long.parseLong(Users.text(each, "id")) + 1);
        }
        registration.addProperty("id", String.valueOf(next));
        registration.addProperty("orderid", Users.text(order, "orderid"));
        registration.addProperty("user_id", Users.text(user, "user_id"));
        registration.addProperty("name", name);
        registration.addProperty("information_id", idCard);
        registration.addProperty("exam_time", examTime);
        registration.addProperty("province_id", request.param("province_id"));
        registration.addProperty("province_name", provinceName);
        registration.addProperty("identity_card", "0");
        registration.addProperty("img", "");
        registration.add("identities", new JsonArray());
        registration.addProperty("is_read", "1");
        data.array("my_reg_infos").add(registration);
        return new JsonObject();
    }

    private JsonElement readRegistration(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonObject registration = userRegistration(user, request.param("id"));
        registration.addProperty("is_read", "1");
        return new JsonObject();
    }

    /** The admission ticket of a registration, once the exam office has issued it. */
    private JsonElement admissionTicket(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonObject registration = userRegistration(user, request.param("id"));
        if (Users.text(registration, "identity_card").isEmpty() || "0".equals(Users.text(registration, "identity_card"))) {
            throw new ApiError("201", "准考证尚未发放");
        }
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"exam_time", "identity_card", "name"}) {
            reply.addProperty(key, Users.text(registration, key));
        }
        reply.add("identities", registration.has("identities") ? registration.get("identities") : new JsonArray());
        return reply;
    }

    private JsonObject userRegistration(JsonObject user, String id) {
        for (JsonObject registration : objects("my_reg_infos")) {
            if (Users.text(registration, "id").equals(id) && Users.text(registration, "user_id").equals(Users.text(user, "user_id"))) {
                return registration;
            }
        }
        throw new ApiError("201", "报名信息不存在");
    }

    private JsonObject registrationOf(JsonObject order) {
        for (JsonObject registration : objects("my_reg_infos")) {
            if (Users.text(registration, "orderid").equals(Users.text(order, "orderid"))) {
                return registration;
            }
        }
        return null;
    }

    private static boolean needsRegistration(JsonObject order) {
        JsonElement agreement = order.get("agreement");
        return "1".equals(Users.text(order, "pay_status")) && agreement != null && agreement.isJsonObject()
                && "1".equals(Users.text(agreement.getAsJsonObject(), "reg_information"));
    }

    /** An 18-character resident ID number with a valid check character. */
    private static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    // ---- helpers ----

    private List<JsonObject> objects(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.array(key)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort((a, b) -> Long.compare(Long.parseLong(Users.text(b, "ctime")), Long.parseLong(Users.text(a, "ctime"))));
        return list;
    }
}
