/*
 * Holds the video catalog of one category together with the state and extras its page shows: live
 * and play flags, a purchase flag, lecture texts, an unlock description, and three icon title and
 * image pairs. Three lists hold the catalog at each depth, typed ItemVideoDetailsBean,
 * ItemVideoTwoBean and ItemVideoThreeBean. Every getter returns the stored object itself, so a
 * caller that changes a returned list changes the one in this bean. No constructor is declared, so
 * every field of a new object is null until set.
 */
package com.lorlezo.lib_model.bean.course;

/**
 * Video catalog of a category. is_chapter gives its depth: "0" lessons only (list), "1" chapters
 * (two_list), "2" parts of chapters (three_list).
 */
public class CateVodListBean {
    private String title;
    /**
     * is_chapter selects which list to read. Nothing here empties the other two, so guard each
     * against null before iterating.
     */
    private String is_chapter;
    /**
     * is_live, play_type and is_buy are codes kept as text. Compare them as strings with the
     * literal first, so a null field gives false instead of throwing.
     */
    private String is_live;
    private String play_type;
    private String is_buy;
    private String service_id;
    private java.util.ArrayList<ItemVideoDetailsBean> list;
    private java.util.ArrayList<ItemVideoTwoBean> two_list;
    private java.util.ArrayList<ItemVideoThreeBean> three_list;
    /**
     * top_lecture and bottom_lecture are declared as List, not ArrayList, so whatever list the
     * setter receives is kept as it is, and it may be null or empty.
     */
    private java.util.List<String> top_lecture;
    private java.util.List<String> bottom_lecture;
    /**
     * Nested unlock data, null when absent, so test it before calling its getters.
     */
    private CateVodUnLock unlock;
    /**
     * The icon fields come in title and image pairs for mp3, qq and wx. Each half is set on its
     * own, so one can be present while its partner is null.
     */
    private String mp3_icon_title;
    private String mp3_icon_img;
    private String qq_icon_title;
    private String qq_icon_img;
    private String wx_icon_title;
    private String wx_icon_img;
    private String qq_group;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIs_chapter() {
        return is_chapter;
    }

    public void setIs_chapter(String is_chapter) {
        this.is_chapter = is_chapter;
    }

    public String getIs_live() {
        return is_live;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public String getPlay_type() {
        return play_type;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public java.util.ArrayList<ItemVideoDetailsBean> getList() {
        return list;
    }

    public void setList(java.util.ArrayList<ItemVideoDetailsBean> list) {
        this.list = list;
    }

    public java.util.ArrayList<ItemVideoTwoBean> getTwo_list() {
        return two_list;
    }

    public void setTwo_list(java.util.ArrayList<ItemVideoTwoBean> two_list) {
        this.two_list = two_list;
    }

    public java.util.ArrayList<ItemVideoThreeBean> getThree_list() {
        return three_list;
    }

    public void setThree_list(java.util.ArrayList<ItemVideoThreeBean> three_list) {
        this.three_list = three_list;
    }

    public java.util.List<String> getTop_lecture() {
        return top_lecture;
    }

    public void setTop_lecture(java.util.List<String> top_lecture) {
        this.top_lecture = top_lecture;
    }

    public java.util.List<String> getBottom_lecture() {
        return bottom_lecture;
    }

    public void setBottom_lecture(java.util.List<String> bottom_lecture) {
        this.bottom_lecture = bottom_lecture;
    }

    public CateVodUnLock getUnlock() {
        return unlock;
    }

    public void setUnlock(CateVodUnLock unlock) {
        this.unlock = unlock;
    }

    public String getMp3_icon_title() {
        return mp3_icon_title;
    }

    public void setMp3_icon_title(String mp3_icon_title) {
        this.mp3_icon_title = mp3_icon_title;
    }

    public String getMp3_icon_img() {
        return mp3_icon_img;
    }

    public void setMp3_icon_img(String mp3_icon_img) {
        this.mp3_icon_img = mp3_icon_img;
    }

    public String getQq_icon_title() {
        return qq_icon_title;
    }

    public void setQq_icon_title(String qq_icon_title) {
        this.qq_icon_title = qq_icon_title;
    }

    public String getQq_icon_img() {
        return qq_icon_img;
    }

    public void setQq_icon_img(String qq_icon_img) {
        this.qq_icon_img = qq_icon_img;
    }

    public String getWx_icon_title() {
        return wx_icon_title;
    }

    public void setWx_icon_title(String wx_icon_title) {
        this.wx_icon_title = wx_icon_title;
    }

    public String getWx_icon_img() {
        return wx_icon_img;
    }

    public void setWx_icon_img(String wx_icon_img) {
        this.wx_icon_img = wx_icon_img;
    }

    public String getQq_group() {
        return qq_group;
    }

    public void setQq_group(String qq_group) {
        this.qq_group = qq_group;
    }
}
