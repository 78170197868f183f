/*
 * Carries one course entry for a course list: category and lesson ids, name, teachers, thumbnail,
 * price and sales figures, live state and times, room and chat ids, and unlock and praise fields.
 * Every field is plain data with getters and setters, and no constructor is declared, so all start
 * null. Prices, counts and times stay as text and are not parsed here.
 */
package com.lorlezo.lib_model.bean.course;

import java.util.List;

/**
 * A public, free or boutique course. is_on_air: "0" not started, "1" on air, "2" ended.
 */
public class ItemFreeOrBoutiqueCourse {
    private String cate_id;
    private String goods_name;
    /**
     * teacher and teacher_img are two independent lists. Nothing here keeps them the same length,
     * so check both sizes before reading them index by index.
     */
    private List<String> teacher;
    private List<String> teacher_img;
    /**
     * Both getIs_on_air and is_on_air return this same field, so they always agree.
     */
    private String is_on_air;
    private String live_is_make;
    /**
     * live_star_time and live_end_time are text, so ordering or comparing them needs parsing,
     * which fails on null or malformed values.
     */
    private String live_star_time;
    private String live_end_time;
    /**
     * unlock_img and both praise titles are separate strings, and each stays null on its own until
     * set.
     */
    private String unlock_img;
    private String praise_title_a;
    private String praise_title_b;
    private String service_id;
    private String thumb;
    /**
     * price and sales_num are strings, so numeric formatting or sums need parsing first, and a
     * null value must be handled before that.
     */
    private String price;
    private String sales_num;
    private String category_id;
    private String lesson_id;
    /**
     * chat_id and rooms_id are stored as given, and nothing here checks that either is present.
     */
    private String chat_id;
    private String rooms_id;
    /**
     * is_unlock, unlock_type and is_chapter are codes held as text; compare them with the literal
     * first so a null field gives false instead of an exception.
     */
    private String is_unlock;
    private String unlock_type;
    private String is_chapter;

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

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSales_num() {
        return sales_num;
    }

    public void setSales_num(String sales_num) {
        this.sales_num = sales_num;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getRooms_id() {
        return rooms_id;
    }

    public void setRooms_id(String rooms_id) {
        this.rooms_id = rooms_id;
    }

    public String getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    public String getUnlock_type() {
        return unlock_type;
    }

    public void setUnlock_type(String unlock_type) {
        this.unlock_type = unlock_type;
    }

    public String getIs_chapter() {
        return is_chapter;
    }

    public void setIs_chapter(String is_chapter) {
        this.is_chapter = is_chapter;
    }
}
