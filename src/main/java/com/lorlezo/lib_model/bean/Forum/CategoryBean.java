/*
 * Holds experience-tag data in two shapes: default_cate, which count cuts into the user's own tabs
 * and the rest, and cate_list, groups that each have a heading and their own tags. Both tag types
 * carry id, title and initials but are separate classes. Each nested type is Serializable too,
 * which Java serialization needs for the whole tree to pass through a Bundle, provided the lists
 * are serializable ones such as ArrayList.
 */
package com.lorlezo.lib_model.bean.Forum;

import java.io.Serializable;
import java.util.List;

/**
 * Experience tags: the first count entries of default_cate are the user's own tabs, cate_list the
 * groups to add from.
 */
public class CategoryBean implements Serializable {
    /**
     * A number as text. It must be parsed before it can bound default_cate, and a value above the
     * list's size would run past its end.
     */
    private String count;
    private List<DefaultCateBean> default_cate;
    private List<CateListBean> cate_list;

    public static class DefaultCateBean implements Serializable {
        private String id;
        private String title;
        private String initials;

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

        public String getInitials() {
            return initials;
        }

        public void setInitials(String initials) {
            this.initials = initials;
        }
    }

    /**
     * One group of tags under a heading; tags_arr stays null if never set.
     */
    public static class CateListBean implements Serializable {
        private String tags_title;
        private List<TagsArrBean> tags_arr;

        /**
         * Same fields as DefaultCateBean but a distinct type, so a tag moved between the two lists
         * must be copied field by field.
         */
        public static class TagsArrBean implements Serializable {
            private String id;
            private String title;
            private String initials;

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

            public String getInitials() {
                return initials;
            }

            public void setInitials(String initials) {
                this.initials = initials;
            }
        }

        public String getTags_title() {
            return tags_title;
        }

        public void setTags_title(String tags_title) {
            this.tags_title = tags_title;
        }

        public List<TagsArrBean> getTags_arr() {
            return tags_arr;
        }

        public void setTags_arr(List<TagsArrBean> tags_arr) {
            this.tags_arr = tags_arr;
        }
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<DefaultCateBean> getDefault_cate() {
        return default_cate;
    }

    public void setDefault_cate(List<DefaultCateBean> default_cate) {
        this.default_cate = default_cate;
    }

    public List<CateListBean> getCate_list() {
        return cate_list;
    }

    public void setCate_list(List<CateListBean> cate_list) {
        this.cate_list = cate_list;
    }
}
