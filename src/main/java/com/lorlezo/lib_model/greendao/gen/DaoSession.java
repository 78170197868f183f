/*
 * Builds and holds one DAO for each of nine entity classes over a single greenDAO Database. The
 * constructor takes each DAO's config from the supplied map and clones it. It gives each clone an
 * identity scope of the requested type, creates the DAO with that clone and this session, and
 * registers the DAO against its entity class with the base session. clear() empties all nine
 * identity scopes, and the getters hand out the same DAO instances for the session's lifetime.
 */
package com.lorlezo.lib_model.greendao.gen;

import com.lorlezo.lib_model.bean.note.TestMapBean;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.ChapterYearListBean;
import com.lorlezo.lib_model.bean.tiku.OptionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionTypeBean;
import com.lorlezo.lib_model.bean.tiku.RandQuestionBean;
import com.lorlezo.lib_model.bean.tiku.TestCenterBean;
import com.lorlezo.lib_model.bean.tiku.YearBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are this session's own config copies; each one carries the identity scope set up in
     * the constructor and emptied by clear().
     */
    private final DaoConfig testMapBeanDaoConfig;
    private final DaoConfig randQuestionBeanDaoConfig;
    private final DaoConfig questionBeanDaoConfig;
    private final DaoConfig chapterYearListBeanDaoConfig;
    private final DaoConfig questionTypeBeanDaoConfig;
    private final DaoConfig testCenterBeanDaoConfig;
    private final DaoConfig yearBeanDaoConfig;
    private final DaoConfig chapterBeanDaoConfig;
    private final DaoConfig optionBeanDaoConfig;

    private final TestMapBeanDao testMapBeanDao;
    private final RandQuestionBeanDao randQuestionBeanDao;
    private final QuestionBeanDao questionBeanDao;
    private final ChapterYearListBeanDao chapterYearListBeanDao;
    private final QuestionTypeBeanDao questionTypeBeanDao;
    private final TestCenterBeanDao testCenterBeanDao;
    private final YearBeanDao yearBeanDao;
    private final ChapterBeanDao chapterBeanDao;
    private final OptionBeanDao optionBeanDao;

    /**
     * daoConfigMap needs an entry for every one of the nine DAO classes; if get returns null for
     * any of them, the clone call throws a NullPointerException and no session is built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The identity scope is set on a clone rather than on the map's entry, so other sessions
        // built from the same map keep scopes of their own.
        testMapBeanDaoConfig = daoConfigMap.get(TestMapBeanDao.class).clone();
        testMapBeanDaoConfig.initIdentityScope(type);

        randQuestionBeanDaoConfig = daoConfigMap.get(RandQuestionBeanDao.class).clone();
        randQuestionBeanDaoConfig.initIdentityScope(type);

        questionBeanDaoConfig = daoConfigMap.get(QuestionBeanDao.class).clone();
        questionBeanDaoConfig.initIdentityScope(type);

        chapterYearListBeanDaoConfig = daoConfigMap.get(ChapterYearListBeanDao.class).clone();
        chapterYearListBeanDaoConfig.initIdentityScope(type);

        questionTypeBeanDaoConfig = daoConfigMap.get(QuestionTypeBeanDao.class).clone();
        questionTypeBeanDaoConfig.initIdentityScope(type);

        testCenterBeanDaoConfig = daoConfigMap.get(TestCenterBeanDao.class).clone();
        testCenterBeanDaoConfig.initIdentityScope(type);

        yearBeanDaoConfig = daoConfigMap.get(YearBeanDao.class).clone();
        yearBeanDaoConfig.initIdentityScope(type);

        chapterBeanDaoConfig = daoConfigMap.get(ChapterBeanDao.class).clone();
        chapterBeanDaoConfig.initIdentityScope(type);

        optionBeanDaoConfig = daoConfigMap.get(OptionBeanDao.class).clone();
        optionBeanDaoConfig.initIdentityScope(type);

        // All configs are finished before any DAO is created, because each DAO receives its config
        // and this session when it is constructed.
        testMapBeanDao = new TestMapBeanDao(testMapBeanDaoConfig, this);
        randQuestionBeanDao = new RandQuestionBeanDao(randQuestionBeanDaoConfig, this);
        questionBeanDao = new QuestionBeanDao(questionBeanDaoConfig, this);
        chapterYearListBeanDao = new ChapterYearListBeanDao(chapterYearListBeanDaoConfig, this);
        questionTypeBeanDao = new QuestionTypeBeanDao(questionTypeBeanDaoConfig, this);
        testCenterBeanDao = new TestCenterBeanDao(testCenterBeanDaoConfig, this);
        yearBeanDao = new YearBeanDao(yearBeanDaoConfig, this);
        chapterBeanDao = new ChapterBeanDao(chapterBeanDaoConfig, this);
        optionBeanDao = new OptionBeanDao(optionBeanDaoConfig, this);

        // Registering maps each entity class to its DAO, so the base session's entity-based
        // methods, such as insert, load and delete, can find the right DAO from an entity's class.
        registerDao(TestMapBean.class, testMapBeanDao);
        registerDao(RandQuestionBean.class, randQuestionBeanDao);
        registerDao(QuestionBean.class, questionBeanDao);
        registerDao(ChapterYearListBean.class, chapterYearListBeanDao);
        registerDao(QuestionTypeBean.class, questionTypeBeanDao);
        registerDao(TestCenterBean.class, testCenterBeanDao);
        registerDao(YearBean.class, yearBeanDao);
        registerDao(ChapterBean.class, chapterBeanDao);
        registerDao(OptionBean.class, optionBeanDao);
    }
    
    /**
     * Drops the cached entity instances in all nine scopes without touching the database, so later
     * loads build fresh objects from the rows instead of returning instances held from earlier
     * reads.
     */
    public void clear() {
        testMapBeanDaoConfig.clearIdentityScope();
        randQuestionBeanDaoConfig.clearIdentityScope();
        questionBeanDaoConfig.clearIdentityScope();
        chapterYearListBeanDaoConfig.clearIdentityScope();
        questionTypeBeanDaoConfig.clearIdentityScope();
        testCenterBeanDaoConfig.clearIdentityScope();
        yearBeanDaoConfig.clearIdentityScope();
        chapterBeanDaoConfig.clearIdentityScope();
        optionBeanDaoConfig.clearIdentityScope();
    }

    /**
     * This and the other getters return the DAO created in the constructor, so every call on one
     * session yields the same instance.
     */
    public TestMapBeanDao getTestMapBeanDao() {
        return testMapBeanDao;
    }

    public RandQuestionBeanDao getRandQuestionBeanDao() {
        return randQuestionBeanDao;
    }

    public QuestionBeanDao getQuestionBeanDao() {
        return questionBeanDao;
    }

    public ChapterYearListBeanDao getChapterYearListBeanDao() {
        return chapterYearListBeanDao;
    }

    public QuestionTypeBeanDao getQuestionTypeBeanDao() {
        return questionTypeBeanDao;
    }

    public TestCenterBeanDao getTestCenterBeanDao() {
        return testCenterBeanDao;
    }

    public YearBeanDao getYearBeanDao() {
        return yearBeanDao;
    }

    public ChapterBeanDao getChapterBeanDao() {
        return chapterBeanDao;
    }

    public OptionBeanDao getOptionBeanDao() {
        return optionBeanDao;
    }

}
