/*
 * Holds three lists of image strings for a question: explain_img, recovery_img and restore_img.
 * Each list is null until it is set.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;
import java.util.List;

public class QuestionImgBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The getters return the stored list itself, so changes made through a returned list show
     * here.
     */
    private List<String> explain_img;
    private List<String> recovery_img;
    private List<String> restore_img;

    public List<String> getExplain_img() {
        return explain_img;
    }

    public void setExplain_img(List<String> explain_img) {
        this.explain_img = explain_img;
    }

    public List<String> getRecovery_img() {
        return recovery_img;
    }

    public void setRecovery_img(List<String> recovery_img) {
        this.recovery_img = recovery_img;
    }

    public List<String> getRestore_img() {
        return restore_img;
    }

    public void setRestore_img(List<String> restore_img) {
        this.restore_img = restore_img;
    }

}
