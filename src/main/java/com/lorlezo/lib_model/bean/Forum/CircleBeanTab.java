/*
 * Holds circle-column data: default_cate lists the tabs, with the leading count of them being the
 * user's own, and cate_list groups further columns, each group with its own id and title. Columns
 * in both places carry id, title and parent_id, the same three fields as CircleCategoryBeanTab, so
 * a chosen column maps onto one field for field. Every nested type is Serializable, so the tree
 * can pass through a Bundle.
 */
package com.lorlezo.lib_model.bean.Forum;

import java.io.Serializable;
import java.util.List;

/**
 * Circle columns: the first count entries of default_cate are the user's own tabs, cate_list the
 * groups to add from.
 */
public class CircleBeanTab implements Serializable {
    /**
     * A number as text. Parse it before using it to split default_cate, and keep it within the
     * list's size.
     */
    private String count;
    private List<DefaultCateBean> default_cate;
    private List<CateListBean> cate_list;

    public static class DefaultCateBean implements Serializable {
        private String id;
        private String title;
        /**
         * parent_id is kept as text and is never checked against any group id here.
         */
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

    public static class CateListBean implements Serializable {
        private String id;
        private String title;
        /**
         * cateInfo is camelCase, unlike the snake_case names around it, so a parser that maps by
         * field name needs a source key spelled exactly this way.
         */
        private List<CateInfoBean> cateInfo;

        /**
         * Same fields as DefaultCateBean yet a separate class; moving a column between lists means
         * copying its fields.
         */
        public static class CateInfoBean implements Serializable {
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

        public List<CateInfoBean> getCateInfo() {
            return cateInfo;
        }

        public void setCateInfo(List<CateInfoBean> cateInfo) {
            this.cateInfo = cateInfo;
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
