/*
 * Carries one live lesson: its ids, title, category name, teacher, date with start and end times,
 * broadcast and booking flags, room and chat ids, and the unlock and praise fields of its
 * category. ItemCourseLiveSection wraps it as the item of a non-header row. Every field is a
 * String with a plain getter and setter, and no constructor is declared, so all start null.
 * Nothing here parses the times or checks the flags.
 */
package com.lorlezo.lib_model.bean.course;

/**
 * One live lesson with its category's praise-unlock texts.
 */
public class ItemCourseLiveDate {
    /**
     * cate_id and category_id are two separate fields and nothing here links them, so take care to
     * read the one a given call expects.
     */
    private String cate_id;
    private String unlock_img;
    private String praise_title_a;
    private String id;
    private String title;
    private String cate_name;
    private String teacher;
    /**
     * live_date, live_star_time and live_end_time are plain text. Sorting or grouping lessons by
     * time means parsing them, and a null or malformed value will fail that parse.
     */
    private String live_date;
    private String live_star_time;
    private String live_end_time;
    /**
     * is_on_air and live_is_make are codes held as strings; compare them with the literal first so
     * a null field does not throw.
     */
    private String is_on_air;
    private String live_is_make;
    /**
     * rooms_id and chat_id are kept as text and passed on as they are, and no check here ensures
     * either is present.
     */
    private String rooms_id;
    private String chat_id;
    private String category_id;
    private String lesson_id;
    private String is_unlock;
    private String unlock_type;
    private String is_chapter;
    private String service_id;
    /**
     * praise_title_b is declared apart from praise_title_a, but its getter and setter sit beside
     * that field's. The two are read and written independently.
     */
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

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getLive_date() {
        return live_date;
    }

    public void setLive_date(String live_date) {
        this.live_date = live_date;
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

    public String getRooms_id() {
        return rooms_id;
    }

    public void setRooms_id(String rooms_id) {
        this.rooms_id = rooms_id;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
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

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }
}
