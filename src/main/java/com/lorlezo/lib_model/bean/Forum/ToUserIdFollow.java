package com.lorlezo.lib_model.bean.Forum;

/**
 * is_follow "1" means the user follows the other one.
 */
public class ToUserIdFollow {
    private String is_follow;

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }
}
