/*
 * Plain serializable holder pairing a title with img_urls, which is kept as one string exactly as
 * set; its accessors neither parse nor check anything.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class TiKuIconBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String img_urls;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_urls() {
        return img_urls;
    }

    public void setImg_urls(String img_urls) {
        this.img_urls = img_urls;
    }

}
