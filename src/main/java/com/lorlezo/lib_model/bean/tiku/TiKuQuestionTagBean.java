/*
 * Holds one question tag: its id and name, a number and an is_choice flag, all strings as
 * received, with plain accessors and no checks. As a Serializable with a fixed serialVersionUID,
 * it can be written and read back with Java serialization as long as its field set stays
 * compatible.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class TiKuQuestionTagBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tags_id;
    private String tags_name;
    private String number;
    private String is_choice;

    public String getTags_id() {
        return tags_id;
    }

    public void setTags_id(String tags_id) {
        this.tags_id = tags_id;
    }

    public String getTags_name() {
        return tags_name;
    }

    public void setTags_name(String tags_name) {
        this.tags_name = tags_name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getIs_choice() {
        return is_choice;
    }

    public void setIs_choice(String is_choice) {
        this.is_choice = is_choice;
    }

}
