/*
 * Holds a question's is_note, is_comment and is_coll values and its comment count, keyed by
 * question_id. All of them are strings with plain getters and setters, and each stays null until
 * it is set.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class QuestionCommentNoteBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization from computing one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String question_id;
    private String is_note;
    private String is_comment;
    private String is_coll;
    /**
     * comment_count is a String, so any arithmetic on it needs a parse first.
     */
    private String comment_count;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getIs_note() {
        return is_note;
    }

    public void setIs_note(String is_note) {
        this.is_note = is_note;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getIs_coll() {
        return is_coll;
    }

    public void setIs_coll(String is_coll) {
        this.is_coll = is_coll;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

}
