package com.lorlezo.lib_model.bean.comment;

/**
 * The comment a question-bank reply list hangs under. Besides the usual accessors it has the
 * is_xxx() forms some callers use.
 */
public class QuestionBankCommentInfo {
    private String avatar;
    private String coll_num;
    private String comment_id;
    private String content;
    private String digg_count;
    private String img_url;
    private String is_coll;
    private String is_del;
    private String is_digg;
    private String is_oppos;
    private String location;
    private String nickname;
    private String oppos_num;
    private String publish_time;
    private String question_id;
    private String reply_num;
    private String sheet_id;
    private String to_user_id;
    private String user_id;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getColl_num() {
        return coll_num;
    }

    public void setColl_num(String coll_num) {
        this.coll_num = coll_num;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDigg_count() {
        return digg_count;
    }

    public void setDigg_count(String digg_count) {
        this.digg_count = digg_count;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getIs_coll() {
        return is_coll;
    }

    public void setIs_coll(String is_coll) {
        this.is_coll = is_coll;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getIs_digg() {
        return is_digg;
    }

    public void setIs_digg(String is_digg) {
        this.is_digg = is_digg;
    }

    public String getIs_oppos() {
        return is_oppos;
    }

    public void setIs_oppos(String is_oppos) {
        this.is_oppos = is_oppos;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOppos_num() {
        return oppos_num;
    }

    public void setOppos_num(String oppos_num) {
        this.oppos_num = oppos_num;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String is_coll() {
        return is_coll;
    }

    public String is_del() {
        return is_del;
    }

    public String is_digg() {
        return is_digg;
    }

    public String is_oppos() {
        return is_oppos;
    }
}
