package com.lorlezo.lib_model.bean.Forum;

/**
 * A circle post fetched by id.
 */
public class CircleMessageBean {
    private CircleBean.ListBean list;

    public CircleBean.ListBean getList() {
        return list;
    }

    public void setList(CircleBean.ListBean list) {
        this.list = list;
    }
}
