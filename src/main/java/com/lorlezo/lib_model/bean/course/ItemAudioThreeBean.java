/*
 * Groups chapters under one top-level audio entry, with an expanded flag for its open or closed
 * state. expanded is a primitive boolean, so it starts false, and getList returns the stored list
 * itself.
 */
package com.lorlezo.lib_model.bean.course;

/**
 * Top-level audio catalog entry of a three-level catalog: a part and its chapters.
 */
public class ItemAudioThreeBean {
    private String id;
    private String title;
    private java.util.ArrayList<ItemAudioTwoBean> list;
    /**
     * This flag is read through getExpanded rather than an is-prefixed getter.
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

    public java.util.ArrayList<ItemAudioTwoBean> getList() {
        return list;
    }

    public void setList(java.util.ArrayList<ItemAudioTwoBean> list) {
        this.list = list;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
