/*
 * Holds the ids that locate the last played video: an id, two category ids and a lesson id.
 */
package com.lorlezo.lib_model.bean.course;

/**
 * The last played video, kept as JSON in preferences.
 */
public class CoursePlayHistoryBean {
    private String id;
    private String cate_id;
    private String category_id;
    private String lesson_id;

    /**
     * This is the only constructor, so there is no no-argument form. All four parameters are
     * Strings, so the compiler will not catch cate_id and category_id passed in swapped order.
     */
    public CoursePlayHistoryBean(String id, String cate_id, String category_id, String lesson_id) {
        this.id = id;
        this.cate_id = cate_id;
        this.category_id = category_id;
        this.lesson_id = lesson_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }
}
