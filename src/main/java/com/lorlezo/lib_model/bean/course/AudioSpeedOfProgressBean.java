/*
 * Records how far one audio item has played, keyed by a media id and a category id. Build it whole
 * through the three-argument constructor, or empty and then fill it with setters.
 */
package com.lorlezo.lib_model.bean.course;

/**
 * Pairs an audio media id with its play progress and category id.
 */
public class AudioSpeedOfProgressBean {
    /**
     * A boxed Long that stays null after the empty constructor, so unboxing it to long would
     * throw.
     */
    private Long media_id;
    private int progress;
    private int cate_id;

    public AudioSpeedOfProgressBean(Long media_id, int progress, int cate_id) {
        this.media_id = media_id;
        this.progress = progress;
        this.cate_id = cate_id;
    }

    public AudioSpeedOfProgressBean() {
    }

    public Long getMedia_id() {
        return media_id;
    }

    public void setMedia_id(Long media_id) {
        this.media_id = media_id;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }
}
