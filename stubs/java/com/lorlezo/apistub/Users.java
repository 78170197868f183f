// Stand-in for the app's HTTP API: the users of the server in ApiStub ("users" in its data).
package com.lorlezo.apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Users {

    private Users() {
    }

    static JsonObject find(ApiData data, String userId) {
        for (JsonElement element : data.array("users")) {
            JsonObject user = element.getAsJsonObject();
            if (text(user, "user_id").equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** The user the request's user_id and token sign in, else refused as the app expects. */
    static JsonObject signedIn(ApiData data, ApiRequest request) {
        JsonObject user = find(data, request.param("user_id"));
        if (user == null) {
            throw new ApiError("400", "请先登录");
        }
        if (!text(user, "token").equals(request.param("token"))) {
            throw new ApiError("1001", "此账号已在其他设备登录");
        }
        return user;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
