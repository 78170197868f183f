/*
 * Describes one audio lesson: ids, titles, the file address, duration, lock and collect flags,
 * teacher, thumbnail and play count. All eleven fields are Strings and no constructor is declared,
 * so each starts null, and nothing here parses duration or play_num.
 */
package com.lorlezo.lib_model.bean.course;

/**
 * One audio lesson. set_coll is the setter form some callers use for is_coll.
 */
public class ItemAudioDetailsBean {
    private String id;
    private String cate_name;
    /**
     * Both setIs_coll and set_coll assign this same field, so the later call wins.
     */
    private String is_coll;
    private String title;
    private String cate_id;
    private String mp3_url;
    /**
     * duration and play_num are text, and turning them into numbers needs parsing that throws on
     * null or non-digit values.
     */
    private String duration;
    /**
     * is_lock is a text code; compare it with the literal first so a null field reads as no match.
     */
    private String is_lock;
    private String teacher;
    private String thumb;
    private String play_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getIs_coll() {
        return is_coll;
    }

    public void setIs_coll(String is_coll) {
        this.is_coll = is_coll;
    }

    public void set_coll(String is_coll) {
        this.is_coll = is_coll;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getMp3_url() {
        return mp3_url;
    }

    public void setMp3_url(String mp3_url) {
        this.mp3_url = mp3_url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPlay_num() {
        return play_num;
    }

    public void setPlay_num(String play_num) {
        this.play_num = play_num;
    }
}
