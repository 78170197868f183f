/*
 * Carries one question and its reply as plain String fields, with getters and setters that store
 * and return values unchanged. Unlike AnswerQuestionBean, it is not Serializable, so it cannot go
 * into Intent extras as a Serializable. Fields never set stay null.
 */
package com.lorlezo.lib_model.bean.Forum;

/**
 * A question on a question-and-answer board with its asker and the board's answer (empty until
 * answered); url is its detail page.
 */
public class AnswerQuestionDetailsBean {
    private String faq_content_id;
    private String question_content;
    private String url;
    private String nickname;
    private String avatar;
    /**
     * Time as text, stored without parsing or formatting.
     */
    private String ctime;
    private String answer_content;
    /**
     * digg_count and is_digg are both text: the count needs parsing before arithmetic, and the
     * flag is compared as a string rather than as a boolean.
     */
    private String digg_count;
    private String is_digg;
    /**
     * Counts here are text; a null or non-numeric value must be handled before parsing.
     */
    private String comment_count;

    public String getFaq_content_id() {
        return faq_content_id;
    }

    public void setFaq_content_id(String faq_content_id) {
        this.faq_content_id = faq_content_id;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public String getDigg_count() {
        return digg_count;
    }

    public void setDigg_count(String digg_count) {
        this.digg_count = digg_count;
    }

    public String getIs_digg() {
        return is_digg;
    }

    public void setIs_digg(String is_digg) {
        this.is_digg = is_digg;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }
}
