/*
 * Holds one news item for a list, with a plain getter and setter for each field and no checks.
 * Every field starts null and stays null until its setter runs or a parser fills it.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

/**
 * A news item: its title, time and page; is_unlock "0" means it must first be bought through
 * service_id.
 */
public class InformationData implements Serializable {

    /**
     * A fixed serialVersionUID stops Java from deriving one from the class shape, so serialized
     * instances keep one stable id.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String add_time;
    private String url;
    private String is_unlock;
    private String service_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }
}
