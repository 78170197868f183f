/*
 * Describes one course entry: its own id, title and type, category and lesson ids, room and chat
 * ids, is_chapter and service_id, three flags, thumbnail, teacher, two counts and live details.
 * All twenty-one fields are Strings with plain accessors, and no constructor is declared, so every
 * one starts null.
 */
package com.lorlezo.lib_model.bean.course;

/**
 * A course category on the course home page; flags are "0"/"1" strings.
 */
public class ItemGratisClassBean {
    private String id;
    private String title;
    /**
     * type is a free-form string here; no set of values is defined or checked in this class.
     */
    private String type;
    private String cate_id;
    private String category_id;
    private String lesson_id;
    private String chat_id;
    private String rooms_id;
    private String is_chapter;
    private String service_id;
    /**
     * is_top, is_red_dot and is_expire are flags held as text; compare them with the literal first
     * so a null field yields false rather than throwing.
     */
    private String is_top;
    private String is_red_dot;
    private String is_expire;
    private String thumb;
    private String teacher;
    /**
     * vod_num and watch_num are counts kept as text. Showing them needs no parsing, but any
     * arithmetic does, and parsing fails on null or non-digit input.
     */
    private String vod_num;
    private String watch_num;
    private String is_on_air;
    private String live_title;
    /**
     * live_time is a single text value, unlike the separate start and end times of the live beans,
     * and nothing here splits or parses it.
     */
    private String live_time;
    /**
     * The getter and setter for live_is_make sit above with the flag accessors, away from the
     * other live fields.
     */
    private String live_is_make;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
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

    public String getIs_chapter() {
        return is_chapter;
    }

    public void setIs_chapter(String is_chapter) {
        this.is_chapter = is_chapter;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getIs_red_dot() {
        return is_red_dot;
    }

    public void setIs_red_dot(String is_red_dot) {
        this.is_red_dot = is_red_dot;
    }

    public String getIs_expire() {
        return is_expire;
    }

    public void setIs_expire(String is_expire) {
        this.is_expire = is_expire;
    }

    public String getLive_is_make() {
        return live_is_make;
    }

    public void setLive_is_make(String live_is_make) {
        this.live_is_make = live_is_make;
    }

    /**
     * A second reader that returns the same field as getIs_top, so both always agree.
     */
    public String is_top() {
        return is_top;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getVod_num() {
        return vod_num;
    }

    public void setVod_num(String vod_num) {
        this.vod_num = vod_num;
    }

    public String getWatch_num() {
        return watch_num;
    }

    public void setWatch_num(String watch_num) {
        this.watch_num = watch_num;
    }

    public String getIs_on_air() {
        return is_on_air;
    }

    public void setIs_on_air(String is_on_air) {
        this.is_on_air = is_on_air;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }
}
