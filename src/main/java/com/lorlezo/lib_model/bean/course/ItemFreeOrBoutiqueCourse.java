package com.lorlezo.lib_model.bean.course;

import java.util.List;

/**
 * A public, free or boutique course. is_on_air: "0" not started, "1" on air, "2" ended.
 */
public class ItemFreeOrBoutiqueCourse {
    private String cate_id;
    private String goods_name;
    private List<String> teacher;
    private List<String> teacher_img;
    private String is_on_air;
    private String live_is_make;
    private String live_star_time;
    private String live_end_time;
    private String unlock_img;
    private String praise_title_a;
    private String praise_title_b;

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public List<String> getTeacher() {
        return teacher;
    }

    public void setTeacher(List<String> teacher) {
        this.teacher = teacher;
    }

    public List<String> getTeacher_img() {
        return teacher_img;
    }

    public void setTeacher_img(List<String> teacher_img) {
        this.teacher_img = teacher_img;
    }

    public String getIs_on_air() {
        return is_on_air;
    }

    public void setIs_on_air(String is_on_air) {
        this.is_on_air = is_on_air;
    }

    public String getLive_is_make() {
        return live_is_make;
    }

    public void setLive_is_make(String live_is_make) {
        this.live_is_make = live_is_make;
    }

    public String getLive_star_time() {
        return live_star_time;
    }

    public void setLive_star_time(String live_star_time) {
        this.live_star_time = live_star_time;
    }

    public String getLive_end_time() {
        return live_end_time;
    }

    public void setLive_end_time(String live_end_time) {
        this.live_end_time = live_end_time;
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

    public String is_on_air() {
        return is_on_air;
    }
}
