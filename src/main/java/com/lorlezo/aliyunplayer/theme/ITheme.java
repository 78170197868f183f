package com.lorlezo.aliyunplayer.theme;

import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView;

public interface ITheme {
    void setTheme(AliyunVodPlayerView.Theme theme);
}
