package com.lorlezo.lib_model.bean.tiku;

import com.lorlezo.lib_model.greendao.gen.DaoSession;
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A year of past papers. Its questions are those of the same year and bank type; answer_num is counted at
 * run time and never stored.
 */
public class YearBean {
    private Long id;
    private String year;
    private String answer_title;
    private String questionTiKuType;
    private int answer_num;
    private List<QuestionBean> questionBeans;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    public YearBean(Long id, String year, String answer_title, String questionTiKuType) {
        this.id = id;
        this.year = year;
        this.answer_title = answer_title;
        this.questionTiKuType = questionTiKuType;
    }

    public YearBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getAnswer_title() {
        return answer_title;
    }

    public void setAnswer_title(String answer_title) {
        this.answer_title = answer_title;
    }

    public String getQuestionTiKuType() {
        return questionTiKuType;
    }

    public void setQuestionTiKuType(String questionTiKuType) {
        this.questionTiKuType = questionTiKuType;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<QuestionBean> getQuestionBeans() {
        if (questionBeans == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QuestionBeanDao targetDao = daoSession.getQuestionBeanDao();
            List<QuestionBean> questionBeansNew = targetDao._queryYearBean_QuestionBeans(year, questionTiKuType);
            synchronized (this) {
                if (questionBeans == null) {
                    questionBeans = questionBeansNew;
                }
            }
        }
        return questionBeans;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetQuestionBeans() {
        questionBeans = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
