// Stand-in for the Easemob help-desk chat SDK (com.hyphenate): plain, logs in locally and keeps sent messages in memory.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

/**
 * Only a user name is kept, in shared preferences; there are no connection or token calls, which
 * the SDK's ChatClient has.
 */
public class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();
    private static final String PREFS = "hyphenate_chat_client";
    private static final String KEY_USER = "user";
    private static final int ERROR_NOT_INITIALIZED = 1;
    private static final int ERROR_INVALID_USER_NAME = 101;
    private static final int ERROR_INVALID_PASSWORD = 102;

    private final ChatManager chatManager = new ChatManager();
    private SharedPreferences prefs;
    private String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /**
     * Options are ignored here, unlike the SDK, which uses the app key and tenant id to reach its
     * service.
     */
    public boolean init(Context context, Options options) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        currentUser = prefs.getString(KEY_USER, null);
        chatManager.clear();
        return true;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /**
     * Login only checks for non-empty strings and saves the name locally. The SDK authenticates
     * against its server.
     */
    public void login(String userName, String password, Callback callback) {
        if (prefs == null) {
            post(() -> callback.onError(ERROR_NOT_INITIALIZED, "ChatClient is not initialized"));
        } else if (TextUtils.isEmpty(userName)) {
            post(() -> callback.onError(ERROR_INVALID_USER_NAME, "user name is empty"));
        } else if (TextUtils.isEmpty(password)) {
            post(() -> callback.onError(ERROR_INVALID_PASSWORD, "password is empty"));
        } else {
            currentUser = userName;
            prefs.edit().putString(KEY_USER, userName).apply();
            post(callback::onSuccess);
        }
    }

    public void logout(boolean unbindToken, Callback callback) {
        currentUser = null;
        if (prefs != null) {
            prefs.edit().remove(KEY_USER).apply();
        }
        post(callback::onSuccess);
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class Options {
        public void setAppkey(String appkey) {
        }

        public void setTenantId(String tenantId) {
        }
    }
}
