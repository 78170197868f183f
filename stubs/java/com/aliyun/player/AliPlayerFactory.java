// Stand-in for the Aliyun player SDK (a player device): plain, lets the app's code run.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new DevicePlayer();
    }
}
