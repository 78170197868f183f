package com.lorlezo.aliyunplayer.listener;

/**
 * Set by a screen that keeps the player upright; while one is set, turning the device does not leave
 * full screen.
 */
public interface LockPortraitListener {
    void onLockScreenMode(int type);
}
