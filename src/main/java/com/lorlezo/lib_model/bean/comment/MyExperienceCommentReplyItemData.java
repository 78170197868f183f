/*
 * Adds a reply's experience post id, f_id, floor and publish time to CommentItem, each a String
 * with a getter and setter. It is the element type of the reply list in
 * MyExperienceCommentItemData.
 */
package com.lorlezo.lib_model.bean.comment;

/**
 * A reply under one of my experience comments.
 */
public class MyExperienceCommentReplyItemData extends CommentItem {
    private String experience_id;
    private String f_id;
    /**
     * Floor kept as text; nothing here sorts or numbers replies by it.
     */
    private String floor;
    private String publish_time;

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

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }
}
