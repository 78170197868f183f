/*
 * Holds the audio catalog of one category: a title, a depth code, a purchase flag, three possible
 * lesson lists, an unlock description and a group string. The lists nest: three_list holds
 * ItemAudioThreeBean entries, which hold ItemAudioTwoBean chapters, which hold
 * ItemAudioDetailsBean lessons. Getters hand back the stored lists themselves, not copies.
 */
package com.lorlezo.lib_model.bean.course;

/**
 * Audio catalog of a category, laid out as CateVodListBean (is_chapter "0", "1" or "2").
 */
public class CateMp3ListBean {
    private String title;
    /**
     * This value decides which of list, two_list or three_list a reader should use. The others are
     * not cleared here and may be null.
     */
    private String is_chapter;
    private String is_buy;
    private java.util.ArrayList<ItemAudioDetailsBean> list;
    private java.util.ArrayList<ItemAudioTwoBean> two_list;
    private java.util.ArrayList<ItemAudioThreeBean> three_list;
    /**
     * A nested CateMp3Info, null when not set, so check it before reading its unlock fields.
     */
    private CateMp3Info unlock;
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

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public java.util.ArrayList<ItemAudioDetailsBean> getList() {
        return list;
    }

    public void setList(java.util.ArrayList<ItemAudioDetailsBean> list) {
        this.list = list;
    }

    public java.util.ArrayList<ItemAudioTwoBean> getTwo_list() {
        return two_list;
    }

    public void setTwo_list(java.util.ArrayList<ItemAudioTwoBean> two_list) {
        this.two_list = two_list;
    }

    public java.util.ArrayList<ItemAudioThreeBean> getThree_list() {
        return three_list;
    }

    public void setThree_list(java.util.ArrayList<ItemAudioThreeBean> three_list) {
        this.three_list = three_list;
    }

    public CateMp3Info getUnlock() {
        return unlock;
    }

    public void setUnlock(CateMp3Info unlock) {
        this.unlock = unlock;
    }

    public String getQq_group() {
        return qq_group;
    }

    public void setQq_group(String qq_group) {
        this.qq_group = qq_group;
    }
}
