package com.lorlezo.aliyunplayer.listener;

import android.graphics.Bitmap;

public interface OnSnapShotListener {
    void onSnapShot(Bitmap bitmap, int width, int height);
}
