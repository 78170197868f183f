package com.lorlezo.aliyunplayer.listener;

/**
 * What a controller may ask of the player it steers.
 */
public interface InterVideoPlayer {
    void start();

    void restart();

    void pause();

    void stop();

    void releasePlayer();

    void seekTo(long position);

    void setSpeed(float speed);

    void snapshot();

    void ScreenFull();

    void ScreenSmall();

    boolean isIdle();

    boolean isPrepared();

    boolean isPlaying();

    boolean isPaused();

    boolean isCompleted();
}
