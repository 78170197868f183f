/*
 * Represents one exam question as a greenDAO entity and also serves as a multi-type list item for
 * an adapter. Several text getters replace "&&" with a newline and write the result back into the
 * field, so later reads and any update() see the converted text. Options load lazily by
 * question_id through the attached DaoSession, and resetOption forces the next read to query
 * again. getOption, delete, refresh and update need __setDaoSession to have supplied a session
 * first; otherwise they throw DaoException. getItemType marks rows whose id is -1 with type 1.
 */
package com.lorlezo.lib_model.bean.tiku;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlezo.lib_model.greendao.gen.DaoSession;
import com.lorlezo.lib_model.greendao.gen.OptionBeanDao;
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * className：Question
 * description：question
 */
public class QuestionBean implements Serializable, MultiItemEntity {

    /**
     * A fixed id keeps serialized questions readable across builds with a compatible layout. The
     * transient DAO references are not serialized.
     */
    private static final long serialVersionUID = 6925963490237084753L;
    private Long id;
    /**
     * 题目id
     */
    private String question_id;
    /**
     * 题目
     */
    private String title;
    /**
     * 题目图片
     */
    private String title_img;
    /**
     * 判断习题的，0是错题,1是重点
     */
    private String s_num;
    /**
     * 判断习题顺序的大题序号
     */
    private String number;
    /**
     * 章id
     */
    private String chapter_id;
    /**
     * 父类别id
     */
    private String chapter_parent_id;
    /**
     * 历年
     */
    private String year;
    /**
     * 还原
     */
    private String restore;
    /**
     * 讲解
     */
    private String explain;
    /**
     * 难易度
     */
    private String difficulty;
    /**
     * 试题选项题目类型，0单选题，1多选题，2不定项选择题，3共用备选项问题
     */
    private String type;
    /**
     * 答案
     */
    private String answer;
    /**
     * media id
     */
    private String media_id;
    /**
     * 题类型，0为新题目(真题，科目一：64真模 二：56真模)，1为旧题目(500考点，科目二：260考点，500例题)
     */
    private String question_type;
    /**
     * 大纲
     */
    private String syllabus;
    /**
     * 夜间模式还原
     */
    private String restoren;
    /**
     * 夜间模式的讲解
     */
    private String explainn;
    /**
     * 是否高频考点
     */
    private String is_high_test;
    /**
     * 拓展考点回收（一共有几个回收点）
     */
    private String recovery;
    /**
     * 大题的排序
     */
    private String number_number;
    /**
     * 视频路径
     */
    private String media_url;
    /**
     * 视频对应的图片
     */
    private String media_img;
    /**
     * 对应章的界面名称，模拟考试模块会用到
     */
    private String chapter_title;
    /**
     * 对应的父类，模拟考试模块会用到
     */
    private String chapter_parent_title;
    /**
     * 本地的题目分数，模拟考试模块会用到
     */
    private String score;
    /**
     * 大题类型
     */
    private String questionTiType;

    /**
     * 综合题=1
     */
    private String is_case;

    /**
     * Filled only by getOption; no constructor sets it.
     */
    private List<OptionBean> option;

    /**
     * Assigns every column field, while option and both DAO references stay null. The parameter
     * order does not follow the field order: difficulty comes after answer, and is_case precedes
     * questionTiType.
     */
    public QuestionBean(Long id, String question_id, String title, String title_img, String s_num, String number, String chapter_id, String chapter_parent_id, String year, String restore, String explain,
                        String type, String answer, String difficulty, String media_id, String question_type, String syllabus, String restoren, String explainn, String is_high_test,
                        String recovery, String number_number, String media_url, String media_img, String chapter_title, String chapter_parent_title, String score, String is_case, String questionTiType) {
        this.id = id;
        this.question_id = question_id;
        this.title = title;
        this.title_img = title_img;
        this.s_num = s_num;
        this.number = number;
        this.chapter_id = chapter_id;
        this.chapter_parent_id = chapter_parent_id;
        this.year = year;
        this.restore = restore;
        this.explain = explain;
        this.type = type;
        this.answer = answer;
        this.difficulty = difficulty;
        this.media_id = media_id;
        this.question_type = question_type;
        this.syllabus = syllabus;
        this.restoren = restoren;
        this.explainn = explainn;
        this.is_high_test = is_high_test;
        this.recovery = recovery;
        this.number_number = number_number;
        this.media_url = media_url;
        this.media_img = media_img;
        this.chapter_title = chapter_title;
        this.chapter_parent_title = chapter_parent_title;
        this.score = score;
        this.is_case = is_case;
        this.questionTiType = questionTiType;
    }

