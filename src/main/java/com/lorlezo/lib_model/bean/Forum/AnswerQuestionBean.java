/*
 * Holds one question-and-answer board as received, every field a String, behind plain getters and
 * setters with no checks. Being Serializable lets a board travel in Intent extras or a Bundle. Any
 * field never set stays null.
 */
package com.lorlezo.lib_model.bean.Forum;

import java.io.Serializable;

/**
 * A question-and-answer board; content_count is its question count.
 */
public class AnswerQuestionBean implements Serializable {
    private String faq_id;
    private String nickname;
    private String avatar;
    private String header;
    private String profile;
    /**
     * A count kept as text, so callers must parse it before any arithmetic and handle null or
     * non-numeric values.
     */
    private String content_count;

    public String getFaq_id() {
        return faq_id;
    }

    public void setFaq_id(String faq_id) {
        this.faq_id = faq_id;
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

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getContent_count() {
        return content_count;
    }

    public void setContent_count(String content_count) {
        this.content_count = content_count;
    }
}
