// Stand-in for the CC live SDK (com.bokecc): plain, lets the app's code run.
package com.bokecc.sdk.mobile.live;

import android.content.Context;

public class DWLiveEngine {
    private static DWLiveEngine instance;

    public static synchronized void init(Context context, boolean catchException) {
        if (instance == null) {
            instance = new DWLiveEngine();
        }
    }

    public static DWLiveEngine getInstance() {
        return instance;
    }
}
