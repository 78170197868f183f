/*
 * Keeps a collected test point as ids and titles. It has a full constructor, a no-argument
 * constructor, and a getter and setter for each field.
 */
package com.lorlezo.lib_model.bean.tiku;

/**
 * A collected test point with the names of its category, chapter and section.
 */
public class RandTestCollectionBean {
    /**
     * A boxed Long, so id may be null, unlike a primitive long.
     */
    private Long id;
    private String question_id;
    /**
     * Holds the bank type, the same field TestCenterBean uses together with chapter_id to match
     * its chapters.
     */
    private String questionType;
    /**
     * Category, chapter and section are each stored as an id with its title beside it.
     */
    private String cate_id;
    private String cate_title;
    private String chapter_id;
    private String chapter_title;
    private String section_id;
    private String section_title;

    /**
     * Takes every field in declared order. Eight of the nine arguments are Strings, so swapping
     * two ids or two titles still compiles without error.
     */
    public RandTestCollectionBean(Long id, String question_id, String questionType, String cate_id, String cate_title, String chapter_id, String chapter_title, String section_id, String section_title) {
        this.id = id;
        this.question_id = question_id;
        this.questionType = questionType;
        this.cate_id = cate_id;
        this.cate_title = cate_title;
        this.chapter_id = chapter_id;
        this.chapter_title = chapter_title;
        this.section_id = section_id;
        this.section_title = section_title;
    }

    /**
     * Leaves every field null, for filling through setters.
     */
    public RandTestCollectionBean() {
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

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_title() {
        return cate_title;
    }

    public void setCate_title(String cate_title) {
        this.cate_title = cate_title;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSection_title() {
        return section_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }
}
