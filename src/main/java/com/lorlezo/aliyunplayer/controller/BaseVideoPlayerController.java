package com.lorlezo.aliyunplayer.controller;

import android.content.Context;
import android.widget.RelativeLayout;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.lorlezo.aliyunplayer.listener.InterVideoPlayer;
import com.lorlezo.aliyunplayer.util.AliyunScreenMode;

/**
 * The views over a VideoPlayer's picture. The player reports its state (the IPlayer state numbers:
 * 1 initialised, 2 prepared, 3 playing, 4 paused, 5 stopped, 6 completed, 7 error), the media's
 * length and its position; the controller steers the player through mVideoPlayer.
 */
public abstract class BaseVideoPlayerController extends RelativeLayout {

    protected InterVideoPlayer mVideoPlayer;

    public BaseVideoPlayerController(Context context) {
        super(context);
    }

    public void setVideoPlayer(InterVideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }

    public abstract void setLength(long time);

    public abstract void setLength(String time);

    public abstract boolean getLock();

    public abstract void onPlayStateChanged(int playState);

    public abstract void destroy();

    public abstract void reset();

    public abstract void startPlay();

    public abstract void setMediaInfo(MediaInfo mediaInfo);

    public abstract void sourceVideoPlayerInfo(InfoBean infoBean);

    public abstract void setImage(String url);

    public abstract AliyunScreenMode getCurrentScreenMode();

    public abstract void changedToPortrait(boolean isConfigChange);
}
