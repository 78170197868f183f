/*
 * Stores seven string fields naming the last played media and where it was opened from, each with
 * a plain getter and setter and no validation. A broad_id or media_type outside the listed values
 * is kept as given, so readers that branch on them need a default case. Any field that was never
 * set is null.
 */
package com.lorlezo.lib_model.bean.course;

/**
 * The last played media. broad_id "1" is a collection, "2" a course list; media_type is "vod" or
 * "mp3".
 */
public class LastPlayBean {
    private String broad_id;
    private String media_type;
    private String media_id;
    /**
     * cate_id and large_cate_id are separate levels; setting one leaves the other null.
     */
    private String cate_id;
    private String large_cate_id;
    private String cate_title;
    private String is_chapter;

    public String getBroad_id() {
        return broad_id;
    }

    public void setBroad_id(String broad_id) {
        this.broad_id = broad_id;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getLarge_cate_id() {
        return large_cate_id;
    }

    public void setLarge_cate_id(String large_cate_id) {
        this.large_cate_id = large_cate_id;
    }

    public String getCate_title() {
        return cate_title;
    }

    public void setCate_title(String cate_title) {
        this.cate_title = cate_title;
    }

    public String getIs_chapter() {
        return is_chapter;
    }

    public void setIs_chapter(String is_chapter) {
        this.is_chapter = is_chapter;
    }
}
