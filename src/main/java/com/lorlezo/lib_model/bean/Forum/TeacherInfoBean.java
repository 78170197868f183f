/*
 * Holds two counts for a teacher as Strings, so callers must parse them before any arithmetic;
 * both stay null until set.
 */
package com.lorlezo.lib_model.bean.Forum;

public class TeacherInfoBean {
    private String content_count;
    private String answer_content_count;

    public String getContent_count() {
        return content_count;
    }

    public void setContent_count(String content_count) {
        this.content_count = content_count;
    }

    public String getAnswer_content_count() {
        return answer_content_count;
    }

    public void setAnswer_content_count(String answer_content_count) {
        this.answer_content_count = answer_content_count;
    }
}
