/*
 * Groups audio lessons under one chapter; getList returns the stored list itself, so changes made
 * through it show in this bean.
 */
package com.lorlezo.lib_model.bean.course;

/**
 * Second-level audio catalog entry: a chapter and its lessons; expanded is the list state.
 */
public class ItemAudioTwoBean {
    private String id;
    private String title;
    private java.util.ArrayList<ItemAudioDetailsBean> list;
    /**
     * A primitive boolean, so a newly built object starts false unless its source or setExpanded
     * sets it.
     */
    private boolean expanded;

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

    public java.util.ArrayList<ItemAudioDetailsBean> getList() {
        return list;
    }

    public void setList(java.util.ArrayList<ItemAudioDetailsBean> list) {
        this.list = list;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
