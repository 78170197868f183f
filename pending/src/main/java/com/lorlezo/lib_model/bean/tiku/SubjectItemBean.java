package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class SubjectItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String chapter_id;
    private String title;
    private String number;
    private java.util.List<SubjectItemBean> twoList;

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public java.util.List<SubjectItemBean> getTwoList() {
        return twoList;
    }

    public void setTwoList(java.util.List<SubjectItemBean> twoList) {
        this.twoList = twoList;
    }
}
