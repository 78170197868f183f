/*
 * Holds one mutable chapter row. The full constructor fills the ten stored fields and leaves
 * chapterTwo and is_unlock null, and the getters and setters store and return values exactly as
 * given. Because chapterTwo's getter returns the held list itself, adding to that list changes
 * this bean for every holder of it. Counts and ids mix types: question_num is a Long, and the rest
 * are Strings.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.util.List;

/**
 * A chapter of the question bank. chapter_type "0" is a subject chapter and "1" a year paper; parent_id "0"
 * marks a top level row. For year papers unit is the prefix (year row) or the part (child row) that the
 * questions' number carries. chapterTwo and is_unlock are filled at run time and never stored.
 */
public class ChapterBean {
    private Long id;
    private String chapter_id;
    /**
     * 父章节id，一级为0
     */
    private String parent_id;
    private String title;
    /**
     * sort is a String, so ordering rows by it as text puts "10" before "9".
     */
    private String sort;
    /**
     * 0章节 1历年
     */
    private String chapter_type;
    private String unit;
    private String year;
    /**
     * 题目数
     */
    private Long question_num;
    private String questionType;
    /**
     * Stays null until setChapterTwo runs, and iterating it before then throws
     * NullPointerException.
     */
    private List<ChapterBean> chapterTwo;
    private String is_unlock;

    public ChapterBean(Long id, String chapter_id, String parent_id, String title, String sort, String chapter_type, String unit, String year, Long question_num, String questionType) {
        this.id = id;
        this.chapter_id = chapter_id;
        this.parent_id = parent_id;
        this.title = title;
        this.sort = sort;
        this.chapter_type = chapter_type;
        this.unit = unit;
        this.year = year;
        this.question_num = question_num;
        this.questionType = questionType;
    }

    public ChapterBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getChapter_type() {
        return chapter_type;
    }

    public void setChapter_type(String chapter_type) {
        this.chapter_type = chapter_type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Long getQuestion_num() {
        return question_num;
    }

    public void setQuestion_num(Long question_num) {
        this.question_num = question_num;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public List<ChapterBean> getChapterTwo() {
        return chapterTwo;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * here.
     */
    public void setChapterTwo(List<ChapterBean> chapterTwo) {
        this.chapterTwo = chapterTwo;
    }

    public String getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        // is_unlock is a String flag, and no value is checked when it is set.
        this.is_unlock = is_unlock;
    }
}
