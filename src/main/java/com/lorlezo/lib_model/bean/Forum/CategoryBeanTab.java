package com.lorlezo.lib_model.bean.Forum;

/**
 * One chosen experience tab, sent back when the user saves the tabs.
 */
public class CategoryBeanTab {
    private String id;
    private String title;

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
}
