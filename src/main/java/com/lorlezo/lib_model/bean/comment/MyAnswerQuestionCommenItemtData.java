/*
 * Extends CommentItem with the author's avatar, the time, the question-and-answer post id, the
 * official flag, a name and the list of replies. Each reply is a
 * MyAnswerQuestionCommenReolyItemtData, which also extends CommentItem, so row code can read the
 * same shared fields from a comment and from its replies.
 */
package com.lorlezo.lib_model.bean.comment;

import java.util.List;

/**
 * One of my comments on a question-and-answer post with its replies, with the is_official()
 * form too.
 */
public class MyAnswerQuestionCommenItemtData extends CommentItem {
    private String avatar;
    private String ctime;
    private String faq_content_id;
    private String is_official;
    private String postgraduate_name;
    /**
     * Null until setReplay runs; getReplay returns this stored list itself, so changes made
     * through it are seen here.
     */
    private List<MyAnswerQuestionCommenReolyItemtData> replay;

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

    public String getFaq_content_id() {
        return faq_content_id;
    }

    public void setFaq_content_id(String faq_content_id) {
        this.faq_content_id = faq_content_id;
    }

    public String getIs_official() {
        return is_official;
    }

    public void setIs_official(String is_official) {
        this.is_official = is_official;
    }

    public String getPostgraduate_name() {
        return postgraduate_name;
    }

    public void setPostgraduate_name(String postgraduate_name) {
        this.postgraduate_name = postgraduate_name;
    }

    public List<MyAnswerQuestionCommenReolyItemtData> getReplay() {
        return replay;
    }

    public void setReplay(List<MyAnswerQuestionCommenReolyItemtData> replay) {
        this.replay = replay;
    }

    /**
     * Reads the same private field as getIs_official; unlike the flags in CommentItem, is_official
     * has no public field.
     */
    public String is_official() {
        return is_official;
    }
}
