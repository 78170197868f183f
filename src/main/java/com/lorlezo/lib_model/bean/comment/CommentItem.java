/*
 * Serves as the base class for several comment and reply beans, holding the fields they share,
 * each with a getter and setter. Subclasses only add fields of their own, so list code can treat
 * any of them as a CommentItem. The four public server flags and isShowContentType can each be
 * reached in two ways: through the field itself or through paired accessors that read and write
 * that same field, so a change made one way is seen the other way.
 */
package com.lorlezo.lib_model.bean.comment;

/**
 * The fields every comment and reply item of the comment lists shares. Besides the usual accessors
 * it has the is_xxx() and setShowContentType forms some callers use; isShowContentType is list
 * state (1 = expanded), not server data. The fields Kotlin callers reach by the names of those
 * forms are public, as Kotlin would take a private one for them.
 */
public class CommentItem {
    private String coll_num;
    private String comment_id;
    private String content;
    private String digg_count;
    /**
     * A single String here, unlike the img_url list held by the post beans.
     */
    private String img_url;
    public String is_coll;
    public String is_del;
    public String is_digg;
    public String is_oppos;
    private String location;
    private String nickname;
    /**
     * Counts are stored as text; nothing here keeps them in step with the is_ flags.
     */
    private String oppos_num;
    private String reply_num;
    private String to_user_id;
    private String user_id;
    /**
     * Starts at 0 and changes only when code writes the field directly or calls
     * setIsShowContentType or setShowContentType.
     */
    public int isShowContentType;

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

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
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

    public int getIsShowContentType() {
        return isShowContentType;
    }

    public void setIsShowContentType(int isShowContentType) {
        this.isShowContentType = isShowContentType;
    }

    /**
     * Returns the same field as getIs_coll, so both forms always agree; the same holds for the
     * other three flags below.
     */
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

    /**
     * Returns an int despite the is prefix, the same value as getIsShowContentType, so it is not a
     * boolean test.
     */
    public int isShowContentType() {
        return isShowContentType;
    }

    /**
     * Writes the same field as setIsShowContentType, so whichever of the two runs last sets the
     * value.
     */
    public void setShowContentType(int isShowContentType) {
        this.isShowContentType = isShowContentType;
    }
}
