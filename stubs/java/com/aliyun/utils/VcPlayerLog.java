// Stand-in for the Aliyun player SDK utilities (com.aliyun.utils): plain, lets the app's code run.
package com.aliyun.utils;

import android.util.Log;

public class VcPlayerLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
