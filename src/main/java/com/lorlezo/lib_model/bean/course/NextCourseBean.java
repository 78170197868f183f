package com.lorlezo.lib_model.bean.course;

/**
 * started is the next live start in epoch seconds.
 */
public class NextCourseBean {
    private String started;

    public String getStarted() {
        return started;
    }

    public void setStarted(String started) {
        this.started = started;
    }
}
