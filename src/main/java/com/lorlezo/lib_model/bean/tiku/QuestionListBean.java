package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;
import java.util.List;

/**
 * The questions changed since the time the app sent: ids to delete, questions to add or replace, and
 * the server time to send next.
 */
public class QuestionListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String time;
    private List<DeleteBean> delete;
    private List<QuestionBean> update;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<DeleteBean> getDelete() {
        return delete;
    }

    public void setDelete(List<DeleteBean> delete) {
        this.delete = delete;
    }

    public List<QuestionBean> getUpdate() {
        return update;
    }

    public void setUpdate(List<QuestionBean> update) {
        this.update = update;
    }

    public static class DeleteBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String question_id;

        public String getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }
    }
}
