/*
 * Adds a reply's time, question-and-answer post id and floor to CommentItem, all as Strings with
 * plain accessors.
 */
package com.lorlezo.lib_model.bean.comment;

/**
 * A reply under one of my question-and-answer comments.
 */
public class MyAnswerQuestionCommenReolyItemtData extends CommentItem {
    private String ctime;
    private String faq_content_id;
    /**
     * Floor kept as text; no ordering or numbering of replies happens here.
     */
    private String floor;

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getFaq_content_id() {
        return faq_content_id;
    }

    public void setFaq_content_id(String faq_content_id) {
        this.faq_content_id = faq_content_id;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }
}
