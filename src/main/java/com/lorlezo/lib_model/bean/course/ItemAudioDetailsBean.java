package com.lorlezo.lib_model.bean.course;

/**
 * One audio lesson. set_coll is the setter form some callers use for is_coll.
 */
public class ItemAudioDetailsBean {
    private String id;
    private String cate_name;
    private String is_coll;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getIs_coll() {
        return is_coll;
    }

    public void setIs_coll(String is_coll) {
        this.is_coll = is_coll;
    }

    public void set_coll(String is_coll) {
        this.is_coll = is_coll;
    }
}
