package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

/**
 * A banner of the question-bank home page: its image, and where a tap leads (and_url, read by
 * ADJumpUtils according to type).
 */
public class TiKuBannerBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String and_img_url;
    private String and_url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnd_img_url() {
        return and_img_url;
    }

    public void setAnd_img_url(String and_img_url) {
        this.and_img_url = and_img_url;
    }

    public String getAnd_url() {
        return and_url;
    }

    public void setAnd_url(String and_url) {
        this.and_url = and_url;
    }
}
