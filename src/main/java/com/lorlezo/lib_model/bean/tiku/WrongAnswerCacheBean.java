/*
 * Holds one locally cached wrong answer: an optional id, the question id and type, the answer and
 * a wrong_count kept as a string. It can be built from all fields, empty for setters to fill, or
 * copied from a WrongAnswerBean.
 */
package com.lorlezo.lib_model.bean.tiku;

/**
 * A wrong answer not yet uploaded, with the count of wrong tries.
 */
public class WrongAnswerCacheBean {
    /**
     * A boxed Long rather than long, so a row can exist with no id yet; the copy constructor
     * leaves it null.
     */
    private Long id;
    private String question_id;
    private String question_ti_type;
    private String answer;
    private String wrong_count;

    public WrongAnswerCacheBean(Long id, String question_id, String question_ti_type, String answer, String wrong_count) {
        this.id = id;
        this.question_id = question_id;
        this.question_ti_type = question_ti_type;
        this.answer = answer;
        this.wrong_count = wrong_count;
    }

    public WrongAnswerCacheBean() {
    }

    /**
     * bean must not be null. The four values are copied field for field, with no parsing of
     * wrong_count and no copy of an id.
     */
    public WrongAnswerCacheBean(WrongAnswerBean bean) {
        this.question_id = bean.getQuestion_id();
        this.question_ti_type = bean.getQuestion_ti_type();
        this.answer = bean.getAnswer();
        this.wrong_count = bean.getWrong_count();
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

    public String getWrong_count() {
        return wrong_count;
    }

    public void setWrong_count(String wrong_count) {
        this.wrong_count = wrong_count;
    }
}
