// Stand-in for the CC live SDK (com.bokecc): plain, lets the app's code run.
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

/** Logging in to a room succeeds locally once the engine is set up and the login names a room and a user. */
public class DWLive {
    private static final DWLive INSTANCE = new DWLive();

    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo info) {
        loginListener = listener;
        loginInfo = info;
    }

    public void startLogin() {
        final DWLiveLoginListener listener = loginListener;
        if (listener == null) {
            return;
        }
        final String problem;
        if (DWLiveEngine.getInstance() == null) {
            problem = "DWLiveEngine is not initialized";
        } else if (loginInfo == null || TextUtils.isEmpty(loginInfo.getRoomId()) || TextUtils.isEmpty(loginInfo.getUserId())) {
            problem = "room id and user id are required";
        } else {
            problem = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (problem != null) {
                listener.onException(new DWLiveException(problem));
            } else {
                listener.onLogin(new TemplateInfo(), new Viewer(), new RoomInfo(), new PublishInfo());
            }
        });
    }
}
