/*
 * Stores one cached sheet answer with its question id, sheet id and two chapter ids. Every field
 * is a String with a plain getter and setter.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

/**
 * A sheet answer kept in the local cache until it is uploaded. is_right is "1" or "0"; right_num and
 * wrong_num are the user's counts for the question including this answer.
 */
public class SheetUserAnswerCacheBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization from computing one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String question_id;
    private String sheet_id;
    /**
     * These two fields use the same names as chapter_id of ItemSheetTwoBean and chapter_parent_id
     * of ItemSheetQuestionThreeBean in the sheet list.
     */
    private String chapter_id;
    private String chapter_parent_id;
    private String answer;
    private String is_right;
    /**
     * right_num and wrong_num are Strings, so updating a count needs a parse, an add and a format
     * back. For example, "3" becomes "4" after one more right answer.
     */
    private String right_num;
    private String wrong_num;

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

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_parent_id() {
        return chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public String getRight_num() {
        return right_num;
    }

    public void setRight_num(String right_num) {
        this.right_num = right_num;
    }

    public String getWrong_num() {
        return wrong_num;
    }

    public void setWrong_num(String wrong_num) {
        this.wrong_num = wrong_num;
    }
}
