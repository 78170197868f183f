/*
 * Holds a question sheet's title, description, three image strings and comment count. Its category
 * data is nested in cate_info as a SheetQuestionInfo.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class SheetQuestionListBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization from computing one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String sheet_title;
    private String desc;
    private String img_url;
    /**
     * img_url_1 is a second image string, kept apart from img_url and bg_img_url.
     */
    private String img_url_1;
    private String bg_img_url;
    private String comment_count;
    /**
     * cate_info carries the sheet id, the is_level value and the raw question array. It stays null
     * until it is set.
     */
    private SheetQuestionInfo cate_info;

    public String getSheet_title() {
        return sheet_title;
    }

    public void setSheet_title(String sheet_title) {
        this.sheet_title = sheet_title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url_1() {
        return img_url_1;
    }

    public void setImg_url_1(String img_url_1) {
        this.img_url_1 = img_url_1;
    }

    public String getBg_img_url() {
        return bg_img_url;
    }

    public void setBg_img_url(String bg_img_url) {
        this.bg_img_url = bg_img_url;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public SheetQuestionInfo getCate_info() {
        return cate_info;
    }

    public void setCate_info(SheetQuestionInfo cate_info) {
        this.cate_info = cate_info;
    }
}
