/*
 * Holds one answer option, tied to its question by question_id, with a getter and setter for each
 * field.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

/**
 * One option of a question: its letter (key) and text (value). isSelect is the local choice state,
 * "1" chosen and "2" not, and is never stored.
 */
public class OptionBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A boxed Long, so id may be null, unlike a primitive long.
     */
    private Long id;
    private String question_id;
    /**
     * 选项字母
     */
    private String key;
    /**
     * 选项内容
     */
    private String value;
    /**
     * questionTiType stores the question's type with each option.
     */
    private String questionTiType;
    private String isSelect;

    /**
     * Sets every field except isSelect, which stays null until setIsSelect runs.
     */
    public OptionBean(Long id, String question_id, String key, String value, String questionTiType) {
        this.id = id;
        this.question_id = question_id;
        this.key = key;
        this.value = value;
        this.questionTiType = questionTiType;
    }

    /**
     * Leaves every field null, for code that fills the option through setters.
     */
    public OptionBean() {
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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getQuestionTiType() {
        return questionTiType;
    }

    public void setQuestionTiType(String questionTiType) {
        this.questionTiType = questionTiType;
    }

    /**
     * Returns null until setIsSelect runs, because neither constructor sets it, so null means no
     * choice has been recorded yet.
     */
    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
