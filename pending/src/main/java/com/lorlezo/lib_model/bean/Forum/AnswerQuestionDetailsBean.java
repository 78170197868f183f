package com.lorlezo.lib_model.bean.Forum;

/**
 * A question on a question-and-answer board; url is its detail page.
 */
public class AnswerQuestionDetailsBean {
    private String faq_content_id;
    private String question_content;
    private String url;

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
}
