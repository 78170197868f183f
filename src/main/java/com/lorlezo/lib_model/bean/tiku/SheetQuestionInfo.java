/*
 * Holds a sheet's id, its is_level value and its question list, which is kept as a raw Gson
 * JsonArray. The caller decides how to parse the entries of that array.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class SheetQuestionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sheet_id;
    private String is_level;
    private com.google.gson.JsonArray list;

    public String getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    /**
     * The getter is named is_level(), not getIs_level(), so callers must use that exact name.
     */
    public String is_level() {
        return is_level;
    }

    public void setIs_level(String is_level) {
        this.is_level = is_level;
    }

    public com.google.gson.JsonArray getList() {
        return list;
    }

    public void setList(com.google.gson.JsonArray list) {
        this.list = list;
    }
}
