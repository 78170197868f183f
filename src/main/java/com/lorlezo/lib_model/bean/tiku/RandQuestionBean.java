/*
 * Plain mutable holder for one random-question entry. It holds a numeric id and string values for
 * whether the question was answered, when, its question type, three separate unlock flags and the
 * service id tied to the membership button. Every field except the Long id is a String, so flags
 * arrive as text and callers compare them as strings. Nothing here parses or validates them.
 */
package com.lorlezo.lib_model.bean.tiku;

public class RandQuestionBean {
    /**
     * Boxed Long, so it stays null when the no-argument constructor is used and no setter runs.
     * Unboxing it to a primitive would then throw NullPointerException.
     */
    private Long id;
    private String is_answer;
    private String answer_time;//答案提交时间
    private String questionType;
    private String is_rand_chapter_unlock;//此知识点的章节解锁
    private String is_rand_year_unlock;//此知识点的年份解锁
    private String is_rand_button_unlock;//此知识点的"开通会员"是否需要解锁
    private String button_service_id;//此知识点的"开通会员"的服务ID

    /**
     * Assigns all eight fields in their declared order. Because seven adjacent parameters are
     * Strings, swapping two of them compiles silently and only shows up as wrong data.
     */
    public RandQuestionBean(Long id, String is_answer, String answer_time, String questionType, String is_rand_chapter_unlock, String is_rand_year_unlock, String is_rand_button_unlock, String button_service_id) {
        this.id = id;
        this.is_answer = is_answer;
        this.answer_time = answer_time;
        this.questionType = questionType;
        this.is_rand_chapter_unlock = is_rand_chapter_unlock;
        this.is_rand_year_unlock = is_rand_year_unlock;
        this.is_rand_button_unlock = is_rand_button_unlock;
        this.button_service_id = button_service_id;
    }

    /**
     * Leaves every field null, for callers or mapping tools that fill the object through setters.
     */
    public RandQuestionBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIs_answer() {
        return is_answer;
    }

    public void setIs_answer(String is_answer) {
        this.is_answer = is_answer;
    }

    public String getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(String answer_time) {
        this.answer_time = answer_time;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getIs_rand_chapter_unlock() {
        return is_rand_chapter_unlock;
    }

    public void setIs_rand_chapter_unlock(String is_rand_chapter_unlock) {
        this.is_rand_chapter_unlock = is_rand_chapter_unlock;
    }

    public String getIs_rand_year_unlock() {
        return is_rand_year_unlock;
    }

    public void setIs_rand_year_unlock(String is_rand_year_unlock) {
        this.is_rand_year_unlock = is_rand_year_unlock;
    }

    public String getIs_rand_button_unlock() {
        return is_rand_button_unlock;
    }

    public void setIs_rand_button_unlock(String is_rand_button_unlock) {
        this.is_rand_button_unlock = is_rand_button_unlock;
    }

    public String getButton_service_id() {
        return button_service_id;
    }

    public void setButton_service_id(String button_service_id) {
        this.button_service_id = button_service_id;
    }
}
