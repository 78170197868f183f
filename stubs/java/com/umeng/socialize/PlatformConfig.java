// Stand-in for the Umeng SDK (com.umeng): plain; a share cannot reach WeChat or QQ here, so it reports an error.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
