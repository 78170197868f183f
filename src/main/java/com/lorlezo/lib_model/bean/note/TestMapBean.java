/*
 * Holds one question-to-chapter mapping row. The full constructor sets all five fields, the
 * no-argument one leaves them null for setters to fill, and each getter returns its field as
 * stored.
 */
package com.lorlezo.lib_model.bean.note;

/**
 * Where a test-point question sits: its chapter and parent chapter, per app type.
 */
public class TestMapBean {
    /**
     * The id is a boxed Long, so a row not yet given an id holds null, and unboxing it then
     * throws.
     */
    private Long id;
    private String question_id;
    private String app_type;
    private String chapter_id;
    private String chapter_parent_id;

    /**
     * Fields are set in parameter order with no check, so swapping chapter_id and
     * chapter_parent_id compiles and crosses them.
     */
    public TestMapBean(Long id, String question_id, String app_type, String chapter_id, String chapter_parent_id) {
        this.id = id;
        this.question_id = question_id;
        this.app_type = app_type;
        this.chapter_id = chapter_id;
        this.chapter_parent_id = chapter_parent_id;
    }

    public TestMapBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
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
}
