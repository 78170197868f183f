package com.lorlezo.lib_model.bean.course;

/**
 * One collected video: a lesson with the ids of its class, passed between screens as JSON.
 */
public class ItemCollectVideo extends ItemVideoDetailsBean {
    private String b_cate_id;
    private String big_class;

    public String getB_cate_id() {
        return b_cate_id;
    }

    public void setB_cate_id(String b_cate_id) {
        this.b_cate_id = b_cate_id;
    }

    public String getBig_class() {
        return big_class;
    }

    public void setBig_class(String big_class) {
        this.big_class = big_class;
    }

    public String is_chapter() {
        return getIs_chapter();
    }

    public String is_horse() {
        return getIs_horse();
    }
}
