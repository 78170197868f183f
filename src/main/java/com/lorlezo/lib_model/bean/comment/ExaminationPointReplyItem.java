/*
 * Adds a reply's floor, exam point id and publish time, all Strings, to CommentItem; every shared
 * comment field and flag accessor comes from the base class.
 */
package com.lorlezo.lib_model.bean.comment;

/**
 * A reply under an exam-point comment.
 */
public class ExaminationPointReplyItem extends CommentItem {
    /**
     * Floor held as text; nothing here orders replies by it.
     */
    private String floor;
    private String point_id;
    private String publish_time;

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getPoint_id() {
        return point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }
}
