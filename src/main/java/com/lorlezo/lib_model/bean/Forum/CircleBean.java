/*
 * Holds one page of circle posts and the pinned posts shown above it. Each post is a ListBean of
 * String fields; counts and is_ flags stay text, and img_url holds any number of image URLs.
 * TopListBean adds nothing to ListBean, so each pinned post can be handed to any code that takes a
 * ListBean. The page wrapper is not Serializable while each post is, so posts rather than pages
 * can travel in a Bundle or Intent extras.
 */
package com.lorlezo.lib_model.bean.Forum;

import java.io.Serializable;
import java.util.List;

/**
 * One page of circle posts plus the pinned ones.
 */
public class CircleBean {
    private List<ListBean> list;
    /**
     * list and top_list are separate; a caller showing both must merge them itself. A
     * List<TopListBean> is not a List<ListBean> under Java generics, so its elements are copied or
     * used one by one.
     */
    private List<TopListBean> top_list;

    /**
     * Serializable, so a single post can go into Intent extras or a Bundle.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String type;
        private String title;
        private String content;
        /**
         * Zero or more image URLs, null if never set, so check before reading its size.
         */
        private List<String> img_url;
        private String author;
        private String author_id;
        private String avatar;
        /**
         * is_official, is_digg, is_oppos and is_coll are Strings, compared as text rather than as
         * booleans.
         */
        private String is_official;
        private String colleges_name;
        private String cycle_property;
        private String location;
        private String ctime;
        /**
         * digg_count, oppos_count, collection_count and comment_count are numbers held as text, so
         * changing one locally means parsing it, adjusting it and writing a String back.
         */
        private String digg_count;
        private String is_digg;
        private String oppos_count;
        private String is_oppos;
        private String collection_count;
        private String is_coll;
        private String comment_count;
        /**
         * share_img and url_view are URLs kept as text with no checks.
         */
        private String share_img;
        private String url_view;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImg_url() {
            return img_url;
        }

        public void setImg_url(List<String> img_url) {
            this.img_url = img_url;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAuthor_id() {
            return author_id;
        }

        public void setAuthor_id(String author_id) {
            this.author_id = author_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getIs_official() {
            return is_official;
        }

        public void setIs_official(String is_official) {
            this.is_official = is_official;
        }

        public String getColleges_name() {
            return colleges_name;
        }

        public void setColleges_name(String colleges_name) {
            this.colleges_name = colleges_name;
        }

        public String getCycle_property() {
            return cycle_property;
        }

        public void setCycle_property(String cycle_property) {
            this.cycle_property = cycle_property;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getDigg_count() {
            return digg_count;
        }

        public void setDigg_count(String digg_count) {
            this.digg_count = digg_count;
        }

        public String getIs_digg() {
            return is_digg;
        }

        public void setIs_digg(String is_digg) {
            this.is_digg = is_digg;
        }

        public String getOppos_count() {
            return oppos_count;
        }

        public void setOppos_count(String oppos_count) {
            this.oppos_count = oppos_count;
        }

        public String getIs_oppos() {
            return is_oppos;
        }

        public void setIs_oppos(String is_oppos) {
            this.is_oppos = is_oppos;
        }

        public String getCollection_count() {
            return collection_count;
        }

        public void setCollection_count(String collection_count) {
            this.collection_count = collection_count;
        }

        public String getIs_coll() {
            return is_coll;
        }

        public void setIs_coll(String is_coll) {
            this.is_coll = is_coll;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public String getUrl_view() {
            return url_view;
        }

        public void setUrl_view(String url_view) {
            this.url_view = url_view;
        }
    }

    /**
     * A pinned post; it carries every field of a listed one, so it opens like one.
     */
    public static class TopListBean extends ListBean {
    }

    /**
     * Null if never set; treating null as an empty page avoids a NullPointerException on a reply
     * with no posts.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Likewise null when no pinned posts were set.
     */
    public List<TopListBean> getTop_list() {
        return top_list;
    }

    public void setTop_list(List<TopListBean> top_list) {
        this.top_list = top_list;
    }
}
