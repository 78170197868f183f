/*
 * Holds the list of report reasons, each a ListBean pairing tags_id with tags_name text. The list
 * is stored and returned as the same reference.
 */
package com.lorlezo.lib_model.bean.Forum;

import java.util.List;

/**
 * The report reasons a user can pick from.
 */
public class ReportTagBean {
    private List<ListBean> list;

    /**
     * One reason; both fields are null until their setters run.
     */
    public static class ListBean {
        private String tags_id;
        private String tags_name;

        public String getTags_id() {
            return tags_id;
        }

        public void setTags_id(String tags_id) {
            this.tags_id = tags_id;
        }

        public String getTags_name() {
            return tags_name;
        }

        public void setTags_name(String tags_name) {
            this.tags_name = tags_name;
        }
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
