package com.lorlezo.aliyunplayer.util;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Reports when the device turns to portrait, landscape or reverse landscape, once per change, while
 * watching.
 */
public class OrientationWatchDog {
    private final OrientationEventListener listener;
    private OnOrientationListener onOrientationListener;
    private int last = -1;

    public OrientationWatchDog(Context context) {
        listener = new OrientationEventListener(context.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN || onOrientationListener == null) {
                    return;
                }
                int now;
                if (degrees > 340 || degrees < 20) {
                    now = 0;
                } else if (degrees > 250 && degrees < 290) {
                    now = 1;
                } else if (degrees > 70 && degrees < 110) {
                    now = 2;
                } else {
                    return;
                }
                if (now == last) {
                    return;
                }
                boolean change = last != -1;
                last = now;
                if (now == 0) {
                    onOrientationListener.changedToPortrait(change);
                } else if (now == 1) {
                    onOrientationListener.changedToLandForwardScape(change);
                } else {
                    onOrientationListener.changedToLandReverseScape(change);
                }
            }
        };
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    public void startWatch() {
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void stopWatch() {
        listener.disable();
        last = -1;
    }

    public interface OnOrientationListener {
        void changedToLandForwardScape(boolean isConfigChange);

        void changedToLandReverseScape(boolean isConfigChange);

        void changedToPortrait(boolean isConfigChange);
    }
}
