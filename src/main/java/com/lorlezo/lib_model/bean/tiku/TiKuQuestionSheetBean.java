/*
 * Holds one sheet of a question list: a title, show_num and the list of TiKuQuestionSheetMoreBean
 * entries. sheet_list stays null until set. Serializing this bean serializes that list along with
 * it, which only works if the list and its elements are serializable.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class TiKuQuestionSheetBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String show_num;
    private java.util.List<TiKuQuestionSheetMoreBean> sheet_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShow_num() {
        return show_num;
    }

    public void setShow_num(String show_num) {
        this.show_num = show_num;
    }

    public java.util.List<TiKuQuestionSheetMoreBean> getSheet_list() {
        return sheet_list;
    }

    public void setSheet_list(java.util.List<TiKuQuestionSheetMoreBean> sheet_list) {
        this.sheet_list = sheet_list;
    }
}
