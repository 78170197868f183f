/*
 * Describes one goods entry a coupon lists, as six string fields with plain accessors and no
 * checks; every field is null until set.
 */
package com.lorlezo.lib_model.bean.find;

/**
 * A goods a coupon applies to; type "1" is a course (cate_id). Besides the usual accessors it has
 * the is_chapter() form some callers use.
 */
public class CouponGoods {
    private String type;
    private String goods_id;
    private String cate_id;
    private String courseName;
    private String is_chapter;
    private String thumb;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getIs_chapter() {
        return is_chapter;
    }

    public void setIs_chapter(String is_chapter) {
        this.is_chapter = is_chapter;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * Returns the same field as getIs_chapter, so after setIs_chapter both forms give the same
     * value and cannot drift apart. From Kotlin the getter appears as the property is_chapter, and
     * this method as the call is_chapter().
     */
    public String is_chapter() {
        return is_chapter;
    }
}
