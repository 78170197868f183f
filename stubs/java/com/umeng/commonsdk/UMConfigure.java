// Stand-in for the Umeng SDK (com.umeng): plain; a share cannot reach WeChat or QQ here, so it reports an error.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
