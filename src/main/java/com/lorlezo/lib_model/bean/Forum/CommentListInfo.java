package com.lorlezo.lib_model.bean.Forum;

import java.util.List;

/**
 * One page of comments on a question-and-answer post.
 */
public class CommentListInfo {
    private List<ListBean> list;

    public static class ListBean {
        private String comment_id;
        private String faq_content_id;
        private String user_id;
        private String to_user_id;
        private String nickname;
        private String avatar;
        private String is_official;
        private String postgraduate_name;
        private String location;
        private String ctime;
        private String content;
        private String img_url;
        private String digg_count;
        private String is_digg;
        private String oppos_num;
        private String is_oppos;
        private String coll_num;
        private String is_coll;
        private String reply_num;

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getFaq_content_id() {
            return faq_content_id;
        }

        public void setFaq_content_id(String faq_content_id) {
            this.faq_content_id = faq_content_id;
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

        public String getIs_official() {
            return is_official;
        }

        public void setIs_official(String is_official) {
            this.is_official = is_official;
        }

        public String getPostgraduate_name() {
            return postgraduate_name;
        }

        public void setPostgraduate_name(String postgraduate_name) {
            this.postgraduate_name = postgraduate_name;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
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

        public String getColl_num() {
            return coll_num;
        }

        public void setColl_num(String coll_num) {
            this.coll_num = coll_num;
        }

        public String getIs_coll() {
            return is_coll;
        }

        public void setIs_coll(String is_coll) {
            this.is_coll = is_coll;
        }

        public String getReply_num() {
            return reply_num;
        }

        public void setReply_num(String reply_num) {
            this.reply_num = reply_num;
        }
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
