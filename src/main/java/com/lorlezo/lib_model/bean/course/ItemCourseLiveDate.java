package com.lorlezo.lib_model.bean.course;

/**
 * One live lesson with its category's praise-unlock texts.
 */
public class ItemCourseLiveDate {
    private String cate_id;
    private String unlock_img;
    private String praise_title_a;
    private String praise_title_b;

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getUnlock_img() {
        return unlock_img;
    }

    public void setUnlock_img(String unlock_img) {
        this.unlock_img = unlock_img;
    }

    public String getPraise_title_a() {
        return praise_title_a;
    }

    public void setPraise_title_a(String praise_title_a) {
        this.praise_title_a = praise_title_a;
    }

    public String getPraise_title_b() {
        return praise_title_b;
    }

    public void setPraise_title_b(String praise_title_b) {
        this.praise_title_b = praise_title_b;
    }
}
