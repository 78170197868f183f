package com.lorlezo.lib_model.bean.course;

/**
 * A tab of the course home page; category_type "1" is the public-course list, "2" a free or
 * boutique list keyed by id.
 */
public class CourseHomeTabBean {
    private String id;
    private String title;
    private String category_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }
}
