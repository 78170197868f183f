/*
 * Holds the detail of one experience post as plain String fields, each with a getter and setter.
 * Nothing is parsed or checked here, so comment_count and is_coll stay as the text received.
 */
package com.lorlezo.lib_model.bean.Forum;

/**
 * An experience post's detail; url is the page shown.
 */
public class ExperienceInfoBean {
    private String author_id;
    private String title;
    private String url;
    private String share_img;
    /**
     * A count held as text; a caller must parse it before doing arithmetic, and a null or
     * non-numeric value would make that parse fail.
     */
    private String comment_count;
    private String is_coll;

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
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
}
