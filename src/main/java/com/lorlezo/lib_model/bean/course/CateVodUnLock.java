/*
 * Describes how a video category can be unlocked: a type code plus the image, title and two extra
 * strings a dialog may show. CateVodListBean holds this object as its unlock field, and every
 * field here is a String left null until set.
 */
package com.lorlezo.lib_model.bean.course;

/**
 * How a video category is unlocked for free (unlock_type) and what the unlock dialog shows.
 */
public class CateVodUnLock {
    /**
     * unlock_type is kept as text, so it must be matched by string compare, and a null value
     * matches no code.
     */
    private String unlock_type;
    private String unlock_img;
    private String unlock_title;
    private String unlock_wx_num;
    private String unlock_wx_time;

    public String getUnlock_type() {
        return unlock_type;
    }

    public void setUnlock_type(String unlock_type) {
        this.unlock_type = unlock_type;
    }

    public String getUnlock_img() {
        return unlock_img;
    }

    public void setUnlock_img(String unlock_img) {
        this.unlock_img = unlock_img;
    }

    public String getUnlock_title() {
        return unlock_title;
    }

    public void setUnlock_title(String unlock_title) {
        this.unlock_title = unlock_title;
    }

    public String getUnlock_wx_num() {
        return unlock_wx_num;
    }

    public void setUnlock_wx_num(String unlock_wx_num) {
        this.unlock_wx_num = unlock_wx_num;
    }

    public String getUnlock_wx_time() {
        return unlock_wx_time;
    }

    public void setUnlock_wx_time(String unlock_wx_time) {
        this.unlock_wx_time = unlock_wx_time;
    }
}
