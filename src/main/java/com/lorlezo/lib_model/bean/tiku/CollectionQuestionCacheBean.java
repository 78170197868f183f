/*
 * Holds a question id and type with an optional Long id, and can be built directly or copied from
 * a CollectionQuestionBean.
 */
package com.lorlezo.lib_model.bean.tiku;

/**
 * A collected question not yet uploaded.
 */
public class CollectionQuestionCacheBean {
    /**
     * The id is boxed so it can be null, which is how the copying constructor leaves it.
     */
    private Long id;
    private String question_id;
    private String question_ti_type;

    public CollectionQuestionCacheBean(Long id, String question_id, String question_ti_type) {
        this.id = id;
        this.question_id = question_id;
        this.question_ti_type = question_ti_type;
    }

    public CollectionQuestionCacheBean() {
    }

    /**
     * Copies only the question id and type from the given bean's getters. The id stays null, and a
     * null bean throws NullPointerException.
     */
    public CollectionQuestionCacheBean(CollectionQuestionBean bean) {
        this.question_id = bean.getQuestion_id();
        this.question_ti_type = bean.getQuestion_ti_type();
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
}
