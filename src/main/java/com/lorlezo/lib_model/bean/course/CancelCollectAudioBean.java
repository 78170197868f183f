package com.lorlezo.lib_model.bean.course;

/**
 * One entry of the batch sent to cancel audio collections.
 */
public class CancelCollectAudioBean {
    private String mp3_id;

    public CancelCollectAudioBean(String mp3_id) {
        this.mp3_id = mp3_id;
    }

    public String getMp3_id() {
        return mp3_id;
    }

    public void setMp3_id(String mp3_id) {
        this.mp3_id = mp3_id;
    }
}
