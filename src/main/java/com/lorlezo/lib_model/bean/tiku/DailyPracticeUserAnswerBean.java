/*
 * Carries a question id, the user's answer and its right flag, with a plain getter and setter for
 * each field.
 */
package com.lorlezo.lib_model.bean.tiku;

/**
 * One answer of a daily-practice submission; is_right is "1" or "0".
 */
public class DailyPracticeUserAnswerBean {

    private String question_id;
    private String answer;
    private String is_right;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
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

    /**
     * Writes the same field as setIs_right, so either name updates is_right.
     */
    public void set_right(String is_right) {
        this.is_right = is_right;
    }
}
