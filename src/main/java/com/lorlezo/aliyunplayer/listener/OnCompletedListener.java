package com.lorlezo.aliyunplayer.listener;

public interface OnCompletedListener {
    void onCompleted();
}
