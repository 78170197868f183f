package com.lorlezo.aliyunplayer.util;

public enum AliyunScreenMode {
    Small,
    Full
}
