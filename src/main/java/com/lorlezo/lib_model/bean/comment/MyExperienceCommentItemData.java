/*
 * Extends CommentItem with the author's avatar, the experience post id, f_id, the official flag, a
 * name, the publish time and the replies. Each reply is a MyExperienceCommentReplyItemData, which
 * also extends CommentItem, so a comment and its replies share every CommentItem field and flag
 * accessor.
 */
package com.lorlezo.lib_model.bean.comment;

import java.util.List;

/**
 * One of my experience comments with its replies, with the is_official() form too.
 */
public class MyExperienceCommentItemData extends CommentItem {
    private String avatar;
    private String experience_id;
    private String f_id;
    private String is_official;
    private String postgraduate_name;
    private String publish_time;
    /**
     * Null until setReplay runs; getReplay returns the stored list, not a copy.
     */
    private List<MyExperienceCommentReplyItemData> replay;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getExperience_id() {
        return experience_id;
    }

    public void setExperience_id(String experience_id) {
        this.experience_id = experience_id;
    }

    public String getF_id() {
        return f_id;
    }

    public void setF_id(String f_id) {
        this.f_id = f_id;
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

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public List<MyExperienceCommentReplyItemData> getReplay() {
        return replay;
    }

    public void setReplay(List<MyExperienceCommentReplyItemData> replay) {
        this.replay = replay;
    }

    /**
     * Reads the same private field as getIs_official; unlike the flags in CommentItem, is_official
     * has no public field.
     */
    public String is_official() {
        return is_official;
    }
}
