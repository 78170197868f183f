/*
 * Holds one comment on a circle post together with some replies. Every field is a String except
 * the image list, the reply list and the isShowContentType int. Reply items carry their own ids,
 * target user and like data, but no avatar, time or location. Neither class is Serializable.
 */
package com.lorlezo.lib_model.bean.Forum;

import java.util.List;

/**
 * A comment on a circle post with its first replies. isShowContentType is list state (1 =
 * expanded).
 */
public class CircleCommentBean {
    private String comment_id;
    private String circle_id;
    private String user_id;
    /**
     * user_id and to_user_id are ids as text, so matching one against another id is a string
     * comparison.
     */
    private String to_user_id;
    private String nickname;
    private String avatar;
    private String colleges_name;
    private String location;
    private String publish_time;
    private String content;
    /**
     * Zero or more image URLs, null if never set, so check before reading its size.
     */
    private List<String> img_url;
    private String digg_count;
    private String is_digg;
    /**
     * Counts and is_ flags are text. This class names the dislike count oppos_num where
     * CircleBean.ListBean uses oppos_count, so code shared between the two must read different
     * getters.
     */
    private String oppos_num;
    private String is_oppos;
    /**
     * is_del is a flag kept as text, as received.
     */
    private String is_del;
    /**
     * Nothing here holds a total reply count, so this list's size counts only the replies
     * included.
     */
    private List<ReplayListBean> replay_list;
    /**
     * A primitive int, so it is 0 rather than null when unset; every comment starts not expanded
     * until a caller sets it to 1.
     */
    private int isShowContentType;

    /**
     * A reply, with to_nickname naming the user it answers and no avatar, time or location of its
     * own.
     */
    public static class ReplayListBean {
        private String comment_id;
        private String user_id;
        private String to_user_id;
        private String nickname;
        private String to_nickname;
        private String content;
        /**
         * img_url is a list here too, while CommentToMyBean.ListBean keeps img_url as one String.
         */
        private List<String> img_url;
        private String digg_count;
        /**
         * Like state as text; a reply has no dislike fields.
         */
        private String is_digg;

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getTo_user_id() {
            return to_user_id;
        }

        public void setTo_user_id(String to_user_id) {
            this.to_user_id = to_user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTo_nickname() {
            return to_nickname;
        }

        public void setTo_nickname(String to_nickname) {
            this.to_nickname = to_nickname;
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
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getColleges_name() {
        return colleges_name;
    }

    public void setColleges_name(String colleges_name) {
        this.colleges_name = colleges_name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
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

    public String getOppos_num() {
        return oppos_num;
    }

    public void setOppos_num(String oppos_num) {
        this.oppos_num = oppos_num;
    }

    public String getIs_oppos() {
        return is_oppos;
    }

    public void setIs_oppos(String is_oppos) {
        this.is_oppos = is_oppos;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    /**
     * Null if never set; treat that as no replies.
     */
    public List<ReplayListBean> getReplay_list() {
        return replay_list;
    }

    public void setReplay_list(List<ReplayListBean> replay_list) {
        this.replay_list = replay_list;
    }

    /**
     * Returns the stored int as is. There is no range check, so callers decide what values other
     * than 1 mean.
     */
    public int getIsShowContentType() {
        return isShowContentType;
    }

    public void setIsShowContentType(int isShowContentType) {
        this.isShowContentType = isShowContentType;
    }
}
