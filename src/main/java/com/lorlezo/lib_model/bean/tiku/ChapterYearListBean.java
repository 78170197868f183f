/*
 * Holds one mutable chapter row. The full constructor sets all six fields, the no-argument
 * constructor leaves them null, and the accessors pass values through unchanged.
 */
package com.lorlezo.lib_model.bean.tiku;

/**
 * A chapter of test points inside a TestCenterBean group, tied to it by cate_id.
 */
public class ChapterYearListBean {
    /**
     * The id is a boxed Long and stays null until it is set.
     */
    private Long id;
    private String chapter_id;
    /**
     * cate_id alone ties the row to its group, so a wrong or null value detaches it.
     */
    private String cate_id;
    private String title;
    /**
     * total_num is a digit string, not a number, so parse it before adding, and expect null on a
     * row built empty.
     */
    private String total_num;
    private String questionType;

    public ChapterYearListBean(Long id, String chapter_id, String cate_id, String title, String total_num, String questionType) {
        this.id = id;
        this.chapter_id = chapter_id;
        this.cate_id = cate_id;
        this.title = title;
        this.total_num = total_num;
        this.questionType = questionType;
    }

    public ChapterYearListBean() {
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

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }
}
