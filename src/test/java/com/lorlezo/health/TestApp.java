package com.lorlezo.health;

import android.content.pm.PackageInfo;
import com.lorlezo.apistub.ApiStub;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The host's part under Robolectric: starts the API stand-in once per JVM and points the app at it,
 * fills ARouter's route cache as its dex scan would on a device, then runs the real MyApplication.
 * Robolectric keeps one class loader for all tests of a class, so the static state a new process
 * would not have (ARouter's init and context, app singletons holding the old Application) is reset.
 */
public class TestApp extends MyApplication {
    public static ApiStub api;

    @Override
    public void onCreate() {
        try {
            if (api == null) {
                api = ApiStub.start(0);
                for (Map.Entry<String, String> e : api.properties().entrySet()) {
                    System.setProperty(e.getKey(), e.getValue());
                }
            }
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putString("LAST_VERSION_NAME", pi.versionName)
                    .putInt("LAST_VERSION_CODE", pi.versionCode)
                    .putStringSet("ROUTER_MAP", routeClasses())
                    .commit();
            freshProcess();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
    }

    /** Static fields (class, field) that hold state of the previous test's Application. */
    static final String[][] PROCESS_STATE = {
            {"com.alibaba.android.arouter.launcher.ARouter", "hasInit"},
            {"com.alibaba.android.arouter.launcher._ARouter", "hasInit"},
            {"com.alibaba.android.arouter.launcher._ARouter", "interceptorService"},
            {"com.lorlezo.lib_common.utils.SharedPreferencesUtil", "instance"},
            {"com.lorlezo.lib_model.help.SqLiteHelper", "instance"},
            {"com.blankj.utilcode.util.Utils", "sApp"},
    };

    static void freshProcess() throws Exception {
        for (String[] f : PROCESS_STATE) {
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
        java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
    }

    static Set<String> routeClasses() throws Exception {
        String pkg = "com.alibaba.android.arouter.routes";
        Set<String> out = new HashSet<>();
        Enumeration<URL> dirs = TestApp.class.getClassLoader().getResources(pkg.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            URL u = dirs.nextElement();
            if (!"file".equals(u.getProtocol())) continue;
            File[] files = new File(u.toURI()).listFiles();
            if (files == null) continue;
            for (File f : files) {
                String n = f.getName();
                if (n.endsWith(".class")) out.add(pkg + "." + n.substring(0, n.length() - 6));
            }
        }
        return out;
    }
}
