/*
 * Holds one locally cached answer: an optional id, the question id and type, the answer text and
 * an is_right flag. It can be built from all fields, empty for setters to fill, or copied from a
 * UserAnswerBean.
 */
package com.lorlezo.lib_model.bean.tiku;

/**
 * An answer not yet uploaded. Rows are removed once the server has taken them.
 */
public class UserAnswerCacheBean {
    /**
     * A boxed Long rather than long, so a row can exist with no id yet; the copy constructor
     * leaves it null.
     */
    private Long id;
    private String question_id;
    private String question_ti_type;
    private String answer;
    private String is_right;

    public UserAnswerCacheBean(Long id, String question_id, String question_ti_type, String answer, String is_right) {
        this.id = id;
        this.question_id = question_id;
        this.question_ti_type = question_ti_type;
        this.answer = answer;
        this.is_right = is_right;
    }

    public UserAnswerCacheBean() {
    }

    /**
     * bean must not be null. Its user_answer becomes answer here, while the other three values
     * keep their names; id is not copied.
     */
    public UserAnswerCacheBean(UserAnswerBean bean) {
        this.question_id = bean.getQuestion_id();
        this.question_ti_type = bean.getQuestion_ti_type();
        this.answer = bean.getUser_answer();
        this.is_right = bean.getIs_right();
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
}
