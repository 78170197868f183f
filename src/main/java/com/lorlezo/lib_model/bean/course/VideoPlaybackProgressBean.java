/*
 * Pairs a media id with a position; the no-argument constructor leaves media_id null and progress
 * 0.
 */
package com.lorlezo.lib_model.bean.course;

/**
 * The last play position of a video, by media id.
 */
public class VideoPlaybackProgressBean {
    /**
     * media_id is a boxed Long and may be null, while progress is primitive and cannot be.
     */
    private Long media_id;
    private long progress;

    public VideoPlaybackProgressBean(Long media_id, long progress) {
        this.media_id = media_id;
        this.progress = progress;
    }

    public VideoPlaybackProgressBean() {
    }

    public Long getMedia_id() {
        return media_id;
    }

    public void setMedia_id(Long media_id) {
        this.media_id = media_id;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