    /**
     * Creates an empty, detached question. getOption and the delete, refresh and update methods
     * throw until a session is attached.
     */
    public QuestionBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getTitle() {
        // Rewrites the stored field itself. For example, "A&&B" becomes "A\nB" on the first call,
        // and later calls find no "&&" and return the same text. Null or empty titles are returned
        // unchanged.
        if (!TextUtils.isEmpty(title) && title.contains("&&")) {
            title = title.replace("&&", "\n");
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public String getS_num() {
        return s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_parent_id() {
        return chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getRestore() {
        // Uses the same in-place "&&" to newline rewrite as getTitle, so the field keeps the
        // converted text afterwards.
        if (!TextUtils.isEmpty(restore) && restore.contains("&&")) {
            restore = restore.replace("&&", "\n");
        }
        return restore;
    }

    public void setRestore(String restore) {
        this.restore = restore;
    }

    public String getExplain() {
        // Uses the same in-place rewrite; calling update() after this read persists the newline
        // form.
        if (!TextUtils.isEmpty(explain) && explain.contains("&&")) {
            explain = explain.replace("&&", "\n");
        }
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getSyllabus() {
        // The syllabus text gets the same one-time "&&" to newline conversion, stored back into
        // the field.
        if (!TextUtils.isEmpty(syllabus) && syllabus.contains("&&")) {
            syllabus = syllabus.replace("&&", "\n");
        }
        return syllabus;
    }

    public void setSyllabus(String syllabus) {
        this.syllabus = syllabus;
    }

    public String getRestoren() {
        // The night-mode restore text is converted in place, just like restore.
        if (!TextUtils.isEmpty(restoren) && restoren.contains("&&")) {
            restoren = restoren.replace("&&", "\n");
        }
        return restoren;
    }

    public void setRestoren(String restoren) {
        this.restoren = restoren;
    }

    public String getExplainn() {
        // The night-mode explanation is converted in place, just like explain.
        if (!TextUtils.isEmpty(explainn) && explainn.contains("&&")) {
            explainn = explainn.replace("&&", "\n");
        }
        return explainn;
    }

    public void setExplainn(String explainn) {
        this.explainn = explainn;
    }

    public String getIs_high_test() {
        return is_high_test;
    }

    public void setIs_high_test(String is_high_test) {
        this.is_high_test = is_high_test;
    }

    public String getRecovery() {
        // The recovery text is also rewritten in place, so "&&" never survives a read.
        if (!TextUtils.isEmpty(recovery) && recovery.contains("&&")) {
            recovery = recovery.replace("&&", "\n");
        }
        return recovery;
    }

    public void setRecovery(String recovery) {
        this.recovery = recovery;
    }

    public String getNumber_number() {
        return number_number;
    }

    public void setNumber_number(String number_number) {
        this.number_number = number_number;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getMedia_img() {
        return media_img;
    }

    public void setMedia_img(String media_img) {
        this.media_img = media_img;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getChapter_parent_title() {
        return chapter_parent_title;
    }

    public void setChapter_parent_title(String chapter_parent_title) {
        this.chapter_parent_title = chapter_parent_title;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getQuestionTiType() {
        return questionTiType;
    }

    public void setQuestionTiType(String questionTiType) {
        this.questionTiType = questionTiType;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<OptionBean> getOption() {
        // Queries only while the list is null, so it runs on first access and again after
        // resetOption.
        if (option == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // This happens for a question created with new and never attached through
                // __setDaoSession.
                throw new DaoException("Entity is detached from DAO context");
            }
            OptionBeanDao targetDao = daoSession.getOptionBeanDao();
            // Options are matched by question_id rather than by the row id. The query runs outside
            // the lock, so two threads may both run it.
            List<OptionBean> optionNew = targetDao._queryQuestionBean_Option(question_id);
            // Only the first thread to reach this point stores its list, so every caller ends up
            // with the same list instance.
            synchronized (this) {
                if (option == null) {
                    option = optionNew;
                }
            }
        }
        return option;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetOption() {
        // Synchronized with the block in getOption, so a reset cannot interleave with storing a
        // freshly loaded list.
        option = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Entities detached from a session cannot delete themselves; callers must attach or use a
        // DAO directly.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Refreshing overwrites the fields with the stored row, which also discards any unsaved
        // in-memory "&&" rewrites.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Writes all current fields back, including any text already converted by the getters.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null clears both references, which detaches the entity so the active methods
        // throw again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getQuestionBeanDao() : null;
    }

    @Override
    public int getItemType() {
        // id must be non-null, because comparing with -1 unboxes the Long. A row with id -1 gets
        // type 1 and every other id gets type 0.
        if (id == -1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * used for active entity operations.
     */
    private transient QuestionBeanDao myDao;

    public String getIs_case() {
        return is_case;
    }

    public void setIs_case(String is_case) {
        this.is_case = is_case;
    }

    /**
     * Sets only id, question_type and score, leaving every text field null. With id -1 the result
     * is shown as item type 1 by getItemType.
     */
    public QuestionBean(Long id, String question_type, String score) {
        this.id = id;
        this.question_type = question_type;
        this.score = score;
    }
}
