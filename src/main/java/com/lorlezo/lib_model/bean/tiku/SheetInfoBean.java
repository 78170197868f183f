/*
 * Holds only a sheet's comment count, as a string that stays null until it is set or parsed.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class SheetInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String comment_count;

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

}
