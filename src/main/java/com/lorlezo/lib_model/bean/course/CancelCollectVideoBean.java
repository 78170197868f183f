package com.lorlezo.lib_model.bean.course;

/**
 * One entry of the batch sent to cancel video collections.
 */
public class CancelCollectVideoBean {
    private String vod_id;

    public CancelCollectVideoBean(String vod_id) {
        this.vod_id = vod_id;
    }

    public String getVod_id() {
        return vod_id;
    }

    public void setVod_id(String vod_id) {
        this.vod_id = vod_id;
    }
}
