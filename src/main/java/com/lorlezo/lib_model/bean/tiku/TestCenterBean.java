package com.lorlezo.lib_model.bean.tiku;

import com.lorlezo.lib_model.greendao.gen.ChapterYearListBeanDao;
import com.lorlezo.lib_model.greendao.gen.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A group of must-know test points. Its chapters are the ChapterYearListBean rows whose cate_id is this
 * chapter_id, of the same bank type.
 */
public class TestCenterBean {
    private Long id;
    private String chapter_id;
    private String title;
    private String sort;
    private String layer;
    private String total_num;
    private String questionType;
    private List<ChapterYearListBean> chapter_list;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    public TestCenterBean(Long id, String chapter_id, String title, String sort, String layer, String total_num, String questionType) {
        this.id = id;
        this.chapter_id = chapter_id;
        this.title = title;
        this.sort = sort;
        this.layer = layer;
        this.total_num = total_num;
        this.questionType = questionType;
    }

    public TestCenterBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ChapterYearListBean> getChapter_list() {
        if (chapter_list == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChapterYearListBeanDao targetDao = daoSession.getChapterYearListBeanDao();
            List<ChapterYearListBean> chapter_listNew = targetDao._queryTestCenterBean_Chapter_list(chapter_id, questionType);
            synchronized (this) {
                if (chapter_list == null) {
                    chapter_list = chapter_listNew;
                }
            }
        }
        return chapter_list;
    }

    public void setChapter_list(List<ChapterYearListBean> chapter_list) {
        this.chapter_list = chapter_list;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChapter_list() {
        chapter_list = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
