/*
 * Stores the score of one section type (question_ti_type) for a question type and year. It is
 * built whole by the five-argument constructor or created empty and filled through setters, and
 * every value is returned exactly as stored.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

/**
 * className：QuestionTypeBean
 * description：question_type
 */
public class QuestionTypeBean implements Serializable {
    /**
     * A fixed version id keeps serialized instances compatible while the fields stay unchanged.
     */
    private static final long serialVersionUID = -5360660473121297068L;

    /**
     * id
     */
    private Long id;
    /**
     * 历年科目
     */
    private String year;
    /**
     * 题类型
     */
    private String question_type;
    /**
     * 大题类型
     */
    private String question_ti_type;
    /**
     * 大题的分数
     */
    private String question_score;

    /**
     * Assigns all five fields in declaration order; any of them may be null.
     */
    public QuestionTypeBean(Long id, String year, String question_type, String question_ti_type, String question_score) {
        this.id = id;
        this.year = year;
        this.question_type = question_type;
        this.question_ti_type = question_ti_type;
        this.question_score = question_score;
    }

    /**
     * Leaves every field null for setters or a mapper to fill.
     */
    public QuestionTypeBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getQuestion_ti_type() {
        return question_ti_type;
    }

    public void setQuestion_ti_type(String question_ti_type) {
        this.question_ti_type = question_ti_type;
    }

    /**
     * The score stays a String, so callers must parse it and handle null or non-numeric text
     * before summing.
     */
    public String getQuestion_score() {
        return question_score;
    }

    public void setQuestion_score(String question_score) {
        this.question_score = question_score;
    }


}
