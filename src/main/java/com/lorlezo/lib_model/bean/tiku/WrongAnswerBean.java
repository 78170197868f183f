/*
 * Serializable record of a question answered wrongly. It holds the given answer, a right flag, a
 * wrong count and question metadata such as chapter, year, numbering, a test flag and a type. It
 * is built from all columns, or empty, or by merging a cache bean with a QuestionBean. The cache
 * bean supplies the question id, answer and wrong count; the QuestionBean supplies metadata and
 * the correct answer. In that merging case is_right is derived by comparing the two answers. It
 * defines no equals or hashCode, so instances compare by identity.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class WrongAnswerBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Public boxed id, left null by both the merging constructor and the empty one.
     */
    public Long id;
    private String question_id;
    private String question_ti_type;
    private String question_type;
    private String answer;
    private String is_right;
    private String chapter_id;
    private String chapter_parent_id;
    private String year;
    private String s_num;
    private String number_number;
    /**
     * Count kept as text and copied from the cache bean without parsing or incrementing.
     */
    private String wrong_count;//错误次数
    private String is_high_test;
    private String type;
    private String number;//题号

    /**
     * Parameter order differs from field order. is_high_test comes before s_num, number_number and
     * wrong_count, and number precedes type. Adjacent String arguments can therefore be swapped
     * without any compile error.
     */
    public WrongAnswerBean(Long id, String question_id, String question_ti_type, String question_type, String answer, String is_right, String chapter_id, String chapter_parent_id, String year, String is_high_test, String s_num, String number_number, String wrong_count, String number, String type) {
        this.id = id;
        this.question_id = question_id;
        this.question_ti_type = question_ti_type;
        this.question_type = question_type;
        this.answer = answer;
        this.is_right = is_right;
        this.chapter_id = chapter_id;
        this.chapter_parent_id = chapter_parent_id;
        this.year = year;
        this.is_high_test = is_high_test;
        this.s_num = s_num;
        this.number_number = number_number;
        this.wrong_count = wrong_count;
        this.number = number;
        this.type = type;
    }

    public WrongAnswerBean() {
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

    public String getQuestion_ti_type() {
        return question_ti_type;
    }

    public void setQuestion_ti_type(String question_ti_type) {
        this.question_ti_type = question_ti_type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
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

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getS_num() {
        return s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    public String getNumber_number() {
        return number_number;
    }

    public void setNumber_number(String number_number) {
        this.number_number = number_number;
    }

    public String getWrong_count() {
        return wrong_count;
    }

    public void setWrong_count(String wrong_count) {
        this.wrong_count = wrong_count;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getIs_high_test() {
        return is_high_test;
    }

    public void setIs_high_test(String is_high_test) {
        this.is_high_test = is_high_test;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Takes question id, answer and wrong count from the cached bean and everything else from
     * questionBean; id stays null. Both beans must be non-null.
     */
    public WrongAnswerBean(String question_ti_type, WrongAnswerCacheBean bean, QuestionBean questionBean) {
        this.question_id = bean.getQuestion_id();
        this.question_ti_type = question_ti_type;
        this.answer = bean.getAnswer();
        // Exact, case-sensitive comparison: "AB" against "AB" gives "1", while "AB" against "BA"
        // or "ab" gives "0". A null cached answer throws NullPointerException, whereas a null
        // correct answer just yields "0".
        this.is_right = bean.getAnswer().equals(questionBean.getAnswer()) ? "1" : "0";
        this.wrong_count = bean.getWrong_count();
        this.chapter_id = questionBean.getChapter_id();
        this.chapter_parent_id = questionBean.getChapter_parent_id();
        this.year = questionBean.getYear();
        this.s_num = questionBean.getS_num();
        this.number_number = questionBean.getNumber_number();
        this.question_type = questionBean.getQuestion_type();
        this.is_high_test = questionBean.getIs_high_test();
        this.s_num = questionBean.getS_num();
        this.year = questionBean.getYear();
        this.number = questionBean.getNumber();
        this.type = questionBean.getType();
    }
}
