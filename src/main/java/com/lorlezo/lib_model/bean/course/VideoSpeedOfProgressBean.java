/*
 * Pairs a media_id with an int progress and an int cate_id, filled either by the three-argument
 * constructor or by the setters.
 */
package com.lorlezo.lib_model.bean.course;

public class VideoSpeedOfProgressBean {
    /**
     * 媒体id
     */
    private Long media_id;
    /**
     * 视频进度
     */
    private int progress;
    /**
     * 分类id
     */
    private int cate_id;

    public VideoSpeedOfProgressBean(Long media_id, int progress, int cate_id) {
        this.media_id = media_id;
        this.progress = progress;
        this.cate_id = cate_id;
    }

    /**
     * Leaves media_id null, while progress and cate_id, being primitive ints, read 0.
     */
    public VideoSpeedOfProgressBean() {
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
