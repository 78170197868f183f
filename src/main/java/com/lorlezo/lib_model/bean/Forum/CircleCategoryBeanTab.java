package com.lorlezo.lib_model.bean.Forum;

/**
 * One chosen circle tab, sent back when the user saves the tabs.
 */
public class CircleCategoryBeanTab {
    private String id;
    private String title;
    private String parent_id;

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

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}
