/*
 * Adds the author's avatar, the publish time, the question id and sheet_id to CommentItem. The
 * comment at the head of a question-bank reply list therefore carries the shared flags and counts
 * plus these four Strings.
 */
package com.lorlezo.lib_model.bean.comment;

/**
 * The comment a question-bank reply list hangs under.
 */
public class QuestionBankCommentInfo extends CommentItem {
    private String avatar;
    private String publish_time;
    /**
     * Both ids are stored as received; nothing here checks them against the replies listed under
     * this comment.
     */
    private String question_id;
    private String sheet_id;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }
}
