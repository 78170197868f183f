/*
 * Holds a live item's id and unlock flag as strings; both stay null until set, since no
 * constructor fills them.
 */
package com.lorlezo.lib_model.bean.course;

public class ItemLiveBean {
    private String id;
    private String is_unlock;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }
}
