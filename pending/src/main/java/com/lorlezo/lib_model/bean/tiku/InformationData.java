package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class InformationData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String is_unlock;
    private String service_id;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String is_unlock() {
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
