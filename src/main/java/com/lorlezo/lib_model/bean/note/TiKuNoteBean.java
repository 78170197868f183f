/*
 * Holds eighteen String fields with a getter and setter for each, and no method checks or converts
 * a value. The full constructor sets all fields at once. The no-argument constructor leaves every
 * field null until its setter runs, so code reading a partly filled instance must handle nulls.
 * Unlike the Long id of TestMapBean, its id is a String.
 */
package com.lorlezo.lib_model.bean.note;

/**
 * A note of the user, keyed by the server's note id. source_type, chapter ids, year and unit are worked
 * out locally from the question it belongs to.
 */
public class TiKuNoteBean {
    /**
     * The id is kept as text, and comparing two ids as Strings puts "10" before "9", so numeric
     * order needs parsing.
     */
    private String id;
    private String user_id;
    private String app_type;
    private String question_id;
    private String comment_id;
    private String type;
    private String content;
    /**
     * comment_content is held apart from content; updating one leaves the other as it was.
     */
    private String comment_content;
    /**
     * comment_img is one String; nothing here splits it or checks it as a URL.
     */
    private String comment_img;
    /**
     * ctime and time are separate Strings with no format enforced, and nothing here keeps them in
     * step.
     */
    private String ctime;
    private String time;
    private String source_type;
    private String chapter_id;
    private String chapter_parent_id;
    /**
     * chapter_disorder_id and its parent form a second chapter pair beside chapter_id and
     * chapter_parent_id; setting one pair leaves the other unchanged.
     */
    private String chapter_disorder_id;
    private String chapter_disorder_parent_id;
    private String year;
    private String unit;

    /**
     * Assigns all eighteen arguments in declaration order without checks. Every parameter is a
     * String, so a swapped pair such as year and unit compiles and stores each value in the
     * other's field, and nulls pass straight through.
     */
    public TiKuNoteBean(String id, String user_id, String app_type, String question_id, String comment_id, String type, String content, String comment_content, String comment_img, String ctime, String time, String source_type, String chapter_id, String chapter_parent_id, String chapter_disorder_id, String chapter_disorder_parent_id, String year, String unit) {
        this.id = id;
        this.user_id = user_id;
        this.app_type = app_type;
        this.question_id = question_id;
        this.comment_id = comment_id;
        this.type = type;
        this.content = content;
        this.comment_content = comment_content;
        this.comment_img = comment_img;
        this.ctime = ctime;
        this.time = time;
        this.source_type = source_type;
        this.chapter_id = chapter_id;
        this.chapter_parent_id = chapter_parent_id;
        this.chapter_disorder_id = chapter_disorder_id;
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
        this.year = year;
        this.unit = unit;
    }

    /**
     * Leaves every field null, so each getter returns null until the matching setter has run.
     */
    public TiKuNoteBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getComment_img() {
        return comment_img;
    }

    public void setComment_img(String comment_img) {
        this.comment_img = comment_img;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_parent_id() {
        return chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }

    public String getChapter_disorder_id() {
        return chapter_disorder_id;
    }

    public void setChapter_disorder_id(String chapter_disorder_id) {
        this.chapter_disorder_id = chapter_disorder_id;
    }

    public String getChapter_disorder_parent_id() {
        return chapter_disorder_parent_id;
    }

    public void setChapter_disorder_parent_id(String chapter_disorder_parent_id) {
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Stores the reference as given with no trimming, so callers comparing units must match the
     * text exactly.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }
}
