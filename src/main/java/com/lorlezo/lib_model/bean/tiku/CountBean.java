/*
 * Holds one question's statistics. The full constructor sets all ten fields, the no-argument one
 * leaves them null, and the accessors store and return values unchanged. Every count is a String,
 * so arithmetic needs parsing first, and Integer.parseInt throws on a null or empty field.
 */
package com.lorlezo.lib_model.bean.tiku;

/**
 * Answer statistics of one question: all candidates' right and wrong counts, the user's own, comments
 * and collections. Counts are digit strings.
 */
public class CountBean {
    /**
     * The id is a boxed Long and stays null after the no-argument constructor until setId runs.
     */
    private Long id;
    private String question_id;
    private String answer;
    private String comment_count;
    private String collect_count;
    /**
     * A rate needs both counts parsed: right_count "30" and wrong_count "10" give 30 / (30 + 10) =
     * 75%. With both "0" the sum is zero, so guard the division.
     */
    private String right_count;
    private String wrong_count;
    private String self_right_count;
    private String self_wrong_count;
    private String question_ti_type;

    /**
     * Every argument except id is a String, assigned in order without checks, so swapping
     * right_count and wrong_count compiles and inverts the statistics.
     */
    public CountBean(Long id, String question_id, String answer, String comment_count, String collect_count, String right_count, String wrong_count, String self_right_count, String self_wrong_count, String question_ti_type) {
        this.id = id;
        this.question_id = question_id;
        this.answer = answer;
        this.comment_count = comment_count;
        this.collect_count = collect_count;
        this.right_count = right_count;
        this.wrong_count = wrong_count;
        this.self_right_count = self_right_count;
        this.self_wrong_count = self_wrong_count;
        this.question_ti_type = question_ti_type;
    }

    public CountBean() {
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

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getRight_count() {
        return right_count;
    }

    public void setRight_count(String right_count) {
        this.right_count = right_count;
    }

    public String getWrong_count() {
        return wrong_count;
    }

    public void setWrong_count(String wrong_count) {
        // Setting one count leaves the others unchanged, and nothing here keeps right and wrong in
        // step with any total.
        this.wrong_count = wrong_count;
    }

    public String getSelf_right_count() {
        return self_right_count;
    }

    public void setSelf_right_count(String self_right_count) {
        this.self_right_count = self_right_count;
    }

    public String getSelf_wrong_count() {
        return self_wrong_count;
    }

    public void setSelf_wrong_count(String self_wrong_count) {
        this.self_wrong_count = self_wrong_count;
    }

    public String getQuestion_ti_type() {
        return question_ti_type;
    }

    public void setQuestion_ti_type(String question_ti_type) {
        this.question_ti_type = question_ti_type;
    }
}
