/*
 * Holds one chapter-list payload: a time string, a list of chapters to add or update, and a list
 * of deleted chapter ids, each read and written through plain getters and setters.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.util.List;

public class ChapterListBean {
    private String time;
    /**
     * Chapters carried as updates; the field stays null until setUpdate is called.
     */
    private List<ChapterBean> update;
    private List<DeleteBean> delete;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ChapterBean> getUpdate() {
        return update;
    }

    public void setUpdate(List<ChapterBean> update) {
        this.update = update;
    }

    public List<DeleteBean> getDelete() {
        return delete;
    }

    public void setDelete(List<DeleteBean> delete) {
        this.delete = delete;
    }

    /**
     * Identifies a removed chapter by its chapter_id string only.
     */
    public static class DeleteBean {
        private String chapter_id;

        public String getChapter_id() {
            return chapter_id;
        }

        public void setChapter_id(String chapter_id) {
            this.chapter_id = chapter_id;
        }
    }
}
