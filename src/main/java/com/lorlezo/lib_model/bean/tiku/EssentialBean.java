/*
 * Holds one memorisation point (point_id) together with its category, chapter and section, its day
 * and night texts, and the user's stored status for it. Most status values arrive as strings and
 * are returned untouched, so callers compare or parse the text themselves. Two booleans track
 * local progress, and a nested list pairs question ids with their numbers. The class only stores
 * data: no method changes or derives another field.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;
import java.util.List;

public class EssentialBean implements Serializable {
    /**
     * Key of this point. The other id fields name the category, chapter and section it belongs to.
     */
    private String point_id;
    private String cate_id;
    private String chapter_id;
    private String cate_name;
    /**
     * Defaults to false and changes only through setRecord. The JavaBean-style accessors isRecord
     * and setRecord expose it as the property "record".
     */
    private boolean isRecord;//是否曾经背过
    /**
     * Local flag, false by default and set only through setFind, with isFind as its reader.
     */
    private boolean isFind;
    private String chapter_name;
    private String section_id;
    private String section_title;
    private String title_answer;
    private String title;
    /**
     * The night-mode counterparts of title and title_answer are kept as separate strings. The bean
     * does not choose between the two sets; the caller picks whichever fits the current display.
     */
    private String night_title_answer;
    private String night_title;
    private String page_num;
    private String title_img;
    private String difficulty;
    /**
     * The count is kept as text, so a caller must parse it before doing arithmetic and must handle
     * null or non-numeric values.
     */
    private String comment_count;
    /**
     * Like is_right and is_comment, this flag is a raw string that is never parsed here.
     */
    private String is_coll;
    private String is_right;
    /**
     * 是否有笔记
     */
    private String is_note;
    private String is_comment;
    /**
     * 用户是否为考霸
     */
    private String s_right;
    /**
     * 用户历史答案
     */
    private String user_answer;

    /**
     * The element type is unspecified, so readers must check or cast each entry before use.
     */
    private List<?> page_img;
    /**
     * Each entry links a question_id to its number. NumBean is Serializable so that the whole bean
     * can be serialized with this list filled.
     */
    private List<NumBean> num;
    private String s_num;
    /**
     * Kept independently of title_answer and title; nothing in the class links the new_* values to
     * the older texts.
     */
    private String new_answer;
    private String new_title;

    public String getS_right() {
        return s_right;
    }

    public void setS_right(String s_right) {
        this.s_right = s_right;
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

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public boolean isRecord() {
        return isRecord;
    }

    /**
     * Reads the same section_title field as getSection_Title, so either accessor sees a value
     * written through either setter.
     */
    public String getSection_title() {
        return section_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }

    public boolean isFind() {
        return isFind;
    }

    public void setFind(boolean find) {
        isFind = find;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    public String getPoint_id() {
        return point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    /**
     * This second accessor pair shares the section_title field with getSection_title and
     * setSection_title. Both pairs must keep using that single field so they stay in step.
     */
    public String getSection_Title() {
        return section_title;
    }

    public void setSection_Title(String section_title) {
        this.section_title = section_title;
    }

    public String getTitle_answer() {
        return title_answer;
    }

    public void setTitle_answer(String title_answer) {
        this.title_answer = title_answer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNight_title_answer() {
        return night_title_answer;
    }

    public void setNight_title_answer(String night_title_answer) {
        this.night_title_answer = night_title_answer;
    }

    public String getNight_title() {
        return night_title;
    }

    public void setNight_title(String night_title) {
        this.night_title = night_title;
    }

    public String getPage_num() {
        return page_num;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getIs_coll() {
        return is_coll;
    }

    public void setIs_coll(String is_coll) {
        this.is_coll = is_coll;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public List<?> getPage_img() {
        return page_img;
    }

    public void setPage_img(List<?> page_img) {
        this.page_img = page_img;
    }

    public List<NumBean> getNum() {
        return num;
    }

    public void setNum(List<NumBean> num) {
        this.num = num;
    }

    public String getS_num() {
        return s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    public String getNew_answer() {
        return new_answer;
    }

    public void setNew_answer(String new_answer) {
        this.new_answer = new_answer;
    }

    public String getNew_title() {
        return new_title;
    }

    public void setNew_title(String new_title) {
        this.new_title = new_title;
    }

    /**
     * A plain holder with two strings, question_id and number, and no validation or conversion.
     */
    public static class NumBean implements Serializable{
        private String question_id;
        private String number;

        public String getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
