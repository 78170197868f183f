package com.lorlezo.lib_model.bean.course;

/**
 * is_live "1" means a live course is on.
 */
public class IsHaveLiveBean {
    private String is_live;

    public String getIs_live() {
        return is_live;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }
}
