/*
 * Application subclass that sets up the third-party SDKs and prepares local files, but only in the
 * process whose name equals the package name. The SDKs cover screen adaptation, live video, push,
 * analytics and sharing, image preview, and chat. Two one-time file tasks run at startup. The
 * first is a background purge of old media caches, gated by a stored flag. The second is a copy of
 * the bundled question database, gated by a stored revision number. Process identity comes from
 * matching the current pid against ActivityManager's running-process list.
 */
package com.lorlezo.health;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.hyphenate.push.PushListener;
import com.hyphenate.util.EMLog;
import com.lorlezo.lib_common.base.BaseApplication;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.bean.tiku.MyZoomImageLoader;
import com.lorlezo.lib_model.help.HXHelper;
import com.previewlibrary.ZoomMediaLoader;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.autosize.AutoSizeConfig;

public class MyApplication extends BaseApplication {

    private static final String TAG = "MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        // Secondary processes of the app also run onCreate. Comparing names keeps every
        // initialization below to the main process, so SDKs are not started twice.
        if (getApplicationContext().getPackageName().equals(getCurrentProcessName())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From Android P a WebView data directory cannot be shared between processes, so a
                // per-process suffix is set. It must happen before any WebView is created in this
                // process.
                WebView.setDataDirectorySuffix(getCurrentProcessName());
            }
            initAuto();
            initCCSdk();
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
            initUmeng();
            ZoomMediaLoader.getInstance().init(new MyZoomImageLoader());
            // The flag defaults to true and is cleared only after the purge finishes. So the purge
            // runs once per install, and runs again on the next launch if the app dies first.
            boolean isOk = SPUtils.getInstance().getBoolean("delete_video_audio", true);
            if (isOk) {
                deleteOldVideoAndVoice();
            }
            copyDatabaseTikuFile(this);

            HXHelper.getInstance().init(this);
            if (isMainProcess(this)) {
                ChatClient.Options options = new ChatClient.Options();
                options.setAppkey("YOUR_KEFU_APP_KEY");
                options.setTenantId("YOUR_TENANT_ID");
                // 初始化
                ChatClient.getInstance().init(this, options);
                // Debug mode，在debug mode下会打印一些Log
                ChatClient.getInstance().setDebugMode(true);
                EMPushHelper.getInstance().setPushListener(new PushListener() {
                    @Override
                    public void onError(EMPushType pushType, long errorCode) {
                        EMLog.e("PushClient", "Push client occur a error: " + pushType + " - " + errorCode);
                    }
                });
            }
        }
    }


    /**
     * Returns the name of the running process whose pid matches this one, or an empty string when
     * none matches. An empty result fails the package-name comparison in onCreate, so all
     * initialization is skipped.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    /**
     * Auto初始化
     */
    private void initAuto() {
        // Dp units are adapted by AutoSize while sp adaptation is off, so text sizes are not
        // rescaled by it.
        AutoSizeConfig.getInstance()
                .getUnitsManager()
                .setSupportDP(true)
                .setSupportSP(false);
    }


    private void initCCSdk() {
        // The null check stops a second call from re-initializing the engine; in that case only a
        // log line is written.
        if (DWLiveEngine.getInstance() == null) {
            //第二个参数表示开启异常处理类
            DWLiveEngine.init(this, true);
            HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.GENERAL;
        } else {
            LogUtils.i(TAG, "DWLiveEngine has init");
        }
    }

    /**
     * 初始化 umeng
     */
    private void initUmeng() {
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * 删除之前缓存的音频和视频
     */
    @SuppressLint("CheckResult")
    private void deleteOldVideoAndVoice() {
        // Deletes the four cache folders under the external storage root on an io thread, then
        // emits one value on the main thread to clear the flag. The subscription is not kept, so
        // it cannot be cancelled.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                FileUtils.delete(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/ljyxzvideo/");
                FileUtils.delete(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/ljyxzm3u8/");
                FileUtils.delete(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/ljyxzplayvideo/");
                FileUtils.delete(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/ljyxzvoice/");
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())  //子线程中执行上面的代码
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                SPUtils.getInstance().put("delete_video_audio", false);
            }
        });
    }

    /**
     * 当前题库修订号
     */
    public final static int CURRENT_TIKU_REVISION_VERSION = 3;

    /**
     * 将题库拷贝到本地
     */
    public static void copyDatabaseTikuFile(Context context) {
        // The stored revision defaults to 0 when absent. With the current revision 3: stored 0
        // takes the first branch and copies. Stored 1 or 2 takes the second branch, which deletes
        // the old files first. Stored 3 or more does nothing.
        int copy_tiku_version = (int) SharedPreferencesUtil.getInstance().getValue("copy_tiku_version", 0);
        if (CURRENT_TIKU_REVISION_VERSION > copy_tiku_version && 0 == copy_tiku_version) {
            // Writes the bundled raw database into the app's internal databases folder. The
            // revision and both question time values are saved only on success, so a failed copy
            // is retried on the next launch.
            boolean isSuccess = FileIOUtils.writeFileFromIS(PathUtils.getInternalAppDbPath("health_tk.db"), context.getResources().openRawResource(R.raw.health_tk));
            if (isSuccess) {
                SharedPreferencesUtil.getInstance().putValue("copy_tiku_version", CURRENT_TIKU_REVISION_VERSION);
                SharedPreferencesUtil.getInstance().putValue("question_time_zhuan_shuo", "1600759274");
                SharedPreferencesUtil.getInstance().putValue("question_time_xue_shuo", "1579164250");
            }
        } else if (CURRENT_TIKU_REVISION_VERSION > copy_tiku_version) {
            // The -shm, -wal and -journal files belong to SQLite. Removing them with the main file
            // keeps stale journal data from being applied to the new copy.
            FileUtils.delete(PathUtils.getInternalAppDbPath("health_tk.db"));
            FileUtils.delete(PathUtils.getInternalAppDbPath("health_tk.db-shm"));
            FileUtils.delete(PathUtils.getInternalAppDbPath("health_tk.db-wal"));
            FileUtils.delete(PathUtils.getInternalAppDbPath("health_tk.db-journal"));
            boolean isSuccess = FileIOUtils.writeFileFromIS(PathUtils.getInternalAppDbPath("health_tk.db"), context.getResources().openRawResource(R.raw.health_tk));
            if (isSuccess) {
                SharedPreferencesUtil.getInstance().putValue("copy_tiku_version", CURRENT_TIKU_REVISION_VERSION);
                SharedPreferencesUtil.getInstance().putValue("question_time_zhuan_shuo", "1600759274");
                SharedPreferencesUtil.getInstance().putValue("question_time_xue_shuo", "1579164250");
            }
        }

    }

    /**
     * 判断是否主进程
     */
    public boolean isMainProcess(Context context) {
        // True only when the entry with this pid has the package name as its process name; false
        // if no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return context.getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }
}
