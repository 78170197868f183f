package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class QuestionImgBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String explain_img;
    private String recovery_img;
    private String restore_img;

    public String getExplain_img() {
        return explain_img;
    }

    public void setExplain_img(String explain_img) {
        this.explain_img = explain_img;
    }

    public String getRecovery_img() {
        return recovery_img;
    }

    public void setRecovery_img(String recovery_img) {
        this.recovery_img = recovery_img;
    }

    public String getRestore_img() {
        return restore_img;
    }

    public void setRestore_img(String restore_img) {
        this.restore_img = restore_img;
    }

}
