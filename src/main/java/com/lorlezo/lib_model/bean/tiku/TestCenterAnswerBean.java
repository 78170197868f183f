/*
 * Holds one test-point result as its category, chapter, section and point ids plus is_right. All
 * of them are Strings with plain getters and setters.
 */
package com.lorlezo.lib_model.bean.tiku;

/**
 * One answered test point, sent with the others as a JSON list.
 */
public class TestCenterAnswerBean {

    /**
     * The ids run from the widest level to the narrowest: cate_id, chapter_id, section_id, then
     * point_id.
     */
    private String cate_id;
    private String chapter_id;
    private String section_id;
    private String point_id;
    /**
     * A String, not a boolean, so it holds whatever text the caller sets.
     */
    private String is_right;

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

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getPoint_id() {
        return point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }
}
