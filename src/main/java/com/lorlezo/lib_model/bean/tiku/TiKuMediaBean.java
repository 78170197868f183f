/*
 * Describes one playable media item: its ids, its duration and free duration, the top and unlock
 * flags and the service id, all kept as strings as received, with plain accessors that do no
 * checks or conversion. Alongside them it carries the player's VidSts source object. The flag
 * readers are is_top() and is_unlock(), not getters, so callers have to use those names.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class TiKuMediaBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String media_id;
    private String aliyun_id;
    private String duration;
    private String free_duration;
    private String is_top;
    private String is_unlock;
    private String service_id;
    /**
     * Marked transient, so Java serialization of this bean skips it: after a round trip it is null
     * and must be set again before use, while the string fields survive.
     */
    private transient com.aliyun.player.source.VidSts vid_sts;

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getAliyun_id() {
        return aliyun_id;
    }

    public void setAliyun_id(String aliyun_id) {
        this.aliyun_id = aliyun_id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFree_duration() {
        return free_duration;
    }

    public void setFree_duration(String free_duration) {
        this.free_duration = free_duration;
    }

    public String is_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String is_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public com.aliyun.player.source.VidSts getVid_sts() {
        return vid_sts;
    }

    public void setVid_sts(com.aliyun.player.source.VidSts vid_sts) {
        this.vid_sts = vid_sts;
    }

}
