/*
 * Holds a teacher's name and icon as two Strings; no constructor is declared, so both start null
 * until their setters run.
 */
package com.lorlezo.lib_model.bean.course;

public class CourseTeacherBean {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
