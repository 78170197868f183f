// Stand-in for the app's HTTP API: the shop and mock exams (module_find) - categories, goods, appraisals,
// addresses, placing orders (payment never completes: an order stays unpaid), and mock exams with their
// answers, statistics and ranks.
package com.lorlezo.apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Data (own keys): "find_categories" (shop tabs), "find_goods" (goods with their options in one_list:
 * its one property for service_type "1", groups of properties for "3"; delivery prices; recommended goods ids),
 * "find_shop_home" (the home tab's banner and goods ids of its three sections), "find_appraisals",
 * "find_addresses", "find_cities" (provinces, cities, counties), "find_coupons" and "find_user_coupons"
 * (a coupon received by a user; status "used" once spent), "find_exams" (mock exams with their questions),
 * "find_exam_results", "find_exam_unlocks", "find_exam_joins", "find_uploads" and "find_meta" (next ids).
 * "find_orders" holds the orders (MyApi lists them). The user is the one whose token the request carries.
 * A success whose message the app shows is answered as ApiError with code "200": the envelope has no other
 * way to carry a message.
 */
final class FindApi {

    private static final long ORDER_PAY_SECONDS = 24 * 3600;

    private final ApiData data;

    FindApi(ApiData data) {
        this.data = data;
    }

    void addTo(Routes routes) {
        String pay = "pay";
        routes.add(pay, "/index.php/goods/goods/category", this::categories);
        routes.add(pay, "/index.php/goods/goods/new_lists", this::categoryGoods);
        routes.add(pay, "/index.php/goods/goods/lists", this::goodsPage);
        routes.add(pay, "/index.php/goods/course/get_show", this::shopHome);
        routes.add(pay, "/index.php/goods/goods/goods_info", this::goodsInfo);
        routes.add(pay, "/index.php/goods/order/is_buy", this::alreadyBought);
        routes.add(pay, "/index.php/goods/GoodsComment/new_list", this::appraisals);
        routes.add(pay, "/index.php/goods/GoodsComment/post", this::addAppraisal);
        routes.add(pay, "/index.php/goods/GoodsComment/upload", this::uploadAppraisalImage);
        routes.add(pay, "/index.php/Shop/Address/getList", this::addresses);
        routes.add(pay, "/index.php/Shop/Address/getUserAddress", this::defaultAddress);
        routes.add(pay, "/index.php/Shop/Address/post", this::saveAddress);
        routes.add(pay, "/index.php/Shop/Address/deleteUserAddress", this::deleteAddress);
        routes.add(pay, "/index.php/Shop/Address/saveDefault", this::setDefaultAddress);
        routes.add(pay, "/index.php/Shop/Address/getDeliveryPriceNew", this::deliveryPrice);
        routes.add("user", "/index.php/Data/Data/get_citydata", r -> data.array("find_cities"));
        routes.add(pay, "/index.php/goods/Coupon/couponList", this::coupons);
        routes.add(pay, "/index.php/goods/order/add_order", this::addOrder);
        routes.add(pay, "/index.php/goods/order/put_order", this::updateOrder);
        routes.add(pay, "/index.php/goods/order/pull_order", this::checkOrder);

        String h = "health";
        routes.add(h, "/index.php/Exam/Exam/exam", this::exams);
        routes.add(h, "/index.php/Exam/Exam/share_unlock", this::unlockExam);
        routes.add(h, "/index.php/Tiku/Topic/index", this::examQuestions);
        routes.add(h, "/index.php/Tiku/Topic/answer", this::submitAnswers);
        routes.add(h, "/index.php/Tiku/SheetExam/examAddJoin", this::joinExam);
        routes.add(h, "/index.php/Tiku/SheetExam/getUserExamInfo", this::userExamInfo);
        routes.add(h, "/index.php/Tiku/Topic/examStatistics", this::examStatistics);
        routes.add(h, "/index.php/Tiku/Statistics/rank", this::rank);
        routes.add(h, "/index.php/Tiku/Statistics/getUserExamRank", this::userRank);
    }

    // ---- shop ----

    private JsonElement categories(ApiRequest request) {
        JsonArray reply = new JsonArray();
        for (JsonElement category : data.array("find_categories")) {
            reply.add(pick(category.getAsJsonObject(), "cate_id", "cate_name", "ad_title", "is_home"));
        }
        return reply;
    }

    private JsonElement categoryGoods(ApiRequest request) {
        String category = request.param("category_id");
        JsonArray reply = new JsonArray();
        for (JsonObject goods : objects("find_goods")) {
            if (category.isEmpty() || category.equals(Users.text(goods, "cate_id"))) {
                reply.add(listItem(goods));
            }
        }
        return reply;
    }

    /** Category "0" means every category; also answers the category list. */
    private JsonElement goodsPage(ApiRequest request) {
        String category = request.param("category_id");
        JsonArray matching = new JsonArray();
        for (JsonObject goods : objects("find_goods")) {
            if (category.isEmpty() || "0".equals(category) || category.equals(Users.text(goods, "cate_id"))) {
                matching.add(listItem(goods));
            }
        }
        JsonObject reply = new JsonObject();
        JsonArray categories = new JsonArray();
        for (JsonObject each : objects("find_categories")) {
            categories.add(pick(each, "cate_id", "cate_name"));
        }
        reply.add("category_list", categories);
        reply.add("goods_list", page(matching, request.number("page", 1), request.number("page_size", 20)));
        return reply;
    }

    private JsonObject listItem(JsonObject goods) {
        JsonObject item = pick(goods, "goods_id", "goods_name", "goods_desc", "thumb_url", "price_range",
                "price_discount_range", "discount_range", "cate_id", "type", "courseType", "is_chapter");
        item.addProperty("sale", "已售" + sold(goods));
        item.add("label_img_url", array(goods, "label_img_url"));
        return item;
    }

    private JsonElement shopHome(ApiRequest request) {
        JsonObject home = data.object("find_shop_home");
        JsonObject reply = new JsonObject();
        JsonObject banner = new JsonObject();
        banner.addProperty("data", home.has("banner") ? home.get("banner").toString() : "{}");
        reply.add("bannerimg", banner);
        reply.add("oneyuan", section(home, "oneyuan", goods -> {
            JsonObject item = pick(goods, "goods_id", "goods_name", "is_chapter", "media_id", "price_discount_range",
                    "price_range", "thumb_url");
            item.addProperty("sale", "已售" + sold(goods));
            item.add("label_set", array(goods, "label_set"));
            return item;
        }));
        reply.add("trainingclass", section(home, "trainingclass", goods -> {
            JsonObject item = pick(goods, "goods_id", "goods_name", "price_discount_range", "thumb_url");
            item.addProperty("sale", "已售" + sold(goods));
            return item;
        }));
        JsonObject assemble = new JsonObject();
        JsonObject assembleSeed = home.has("assembleclass") ? home.getAsJsonObject("assembleclass") : new JsonObject();
        assemble.addProperty("title", Users.text(assembleSeed, "title"));
        assemble.add("data", array(assembleSeed, "data"));
        reply.add("assembleclass", assemble);
        return reply;
    }

    private JsonObject section(JsonObject home, String key, java.util.function.Function<JsonObject, JsonObject> item) {
        JsonObject seed = home.has(key) ? home.getAsJsonObject(key) : new JsonObject();
        JsonObject section = new JsonObject();
        section.addProperty("title", Users.text(seed, "title"));
        JsonArray items = new JsonArray();
        for (JsonElement id : array(seed, "goods_ids")) {
            JsonObject goods = goods(id.getAsString());
            if (goods != null) {
                items.add(item.apply(goods));
            }
        }
        section.add("data", items);
        return section;
    }

    /** The goods as the detail page reads it: options in one_list, recent appraisals, recommendations. */
    private JsonElement goodsInfo(ApiRequest request) {
        JsonObject goods = requireGoods(request.param("goods_id"));
        JsonObject reply = goods.deepCopy();
        for (String key : new String[]{"cate_id", "delivery", "recommend_ids", "agreement", "courseType", "is_chapter",
                "media_id", "label_img_url", "goods_desc_short", "base_sale"}) {
            reply.remove(key);
        }
        reply.addProperty("sale", "已售" + sold(goods));
        List<JsonObject> appraisals = appraisalsOf(Users.text(goods, "goods_id"), "");
        reply.addProperty("comment_count", String.valueOf(appraisals.size()));
        JsonArray comments = new JsonArray();
        for (int i = 0; i < Math.min(2, appraisals.size()); i++) {
            comments.add(pick(appraisals.get(i), "avatar", "content", "nickname"));
        }
        reply.add("comment_list", comments);
        JsonArray recommend = new JsonArray();
        for (JsonElement id : array(goods, "recommend_ids")) {
            JsonObject other = goods(id.getAsString());
            if (other != null) {
                JsonObject item = pick(other, "goods_id", "goods_name", "price_discount_range", "thumb_url");
                item.addProperty("sale", "已售" + sold(other));
                item.add("label_img_url", array(other, "label_img_url"));
                recommend.add(item);
            }
        }
        reply.add("recommend_list", recommend);
        for (String key : new String[]{"content_img_url", "img", "video", "label_set", "grounp_rule", "fee_rule_label",
                "common_problem", "label_imgs", "course_parameters", "one_list"}) {
            if (!reply.has(key)) {
                reply.add(key, new JsonArray());
            }
        }
        return reply;
    }

    /** Whether the user has a paid order of this goods option. */
    private JsonElement alreadyBought(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        requireGoods(request.param("goods_id"));
        boolean bought = false;
        for (JsonObject order : objects("find_orders")) {
            bought |= Users.text(order, "user_id").equals(Users.text(user, "user_id"))
                    && Users.text(order, "goods_id").equals(request.param("goods_id"))
                    && (request.param("property_id").isEmpty() || Users.text(order, "property_id").equals(request.param("property_id")))
                    && "1".equals(Users.text(order, "pay_status"));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("is_buy", bought ? "1" : "0");
        reply.addProperty("goods_message", bought ? "您购买过该商品，确定要继续购买吗？" : "");
        return reply;
    }

    // ---- appraisals ----

    /** type "" all, "1" good (4-5 stars), "2" middling (3), "3" bad (1-2), "4" with pictures. */
    private JsonElement appraisals(ApiRequest request) {
        String goodsId = request.param("goods_id");
        List<JsonObject> all = appraisalsOf(goodsId, "");
        JsonArray chosen = new JsonArray();
        for (JsonObject appraisal : appraisalsOf(goodsId, request.param("type"))) {
            JsonObject item = pick(appraisal, "avatar", "content", "content_reply", "ctime", "ctime_reply", "nickname", "star");
            item.add("img", array(appraisal, "img"));
            chosen.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("count", String.valueOf(all.size()));
        reply.addProperty("best", String.valueOf(appraisalsOf(goodsId, "1").size()));
        reply.addProperty("common", String.valueOf(appraisalsOf(goodsId, "2").size()));
        reply.addProperty("worst", String.valueOf(appraisalsOf(goodsId, "3").size()));
        reply.addProperty("img_count", String.valueOf(appraisalsOf(goodsId, "4").size()));
        reply.add("list", page(chosen, request.number("page", 1), request.number("pagesize", 20)));
        return reply;
    }

    private List<JsonObject> appraisalsOf(String goodsId, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject appraisal : objects("find_appraisals")) {
            if (!Users.text(appraisal, "goods_id").equals(goodsId)) {
                continue;
            }
            long star = number(Users.text(appraisal, "star"), 5);
            boolean match;
            switch (type) {
                case "1": match = star >= 4; break;
                case "2": match = star == 3; break;
                case "3": match = star <= 2; break;
                case "4": match = array(appraisal, "img").size() > 0; break;
                default: match = true;
            }
            if (match) {
                found.add(appraisal);
            }
        }
        found.sort((a, b) -> Users.text(b, "ctime").compareTo(Users.text(a, "ctime")));
        return found;
    }

    /** Only the buyer of a paid order may appraise it, once. */
    private JsonElement addAppraisal(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        String content = request.param("content").trim();
        if (content.isEmpty()) {
            throw new ApiError("201", "请输入评价内容");
        }
        long star = request.number("star", 0);
        if (star < 1 || star > 5) {
            throw new ApiError("201", "请选择评分");
        }
        JsonObject order = userOrder(user, request.param("order_id"));
        if (!Users.text(order, "goods_id").equals(request.param("goods_id"))) {
            throw new ApiError("201", "订单与商品不符");
        }
        if (!"1".equals(Users.text(order, "pay_status"))) {
            throw new ApiError("201", "订单未支付，不能评价");
        }
        if ("1".equals(Users.text(order, "is_evaluate"))) {
            throw new ApiError("201", "该订单已评价");
        }
        JsonObject appraisal = new JsonObject();
        appraisal.addProperty("goods_id", request.param("goods_id"));
        appraisal.addProperty("order_id", Users.text(order, "orderid"));
        appraisal.addProperty("user_id", Users.text(user, "user_id"));
        appraisal.addProperty("nickname", request.param("nickname").isEmpty() ? Users.text(user, "nickname") : request.param("nickname"));
        appraisal.addProperty("avatar", Users.text(user, "avatar"));
        appraisal.addProperty("star", String.valueOf(star));
        appraisal.addProperty("content", content);
        JsonArray images = new JsonArray();
        for (String url : request.param("img").split(",")) {
            if (!url.trim().isEmpty()) {
                images.add(url.trim());
            }
        }
        appraisal.add("img", images);
        appraisal.addProperty("ctime", now());
        appraisal.addProperty("content_reply", "");
        appraisal.addProperty("ctime_reply", "");
        data.array("find_appraisals").add(appraisal);
        order.addProperty("is_evaluate", "1");
        return appraisal;
    }

    /** The picture itself is not kept; the answer is the address it is served at. */
    private JsonElement uploadAppraisalImage(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        long n = nextId("upload");
        String url = "https://img.service.example/comment/" + Users.text(user, "user_id") + "-" + n + ".jpg";
        JsonObject upload = new JsonObject();
        upload.addProperty("user_id", Users.text(user, "user_id"));
        upload.addProperty("url", url);
        data.array("find_uploads").add(upload);
        return new JsonPrimitive(url);
    }

    // ---- addresses ----

    private static final String[] ADDRESS_FIELDS = {"addr_id", "addr_name", "addr_mobile", "addr_province", "province_id",
            "addr_city", "city_id", "addr_region", "region_id", "addr_detail", "addr_code", "is_default", "ctime"};

    private JsonElement addresses(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonArray reply = new JsonArray();
        for (JsonObject address : addressesOf(user)) {
            reply.add(pick(address, ADDRESS_FIELDS));
        }
        return reply;
    }

    /** The default address; a user with none is refused. */
    private JsonElement defaultAddress(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        for (JsonObject address : addressesOf(user)) {
            if ("1".equals(Users.text(address, "is_default"))) {
                return pick(address, ADDRESS_FIELDS);
            }
        }
        throw new ApiError("201", "暂无收货地址");
    }

    /** Adds an address (addr_id empty) or changes one of the user's; every field must be filled. */
    private JsonElement saveAddress(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        String[][] required = {{"addr_name", "请输入收货人信息"}, {"addr_mobile", "请输入手机号码"}, {"province_id", "请选择所在地区"},
                {"city_id", "请选择所在地区"}, {"region_id", "请选择所在地区"}, {"addr_detail", "请输入详细地址"}, {"addr_code", "请输入邮政编码"}};
        for (String[] field : required) {
            if (request.param(field[0]).trim().isEmpty()) {
                throw new ApiError("201", field[1]);
            }
        }
        if (!request.param("addr_mobile").trim().matches("1\\d{10}")) {
            throw new ApiError("201", "手机号码格式不正确");
        }
        if (!request.param("addr_code").trim().matches("\\d{6}")) {
            throw new ApiError("201", "邮政编码格式不正确");
        }
        String[] names = regionNames(request.param("province_id"), request.param("city_id"), request.param("region_id"));
        List<JsonObject> own = addressesOf(user);
        JsonObject address;
        String addrId = request.param("addr_id");
        if (addrId.isEmpty() || "0".equals(addrId)) {
            address = new JsonObject();
            address.addProperty("addr_id", String.valueOf(nextId("address")));
            address.addProperty("user_id", Users.text(user, "user_id"));
            address.addProperty("ctime", now());
            address.addProperty("is_default", own.isEmpty() ? "1" : "0");
            data.array("find_addresses").add(address);
        } else {
            address = null;
            for (JsonObject each : own) {
                if (Users.text(each, "addr_id").equals(addrId)) {
                    address = each;
                }
            }
            if (address == null) {
                throw new ApiError("201", "地址不存在");
            }
        }
        address.addProperty("addr_name", request.param("addr_name").trim());
        address.addProperty("addr_mobile", request.param("addr_mobile").trim());
        address.addProperty("province_id", request.param("province_id"));
        address.addProperty("addr_province", names[0]);
        address.addProperty("city_id", request.param("city_id"));
        address.addProperty("addr_city", names[1]);
        address.addProperty("region_id", request.param("region_id"));
        address.addProperty("addr_region", names[2]);
        address.addProperty("addr_detail", request.param("addr_detail").trim());
        address.addProperty("addr_code", request.param("addr_code").trim());
        if ("1".equals(request.param("default"))) {
            makeDefault(user, address);
        }
        throw new ApiError("200", "保存成功");
    }

    private JsonElement deleteAddress(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonObject address = userAddress(user, request.param("addr_id"));
        data.array("find_addresses").remove(address);
        if ("1".equals(Users.text(address, "is_default"))) {
            List<JsonObject> rest = addressesOf(user);
            if (!rest.isEmpty()) {
                rest.get(0).addProperty("is_default", "1");
            }
        }
        return new JsonArray();
    }

    private JsonElement setDefaultAddress(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        makeDefault(user, userAddress(user, request.param("addr_id")));
        return new JsonArray();
    }

    /** The goods' delivery price to the province: its own price there, else the goods' default. */
    private JsonElement deliveryPrice(ApiRequest request) {
        JsonObject goods = requireGoods(request.param("goods_id"));
        regionNames(request.param("province_id"), request.param("city_id"), null);
        JsonObject delivery = goods.has("delivery") ? goods.getAsJsonObject("delivery") : new JsonObject();
        JsonObject prices = delivery.has("provinces") ? delivery.getAsJsonObject("provinces") : new JsonObject();
        JsonObject reply = new JsonObject();
        String price = prices.has(request.param("province_id")) ? prices.get(request.param("province_id")).getAsString()
                : Users.text(delivery, "price");
        reply.addProperty("price", price.isEmpty() ? "0" : price);
        reply.addProperty("first_weight", Users.text(delivery, "first_weight").isEmpty() ? "1" : Users.text(delivery, "first_weight"));
        reply.addProperty("additional_price", Users.text(delivery, "additional_price").isEmpty() ? "0" : Users.text(delivery, "additional_price"));
        return reply;
    }

    private List<JsonObject> addressesOf(JsonObject user) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject address : objects("find_addresses")) {
            if (Users.text(address, "user_id").equals(Users.text(user, "user_id"))) {
                own.add(address);
            }
        }
        own.sort((a, b) -> Users.text(b, "is_default").compareTo(Users.text(a, "is_default")));
        return own;
    }

    private JsonObject userAddress(JsonObject user, String addrId) {
        for (JsonObject address : addressesOf(user)) {
            if (Users.text(address, "addr_id").equals(addrId)) {
                return address;
            }
        }
        throw new ApiError("201", "地址不存在");
    }

    private void makeDefault(JsonObject user, JsonObject chosen) {
        for (JsonObject address : addressesOf(user)) {
            address.addProperty("is_default", address == chosen ? "1" : "0");
        }
    }

    /** Names of the province, city and county (null skips the county); an unknown id is refused. */
    private String[] regionNames(String provinceId, String cityId, String countyId) {
        for (JsonObject province : objects("find_cities")) {
            if (!Users.text(province, "id").equals(provinceId)) {
                continue;
            }
            for (JsonElement cityElement : array(province, "child")) {
                JsonObject city = cityElement.getAsJsonObject();
                if (!Users.text(city, "id").equals(cityId)) {
                    continue;
                }
                if (countyId == null) {
                    return new String[]{Users.text(province, "name"), Users.text(city, "name"), ""};
                }
                for (JsonElement county : array(city, "county")) {
                    if (Users.text(county.getAsJsonObject(), "id").equals(countyId)) {
                        return new String[]{Users.text(province, "name"), Users.text(city, "name"),
                                Users.text(county.getAsJsonObject(), "name")};
                    }
                }
            }
        }
        throw new ApiError("201", "所在地区不存在");
    }

    // ---- coupons ----

    /**
     * type "0": unused coupons usable for the amount and goods; "1": the other unused ones (all unused ones
     * when no amount is given); "2": used; "3": expired.
     */
    private JsonElement coupons(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        String type = request.param("type");
        String amount = request.param("amount");
        String goodsId = request.param("goods_id");
        long nowSeconds = System.currentTimeMillis() / 1000;
        JsonArray reply = new JsonArray();
        for (JsonObject received : objects("find_user_coupons")) {
            if (!Users.text(received, "user_id").equals(Users.text(user, "user_id"))) {
                continue;
            }
            JsonObject coupon = coupon(Users.text(received, "coupon_id"));
            if (coupon == null) {
                continue;
            }
            boolean used = "used".equals(Users.text(received, "status"));
            boolean expired = !used && number(Users.text(coupon, "end_time"), Long.MAX_VALUE) < nowSeconds;
            boolean open = !used && !expired && number(Users.text(coupon, "start_time"), 0) <= nowSeconds;
            boolean usable = open && !amount.isEmpty() && fits(coupon, amount, goodsId);
            boolean match;
            switch (type) {
                case "0": match = usable; break;
                case "1": match = !used && !expired && !usable; break;
                case "2": match = used; break;
                case "3": match = expired; break;
                default: match = true;
            }
            if (match) {
                JsonObject item = pick(coupon, "title", "full", "less", "start_time", "end_time", "explanation_simple");
                item.addProperty("id", Users.text(received, "id"));
                JsonArray goodsList = new JsonArray();
                for (JsonElement id : array(coupon, "goods_ids")) {
                    JsonObject goods = goods(id.getAsString());
                    if (goods != null) {
                        JsonObject entry = pick(goods, "goods_id", "cate_id", "is_chapter");
                        entry.addProperty("type", Users.text(goods, "courseType"));
                        entry.addProperty("courseName", Users.text(goods, "goods_name"));
                        entry.addProperty("thumb", Users.text(goods, "thumb_url"));
                        goodsList.add(entry);
                    }
                }
                item.add("goods", goodsList);
                item.addProperty("isOpen", false);
                reply.add(item);
            }
        }
        return page(reply, request.number("page", 1), request.number("page_size", 2000));
    }

    private boolean fits(JsonObject coupon, String amount, String goodsId) {
        JsonArray goodsIds = array(coupon, "goods_ids");
        boolean forGoods = goodsIds.size() == 0 || goodsIds.contains(new JsonPrimitive(goodsId));
        return forGoods && money(amount).compareTo(money(Users.text(coupon, "full"))) >= 0;
    }

    private JsonObject coupon(String couponId) {
        for (JsonObject coupon : objects("find_coupons")) {
            if (Users.text(coupon, "coupon_id").equals(couponId)) {
                return coupon;
            }
        }
        return null;
    }

    // ---- orders ----

    /**
     * Places an unpaid order for the chosen option. The option, quantity, address and coupon are checked;
     * the amount is the option's price times the quantity, plus the delivery fee, less the coupon.
     */
    private JsonElement addOrder(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonObject goods = requireGoods(request.param("goods_id"));
        String payType = request.param("pay_type");
        if (!payType.matches("[234]")) {
            throw new ApiError("201", "请选择支付类型");
        }
        long quantity = request.number("goods_quantity", 0);
        if (quantity < 1) {
            throw new ApiError("201", "购买数量不正确");
        }
        JsonObject option = chosenOption(goods, request.param("goods_info"));
        if ("1".equals(Users.text(option, "is_count")) && quantity > number(Users.text(option, "count"), 0)) {
            throw new ApiError("201", "已达到最大购买数量");
        }
        JsonObject address = null;
        if ("1".equals(Users.text(option, "is_address"))) {
            address = userAddress(user, request.param("addr_id"));
        }
        String priceText = Users.text(option, "price_discount").isEmpty() ? Users.text(option, "price") : Users.text(option, "price_discount");
        BigDecimal price = money(priceText).multiply(BigDecimal.valueOf(quantity));
        BigDecimal fee = "1".equals(Users.text(option, "is_delivery_price")) ? money(request.param("fee")) : BigDecimal.ZERO;
        BigDecimal less = BigDecimal.ZERO;
        String receivedId = request.param("coupon_receive_id");
        if (!receivedId.isEmpty() && !"0".equals(receivedId)) {
            JsonObject received = userCoupon(user, receivedId);
            JsonObject coupon = coupon(Users.text(received, "coupon_id"));
            long nowSeconds = System.currentTimeMillis() / 1000;
            if (coupon == null || "used".equals(Users.text(received, "status"))
                    || number(Users.text(coupon, "end_time"), Long.MAX_VALUE) < nowSeconds
                    || !fits(coupon, price.toPlainString(), Users.text(goods, "goods_id"))) {
                throw new ApiError("201", "优惠券不可用");
            }
            less = money(Users.text(coupon, "less"));
        }
        BigDecimal offline = money(Users.text(goods, "offline_coupons"));
        BigDecimal amount = price.add(fee).subtract(less).subtract(offline).max(BigDecimal.ZERO);

        JsonObject order = new JsonObject();
        order.addProperty("orderid", orderId());
        order.addProperty("user_id", Users.text(user, "user_id"));
        order.addProperty("goods_id", Users.text(goods, "goods_id"));
        order.addProperty("goods_name", Users.text(goods, "goods_name"));
        order.addProperty("goods_desc", Users.text(goods, "goods_desc"));
        order.addProperty("thumb_img", Users.text(goods, "thumb_url"));
        order.addProperty("property_id", Users.text(option, "property_id"));
        order.addProperty("goods_property", Users.text(option, "property_name"));
        order.addProperty("goods_price", "¥" + plain(money(priceText)));
        order.addProperty("goods_quantity", String.valueOf(quantity));
        order.addProperty("fee", plain(fee));
        order.addProperty("coupon_less", plain(less));
        order.addProperty("coupon_receive_id", less.signum() > 0 ? receivedId : "");
        order.addProperty("coupon", "");
        order.addProperty("order_amount", plain(amount));
        order.addProperty("pay_type", payType);
        // Nothing in this stub ever sets pay_status to "1", so an order placed here stays unpaid
        // for good. Only orders seeded as paid count towards sold, alreadyBought, addAppraisal and
        // unlocked. The app's real server marks an order paid once its payment goes through.
        order.addProperty("pay_status", "0");
        order.addProperty("service_type", Users.text(goods, "service_type"));
        order.addProperty("type", Users.text(goods, "type"));
        order.addProperty("courseType", Users.text(goods, "courseType"));
        order.addProperty("valid_time", Users.text(option, "valid_time"));
        order.addProperty("valid_date", Users.text(option, "valid_date"));
        order.addProperty("is_address", address == null ? "0" : "1");
        order.addProperty("addr_id", address == null ? "" : Users.text(address, "addr_id"));
        order.addProperty("name", address == null ? "" : Users.text(address, "addr_name"));
        order.addProperty("phone", address == null ? "" : Users.text(address, "addr_mobile"));
        order.addProperty("address", address == null ? "" : Users.text(address, "addr_province") + Users.text(address, "addr_city")
                + Users.text(address, "addr_region") + Users.text(address, "addr_detail"));
        order.addProperty("is_evaluate", "0");
        order.addProperty("delivery_code", "");
        order.addProperty("send_status", "0");
        order.addProperty("view_type", "0");
        long created = System.currentTimeMillis() / 1000;
        order.addProperty("ctime", String.valueOf(created));
        order.addProperty("utime", now());
        order.add("agreement", goods.has("agreement") ? goods.get("agreement").deepCopy() : noAgreement());
        order.add("rsa_sign", paySign(order));
        data.array("find_orders").add(order);

        JsonObject reply = pick(order, "orderid", "addr_id", "courseType", "ctime", "fee", "goods_id", "goods_name",
                "goods_quantity", "order_amount", "pay_type", "service_type", "type", "valid_date", "valid_time");
        reply.addProperty("discount", request.param("discount"));
        reply.addProperty("is_charge", request.param("is_charge"));
        reply.addProperty("is_test_order", request.param("is_test_order"));
        reply.add("goods_info", parseOr(request.param("goods_info")));
        reply.add("agreement", order.get("agreement"));
        reply.add("rsa_sign", order.get("rsa_sign"));
        return reply;
    }

    /** Changes an unpaid order's payment type before it is paid again. */
    private JsonElement updateOrder(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonObject order = payableOrder(user, request.param("orderid"));
        if (request.param("pay_type").matches("[234]")) {
            order.addProperty("pay_type", request.param("pay_type"));
            order.add("rsa_sign", paySign(order));
        }
        return new JsonObject();
    }

    /** Before paying an unpaid order again: it is still payable and its coupon still unspent. */
    private JsonElement checkOrder(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonObject order = payableOrder(user, request.param("orderid"));
        String receivedId = Users.text(order, "coupon_receive_id");
        if (!receivedId.isEmpty() && "used".equals(Users.text(userCoupon(user, receivedId), "status"))) {
            throw new ApiError("201", "订单中的优惠券已被使用");
        }
        return new JsonPrimitive(Users.text(order, "orderid"));
    }

    private JsonObject payableOrder(JsonObject user, String orderId) {
        JsonObject order = userOrder(user, orderId);
        if (!"0".equals(Users.text(order, "pay_status"))) {
            throw new ApiError("201", "订单状态已变更");
        }
        if (System.currentTimeMillis() / 1000 - number(Users.text(order, "ctime"), 0) > ORDER_PAY_SECONDS) {
            throw new ApiError("201", "订单已超时，请重新下单");
        }
        return order;
    }

    private JsonObject userOrder(JsonObject user, String orderId) {
        for (JsonObject order : objects("find_orders")) {
            if (Users.text(order, "orderid").equals(orderId) && Users.text(order, "user_id").equals(Users.text(user, "user_id"))) {
                return order;
            }
        }
        throw new ApiError("201", "订单不存在");
    }

    private JsonObject userCoupon(JsonObject user, String receivedId) {
        for (JsonObject received : objects("find_user_coupons")) {
            if (Users.text(received, "id").equals(receivedId) && Users.text(received, "user_id").equals(Users.text(user, "user_id"))) {
                return received;
            }
        }
        throw new ApiError("201", "优惠券不存在");
    }

    /** The option the app sends as goods_info (a list holding the chosen property). */
    private JsonObject chosenOption(JsonObject goods, String goodsInfo) {
        JsonElement parsed = parseOr(goodsInfo);
        String propertyId = "";
        if (parsed.isJsonArray() && parsed.getAsJsonArray().size() > 0 && parsed.getAsJsonArray().get(0).isJsonObject()) {
            propertyId = Users.text(parsed.getAsJsonArray().get(0).getAsJsonObject(), "property_id");
        }
        for (JsonObject option : options(goods)) {
            if (Users.text(option, "property_id").equals(propertyId)) {
                return option;
            }
        }
        throw new ApiError("201", "请选择商品规格");
    }

    private List<JsonObject> options(JsonObject goods) {
        List<JsonObject> options = new ArrayList<>();
        for (JsonElement element : array(goods, "one_list")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.has("two_list")) {
                for (JsonElement property : array(entry, "two_list")) {
                    options.add(property.getAsJsonObject());
                }
            } else {
                options.add(entry);
            }
        }
        return options;
    }

    private static JsonObject noAgreement() {
        JsonObject agreement = new JsonObject();
        agreement.addProperty("agreement", "0");
        agreement.addProperty("agreement_addr", "");
        agreement.addProperty("agreement_intro", "");
        agreement.addProperty("reg_information", "0");
        return agreement;
    }

    /** What the payment SDK is handed; it answers unpaid, so the order stays unpaid. */
    private JsonObject paySign(JsonObject order) {
        JsonObject sign = new JsonObject();
        String id = Users.text(order, "orderid");
        switch (Users.text(order, "pay_type")) {
            // In this stub the WeChat fields are fixed values, and the prepayId is made from the
            // order id rather than obtained from WeChat Pay. WeChat Pay only accepts a prepay id
            // it issued itself, so the SDK cannot complete this payment.
            case "4":
                sign.addProperty("appId", "YOUR_WECHAT_APP_ID");
                sign.addProperty("partnerId", "1900000109");
                sign.addProperty("prepayId", "wx" + id);
                sign.addProperty("package", "Sign=WXPay");
                sign.addProperty("nonceStr", Long.toHexString(id.hashCode() & 0xffffffffL));
                sign.addProperty("timeStamp", Users.text(order, "ctime"));
                break;
            case "3":
                sign.addProperty("sign", "tn" + id);
                break;
            default:
                // This "sign" is only the order's fields joined as text, with no signature
                // computed over them. A payment SDK checks a real signature, so it refuses this
                // string.
                sign.addProperty("sign", "out_trade_no=" + id + "&total_amount=" + Users.text(order, "order_amount")
                        + "&subject=" + Users.text(order, "goods_name"));
        }
        return sign;
    }

    private String orderId() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%06d", nextId("order"));
    }

    // ---- mock exams ----

    private static final String[] EXAM_FIELDS = {"exam_id", "name", "category_name", "button_type", "cache_topic_num", "cache_total_score",
            "careful", "date_start", "date_end", "down_time", "exam_time", "explain", "service_id", "share_desc", "share_img",
            "share_type", "share_url", "wx_number"};

    private JsonElement exams(ApiRequest request) {
        JsonObject user = Users.find(data, request.param("user_id"));
        JsonArray reply = new JsonArray();
        for (JsonObject exam : objects("find_exams")) {
            JsonObject item = pick(exam, EXAM_FIELDS);
            item.addProperty("cache_user_num", String.valueOf(joins(exam)));
            item.addProperty("is_unlock", user != null && unlocked(user, exam) ? "1" : "0");
            reply.add(item);
        }
        return reply;
    }

    /** A share unlocks an exam only when sharing is its way in (no goods to buy, no teacher to add). */
    private JsonElement unlockExam(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonObject exam = exam(request.param("info_id"));
        if (unlocked(user, exam)) {
            return new JsonObject();
        }
        String serviceId = Users.text(exam, "service_id");
        if (!(serviceId.isEmpty() || "0".equals(serviceId)) || "10".equals(Users.text(exam, "share_type"))) {
            throw new ApiError("201", "该模考不能通过分享解锁");
        }
        if (!request.param("share_tpye").matches("[123]")) {
            throw new ApiError("201", "分享方式不正确");
        }
        JsonObject unlock = new JsonObject();
        unlock.addProperty("user_id", Users.text(user, "user_id"));
        unlock.addProperty("exam_id", Users.text(exam, "exam_id"));
        data.array("find_exam_unlocks").add(unlock);
        return new JsonObject();
    }

    /**
     * The exam's questions with their right answers (the app marks each answer as it is given); type "1"
     * (looking back) adds the explanations and the user's own answers.
     */
    private JsonElement examQuestions(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonObject exam = exam(request.param("exam_id"));
        if (!unlocked(user, exam)) {
            throw new ApiError("201", "该模考尚未解锁");
        }
        boolean review = "1".equals(request.param("type"));
        Map<String, JsonObject> answers = review ? lastAnswers(user, exam) : new LinkedHashMap<>();
        if (review && answers.isEmpty()) {
            throw new ApiError("201", "您还没有参加该模考");
        }
        request.say(Users.text(exam, "explain"));
        JsonArray reply = new JsonArray();
        for (JsonObject question : objects(exam, "questions")) {
            reply.add(questionView(question, review ? answers.get(Users.text(question, "exam_topic_id")) : null, review));
        }
        return reply;
    }

    private JsonObject questionView(JsonObject question, JsonObject answer, boolean review) {
        JsonObject item = pick(question, "exam_topic_id", "topic_no", "title", "title_img", "question_type", "type", "score",
                "chapter_id", "chaptet_title", "syllabus", "difficult", "media_id", "media_img", "comment_num");
        JsonArray items = new JsonArray();
        for (JsonElement option : array(question, "items")) {
            JsonObject copy = pick(option.getAsJsonObject(), "item_no", "content");
            copy.addProperty("isSelect", false);
            items.add(copy);
        }
        item.add("items", items);
        String stuAnswer = answer == null ? "" : Users.text(answer, "answer");
        String isRight = answer == null ? "" : (Users.text(question, "right_answer").equals(stuAnswer) ? "1" : "0");
        item.addProperty("right_answer", Users.text(question, "right_answer"));
        for (String key : new String[]{"a1", "a2", "recovery", "right_answer_percent"}) {
            item.addProperty(key, review ? Users.text(question, key) : "");
        }
        item.addProperty("stu_answer", stuAnswer);
        item.addProperty("is_right", isRight);
        item.addProperty("is_right_copy", isRight);
        return item;
    }

    /**
     * Marks the answers against the exam's right answers; the score is the sum of the right ones' scores,
     * whatever score the app sends. The latest result is the one counted.
     */
    private JsonElement submitAnswers(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonObject exam = exam(request.param("exam_id"));
        if (!unlocked(user, exam)) {
            throw new ApiError("201", "该模考尚未解锁");
        }
        JsonElement parsed = parseOr(request.param("answer"));
        if (!parsed.isJsonArray() || parsed.getAsJsonArray().size() == 0) {
            throw new ApiError("201", "请先作答再交卷");
        }
        Map<String, JsonObject> questions = new LinkedHashMap<>();
        for (JsonObject question : objects(exam, "questions")) {
            questions.put(Users.text(question, "exam_topic_id"), question);
        }
        JsonArray marked = new JsonArray();
        BigDecimal score = BigDecimal.ZERO;
        for (JsonElement element : parsed.getAsJsonArray()) {
            JsonObject answer = element.getAsJsonObject();
            JsonObject question = questions.get(Users.text(answer, "question_id"));
            if (question == null) {
                throw new ApiError("201", "试题不存在");
            }
            boolean right = Users.text(question, "right_answer").equals(Users.text(answer, "answer"));
            if (right) {
                score = score.add(money(Users.text(question, "score")));
            }
            JsonObject mark = new JsonObject();
            mark.addProperty("question_id", Users.text(answer, "question_id"));
            mark.addProperty("answer", Users.text(answer, "answer"));
            mark.addProperty("is_right", right ? "1" : "0");
            marked.add(mark);
        }
        JsonObject result = new JsonObject();
        result.addProperty("user_id", Users.text(user, "user_id"));
        result.addProperty("exam_id", Users.text(exam, "exam_id"));
        result.addProperty("score", plain(score));
        result.add("answers", marked);
        result.addProperty("ctime", now());
        data.array("find_exam_results").add(result);
        throw new ApiError("200", "交卷成功，得分" + plain(score));
    }

    /** Counts the user among the exam's takers, once. */
    private JsonElement joinExam(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonObject exam = exam(request.param("exam_id"));
        for (JsonObject join : objects("find_exam_joins")) {
            if (Users.text(join, "user_id").equals(Users.text(user, "user_id")) && Users.text(join, "exam_id").equals(Users.text(exam, "exam_id"))) {
                return new JsonObject();
            }
        }
        JsonObject join = new JsonObject();
        join.addProperty("user_id", Users.text(user, "user_id"));
        join.addProperty("exam_id", Users.text(exam, "exam_id"));
        data.array("find_exam_joins").add(join);
        return new JsonObject();
    }

    private JsonElement userExamInfo(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonObject exam = exam(request.param("exam_id"));
        JsonObject result = lastResult(user, exam);
        JsonObject reply = new JsonObject();
        reply.addProperty("cache_user_num", String.valueOf(joins(exam)));
        reply.addProperty("score", result == null ? "" : Users.text(result, "score"));
        return reply;
    }

    /** The user's latest result, grouped by chapter, or by question type when type is "2". */
    private JsonElement examStatistics(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonObject exam = exam(request.param("exam_id"));
        Map<String, JsonObject> answers = lastAnswers(user, exam);
        if (answers.isEmpty()) {
            throw new ApiError("201", "您还没有参加该模考");
        }
        boolean byType = "2".equals(request.param("type"));
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        Map<String, String> titles = new LinkedHashMap<>();
        for (JsonObject question : objects(exam, "questions")) {
            String key = byType ? Users.text(question, "question_type") : Users.text(question, "chapter_id");
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(question);
            titles.put(key, byType ? Users.text(question, "type_name") : Users.text(question, "chaptet_title"));
        }
        JsonArray list = new JsonArray();
        int[] totals = new int[3];
        BigDecimal totalScore = BigDecimal.ZERO;
        for (Map.Entry<String, List<JsonObject>> group : groups.entrySet()) {
            int right = 0;
            int wrong = 0;
            BigDecimal score = BigDecimal.ZERO;
            JsonArray questions = new JsonArray();
            for (JsonObject question : group.getValue()) {
                JsonObject answer = answers.get(Users.text(question, "exam_topic_id"));
                JsonObject view = questionView(question, answer, true);
                questions.add(view);
                if ("1".equals(Users.text(view, "is_right"))) {
                    right++;
                    score = score.add(money(Users.text(question, "score")));
                } else if ("0".equals(Users.text(view, "is_right"))) {
                    wrong++;
                }
            }
            int count = group.getValue().size();
            JsonObject item = new JsonObject();
            item.addProperty("type_id", group.getKey());
            item.addProperty("title", titles.get(group.getKey()));
            item.addProperty("question_num", String.valueOf(count));
            item.addProperty("right_count", String.valueOf(right));
            item.addProperty("wrong_count", String.valueOf(wrong));
            item.addProperty("no_count", String.valueOf(count - right - wrong));
            item.addProperty("right_percent", percent(right, count));
            item.addProperty("score_number", plain(score));
            item.add("list", questions);
            list.add(item);
            totals[0] += right;
            totals[1] += wrong;
            totals[2] += count;
            totalScore = totalScore.add(score);
        }
        JsonObject reply = new JsonObject();
        reply.add("question_list", list);
        reply.addProperty("question_num", String.valueOf(totals[2]));
        reply.addProperty("right_count", String.valueOf(totals[0]));
        reply.addProperty("wrong_count", String.valueOf(totals[1]));
        reply.addProperty("no_count", String.valueOf(totals[2] - totals[0] - totals[1]));
        reply.addProperty("right_percent", percent(totals[0], totals[2]));
        reply.addProperty("score_number", plain(totalScore));
        return reply;
    }

    /** Each taker's latest score, best first; colleges_id or postgraduate_id narrows it to one school ("0" or "": all users). */
    private JsonElement rank(ApiRequest request) {
        JsonObject exam = exam(request.param("exam_id"));
        JsonArray ranked = new JsonArray();
        int position = 0;
        for (JsonObject entry : ranking(exam, request.param("colleges_id"), request.param("postgraduate_id"))) {
            JsonObject user = Users.find(data, Users.text(entry, "user_id"));
            JsonObject item = new JsonObject();
            item.addProperty("rank", String.valueOf(++position));
            item.addProperty("user_id", Users.text(entry, "user_id"));
            item.addProperty("exam_id", Users.text(exam, "exam_id"));
            item.addProperty("score", Users.text(entry, "score"));
            item.addProperty("first_score", Users.text(entry, "score"));
            item.addProperty("total_score", Users.text(exam, "cache_total_score"));
            item.addProperty("nickname", user == null ? "" : Users.text(user, "nickname"));
            item.addProperty("head_img", user == null ? "" : Users.text(user, "avatar"));
            item.addProperty("colleges_id", user == null ? "" : Users.text(user, "colleges_id"));
            item.addProperty("postgraduate_id", user == null ? "" : Users.text(user, "postgraduate_id"));
            ranked.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("a1", ranked);
        reply.addProperty("exam_id", Users.text(exam, "exam_id"));
        reply.addProperty("exam_name", Users.text(exam, "name"));
        reply.addProperty("short_name", Users.text(exam, "short_name"));
        return reply;
    }

    private JsonElement userRank(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        JsonObject exam = exam(request.param("exam_id"));
        List<JsonObject> ranking = ranking(exam, request.param("colleges_id"), request.param("postgraduate_id"));
        JsonObject reply = new JsonObject();
        reply.addProperty("exam_id", Users.text(exam, "exam_id"));
        reply.addProperty("a1", "");
        reply.addProperty("score", "");
        reply.addProperty("total_ranking", String.valueOf(ranking.size()));
        for (int i = 0; i < ranking.size(); i++) {
            if (Users.text(ranking.get(i), "user_id").equals(Users.text(user, "user_id"))) {
                reply.addProperty("a1", String.valueOf(i + 1));
                reply.addProperty("score", Users.text(ranking.get(i), "score"));
            }
        }
        return reply;
    }

    private List<JsonObject> ranking(JsonObject exam, String collegesId, String postgraduateId) {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject result : objects("find_exam_results")) {
            if (!Users.text(result, "exam_id").equals(Users.text(exam, "exam_id"))) {
                continue;
            }
            JsonObject user = Users.find(data, Users.text(result, "user_id"));
            if (!(collegesId.isEmpty() || "0".equals(collegesId)) && (user == null || !collegesId.equals(Users.text(user, "colleges_id")))) {
                continue;
            }
            if (!(postgraduateId.isEmpty() || "0".equals(postgraduateId)) && (user == null || !postgraduateId.equals(Users.text(user, "postgraduate_id")))) {
                continue;
            }
            latest.put(Users.text(result, "user_id"), result);
        }
        List<JsonObject> ranking = new ArrayList<>(latest.values());
        ranking.sort((a, b) -> money(Users.text(b, "score")).compareTo(money(Users.text(a, "score"))));
        return ranking;
    }

    private JsonObject lastResult(JsonObject user, JsonObject exam) {
        JsonObject last = null;
        for (JsonObject result : objects("find_exam_results")) {
            if (Users.text(result, "user_id").equals(Users.text(user, "user_id")) && Users.text(result, "exam_id").equals(Users.text(exam, "exam_id"))) {
                last = result;
            }
        }
        return last;
    }

    private Map<String, JsonObject> lastAnswers(JsonObject user, JsonObject exam) {
        Map<String, JsonObject> answers = new LinkedHashMap<>();
        JsonObject result = lastResult(user, exam);
        if (result != null) {
            for (JsonElement answer : array(result, "answers")) {
                answers.put(Users.text(answer.getAsJsonObject(), "question_id"), answer.getAsJsonObject());
            }
        }
        return answers;
    }

    private boolean unlocked(JsonObject user, JsonObject exam) {
        if (!"0".equals(Users.text(exam, "is_unlock"))) {
            return true;
        }
        for (JsonObject unlock : objects("find_exam_unlocks")) {
            if (Users.text(unlock, "user_id").equals(Users.text(user, "user_id")) && Users.text(unlock, "exam_id").equals(Users.text(exam, "exam_id"))) {
                return true;
            }
        }
        String serviceId = Users.text(exam, "service_id");
        if (!serviceId.isEmpty() && !"0".equals(serviceId)) {
            for (JsonObject order : objects("find_orders")) {
                if (Users.text(order, "user_id").equals(Users.text(user, "user_id")) && serviceId.equals(Users.text(order, "goods_id"))
                        && "1".equals(Users.text(order, "pay_status"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private int joins(JsonObject exam) {
        int count = (int) number(Users.text(exam, "base_user_num"), 0);
        for (JsonObject join : objects("find_exam_joins")) {
            if (Users.text(join, "exam_id").equals(Users.text(exam, "exam_id"))) {
                count++;
            }
        }
        return count;
    }

    private JsonObject exam(String examId) {
        for (JsonObject exam : objects("find_exams")) {
            if (Users.text(exam, "exam_id").equals(examId)) {
                return exam;
            }
        }
        throw new ApiError("201", "模考不存在");
    }

    // ---- helpers ----

    private JsonObject goods(String goodsId) {
        for (JsonObject goods : objects("find_goods")) {
            if (Users.text(goods, "goods_id").equals(goodsId)) {
                return goods;
            }
        }
        return null;
    }

    private JsonObject requireGoods(String goodsId) {
        JsonObject goods = goods(goodsId);
        if (goods == null) {
            throw new ApiError("201", "商品不存在或已下架");
        }
        return goods;
    }

    /** The seeded sales plus every order placed since. */
    private long sold(JsonObject goods) {
        long sold = number(Users.text(goods, "base_sale"), 0);
        for (JsonObject order : objects("find_orders")) {
            if (Users.text(order, "goods_id").equals(Users.text(goods, "goods_id")) && "1".equals(Users.text(order, "pay_status"))) {
                sold += number(Users.text(order, "goods_quantity"), 1);
            }
        }
        return sold;
    }

    private long nextId(String kind) {
        JsonObject meta = data.object("find_meta");
        long next = number(Users.text(meta, kind), 1);
        meta.addProperty(kind, String.valueOf(next + 1));
        return next;
    }

    private List<JsonObject> objects(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.array(key)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static List<JsonObject> objects(JsonObject owner, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array(owner, key)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static JsonArray array(JsonObject owner, String key) {
        JsonElement value = owner.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /** The named fields as strings ("" when absent). */
    private static JsonObject pick(JsonObject source, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            copy.addProperty(key, Users.text(source, key));
        }
        return copy;
    }

    static JsonArray page(JsonArray all, long page, long size) {
        JsonArray slice = new JsonArray();
        long from = Math.max(0, (Math.max(page, 1) - 1) * Math.max(size, 1));
        for (long i = from; i < all.size() && i < from + Math.max(size, 1); i++) {
            slice.add(all.get((int) i));
        }
        return slice;
    }

    private static JsonElement parseOr(String json) {
        try {
            JsonElement parsed = new JsonParser().parse(json);
            return parsed == null ? JsonNull.INSTANCE : parsed;
        } catch (JsonSyntaxException e) {
            return new JsonPrimitive(json);
        }
    }

    private static long number(String text, long fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.replace("¥", "").trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String percent(int part, int whole) {
        return whole == 0 ? "0" : BigDecimal.valueOf(part * 100L).divide(BigDecimal.valueOf(whole), 2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Epoch seconds as the app shows a date. */
    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(seconds * 1000));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
