// Stand-in for the app's HTTP API: what the app's start asks for (splash, welcome and home page).
package com.lorlezo.apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;

/**
 * Data: "start" (AppStartDataBean), "update" (the latest UpdateAppBean), "review_versions" (app versions
 * in store review, which get the reduced home page) and the users' IM accounts.
 */
final class StartApi {

    private final ApiData data;
    private final SecureRandom random = new SecureRandom();

    StartApi(ApiData data) {
        this.data = data;
    }

    void addTo(Routes routes) {
        routes.add("health", "/index.php/home/index/startNew", this::startData);
        routes.add("health", "/index.php/home/index/getopen", this::reviewFlag);
        routes.add("health", "/index.php/home/index/getUpdateVersion", this::updateVersion);
        routes.add("user", "/index.php/user/other/huanxinRegistered", this::imAccount);
    }

    private JsonElement startData(ApiRequest request) {
        return data.object("start");
    }

    private JsonElement reviewFlag(ApiRequest request) {
        boolean inReview = data.array("review_versions").contains(new JsonPrimitive(request.param("version")));
        return new JsonPrimitive(inReview ? "1" : "0");
    }

    private JsonElement updateVersion(ApiRequest request) {
        JsonObject latest = data.object("update");
        long version = Long.parseLong(Users.text(latest, "version"));
        if (request.number("version", 0) >= version) {
            throw new ApiError("201", "当前已是最新版本");
        }
        return latest;
    }

    private JsonElement imAccount(ApiRequest request) {
        JsonObject user = Users.signedIn(data, request);
        if (Users.text(user, "huanxin_user_name").isEmpty()) {
            user.addProperty("huanxin_user_name", "health_" + Users.text(user, "user_id"));
            user.addProperty("huanxin_password", Long.toHexString(random.nextLong()));
        }
        JsonObject account = new JsonObject();
        account.addProperty("huanxin_user_name", Users.text(user, "huanxin_user_name"));
        account.addProperty("password", Users.text(user, "huanxin_password"));
        return account;
    }
}
