/*
 * Holds one DAO object for each of the fourteen entity tables, all sharing one database and one
 * session. The constructor takes the configs that UserDaoMaster registered and clones each one. It
 * gives each clone an identity scope of the requested type, builds the matching DAO on it, and
 * registers that DAO under its entity class so the generic session methods can find it by class.
 * The clones stay in fields so that clear can later empty every identity cache at once. The
 * getters return the DAOs built here.
 */
package com.lorlezo.lib_model.greendao.gen;

import com.lorlezo.lib_model.bean.course.AudioCacheBean;
import com.lorlezo.lib_model.bean.course.AudioSpeedOfProgressBean;
import com.lorlezo.lib_model.bean.course.VideoCacheBean;
import com.lorlezo.lib_model.bean.course.VideoPlaybackProgressBean;
import com.lorlezo.lib_model.bean.course.VideoSpeedOfProgressBean;
import com.lorlezo.lib_model.bean.note.TiKuNoteBean;
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionBean;
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionCacheBean;
import com.lorlezo.lib_model.bean.tiku.CountBean;
import com.lorlezo.lib_model.bean.tiku.RandTestCollectionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerCacheBean;
import com.lorlezo.lib_model.bean.tiku.WrongAnswerBean;
import com.lorlezo.lib_model.bean.tiku.WrongAnswerCacheBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserDaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the master's configs; each also carries this session's identity
     * cache for its table.
     */
    private final DaoConfig userAnswerBeanDaoConfig;
    private final DaoConfig videoCacheBeanDaoConfig;
    private final DaoConfig videoPlaybackProgressBeanDaoConfig;
    private final DaoConfig randTestCollectionBeanDaoConfig;
    private final DaoConfig userAnswerCacheBeanDaoConfig;
    private final DaoConfig countBeanDaoConfig;
    private final DaoConfig wrongAnswerBeanDaoConfig;
    private final DaoConfig wrongAnswerCacheBeanDaoConfig;
    private final DaoConfig audioCacheBeanDaoConfig;
    private final DaoConfig audioSpeedOfProgressBeanDaoConfig;
    private final DaoConfig videoSpeedOfProgressBeanDaoConfig;
    private final DaoConfig collectionQuestionBeanDaoConfig;
    private final DaoConfig collectionQuestionCacheBeanDaoConfig;
    private final DaoConfig tikuNoteBeanDaoConfig;

    /**
     * DAOs built once in the constructor and handed out unchanged by the getters.
     */
    private final UserAnswerBeanDao userAnswerBeanDao;
    private final VideoCacheBeanDao videoCacheBeanDao;
    private final VideoPlaybackProgressBeanDao videoPlaybackProgressBeanDao;
    private final RandTestCollectionBeanDao randTestCollectionBeanDao;
    private final UserAnswerCacheBeanDao userAnswerCacheBeanDao;
    private final CountBeanDao countBeanDao;
    private final WrongAnswerBeanDao wrongAnswerBeanDao;
    private final WrongAnswerCacheBeanDao wrongAnswerCacheBeanDao;
    private final AudioCacheBeanDao audioCacheBeanDao;
    private final AudioSpeedOfProgressBeanDao audioSpeedOfProgressBeanDao;
    private final VideoSpeedOfProgressBeanDao videoSpeedOfProgressBeanDao;
    private final CollectionQuestionBeanDao collectionQuestionBeanDao;
    private final CollectionQuestionCacheBeanDao collectionQuestionCacheBeanDao;
    private final TiKuNoteBeanDao tikuNoteBeanDao;

    /**
     * Every DAO class used below must have been registered in the master; a missing key makes get
     * return null and the clone call throws.
     */
    public UserDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Stores the database that every DAO in this session uses.
        super(db);

        // Clones the template so that this session's identity scope is separate from the master's
        // map and from any other session made from it.
        userAnswerBeanDaoConfig = daoConfigMap.get(UserAnswerBeanDao.class).clone();
        // With IdentityScopeType.Session this attaches a key-to-entity cache to the config; with
        // None no cache is kept.
        userAnswerBeanDaoConfig.initIdentityScope(type);

        videoCacheBeanDaoConfig = daoConfigMap.get(VideoCacheBeanDao.class).clone();
        videoCacheBeanDaoConfig.initIdentityScope(type);

        videoPlaybackProgressBeanDaoConfig = daoConfigMap.get(VideoPlaybackProgressBeanDao.class).clone();
        videoPlaybackProgressBeanDaoConfig.initIdentityScope(type);

        randTestCollectionBeanDaoConfig = daoConfigMap.get(RandTestCollectionBeanDao.class).clone();
        randTestCollectionBeanDaoConfig.initIdentityScope(type);

        userAnswerCacheBeanDaoConfig = daoConfigMap.get(UserAnswerCacheBeanDao.class).clone();
        userAnswerCacheBeanDaoConfig.initIdentityScope(type);

        countBeanDaoConfig = daoConfigMap.get(CountBeanDao.class).clone();
        countBeanDaoConfig.initIdentityScope(type);

        wrongAnswerBeanDaoConfig = daoConfigMap.get(WrongAnswerBeanDao.class).clone();
        wrongAnswerBeanDaoConfig.initIdentityScope(type);

        wrongAnswerCacheBeanDaoConfig = daoConfigMap.get(WrongAnswerCacheBeanDao.class).clone();
        wrongAnswerCacheBeanDaoConfig.initIdentityScope(type);

        audioCacheBeanDaoConfig = daoConfigMap.get(AudioCacheBeanDao.class).clone();
        audioCacheBeanDaoConfig.initIdentityScope(type);

        audioSpeedOfProgressBeanDaoConfig = daoConfigMap.get(AudioSpeedOfProgressBeanDao.class).clone();
        audioSpeedOfProgressBeanDaoConfig.initIdentityScope(type);

        videoSpeedOfProgressBeanDaoConfig = daoConfigMap.get(VideoSpeedOfProgressBeanDao.class).clone();
        videoSpeedOfProgressBeanDaoConfig.initIdentityScope(type);

        collectionQuestionBeanDaoConfig = daoConfigMap.get(CollectionQuestionBeanDao.class).clone();
        collectionQuestionBeanDaoConfig.initIdentityScope(type);

        collectionQuestionCacheBeanDaoConfig = daoConfigMap.get(CollectionQuestionCacheBeanDao.class).clone();
        collectionQuestionCacheBeanDaoConfig.initIdentityScope(type);

        tikuNoteBeanDaoConfig = daoConfigMap.get(TiKuNoteBeanDao.class).clone();
        tikuNoteBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are ready, because each DAO reads its config and
        // holds this session.
        userAnswerBeanDao = new UserAnswerBeanDao(userAnswerBeanDaoConfig, this);
        videoCacheBeanDao = new VideoCacheBeanDao(videoCacheBeanDaoConfig, this);
        videoPlaybackProgressBeanDao = new VideoPlaybackProgressBeanDao(videoPlaybackProgressBeanDaoConfig, this);
        randTestCollectionBeanDao = new RandTestCollectionBeanDao(randTestCollectionBeanDaoConfig, this);
        userAnswerCacheBeanDao = new UserAnswerCacheBeanDao(userAnswerCacheBeanDaoConfig, this);
        countBeanDao = new CountBeanDao(countBeanDaoConfig, this);
        wrongAnswerBeanDao = new WrongAnswerBeanDao(wrongAnswerBeanDaoConfig, this);
        wrongAnswerCacheBeanDao = new WrongAnswerCacheBeanDao(wrongAnswerCacheBeanDaoConfig, this);
        audioCacheBeanDao = new AudioCacheBeanDao(audioCacheBeanDaoConfig, this);
        audioSpeedOfProgressBeanDao = new AudioSpeedOfProgressBeanDao(audioSpeedOfProgressBeanDaoConfig, this);
        videoSpeedOfProgressBeanDao = new VideoSpeedOfProgressBeanDao(videoSpeedOfProgressBeanDaoConfig, this);
        collectionQuestionBeanDao = new CollectionQuestionBeanDao(collectionQuestionBeanDaoConfig, this);
        collectionQuestionCacheBeanDao = new CollectionQuestionCacheBeanDao(collectionQuestionCacheBeanDaoConfig, this);
        tikuNoteBeanDao = new TiKuNoteBeanDao(tikuNoteBeanDaoConfig, this);

        // Maps each entity class to its DAO so calls such as insert(entity) or load(Class, key) on
        // the session reach the right table.
        registerDao(UserAnswerBean.class, userAnswerBeanDao);
        registerDao(VideoCacheBean.class, videoCacheBeanDao);
        registerDao(VideoPlaybackProgressBean.class, videoPlaybackProgressBeanDao);
        registerDao(RandTestCollectionBean.class, randTestCollectionBeanDao);
        registerDao(UserAnswerCacheBean.class, userAnswerCacheBeanDao);
        registerDao(CountBean.class, countBeanDao);
        registerDao(WrongAnswerBean.class, wrongAnswerBeanDao);
        registerDao(WrongAnswerCacheBean.class, wrongAnswerCacheBeanDao);
        registerDao(AudioCacheBean.class, audioCacheBeanDao);
        registerDao(AudioSpeedOfProgressBean.class, audioSpeedOfProgressBeanDao);
        registerDao(VideoSpeedOfProgressBean.class, videoSpeedOfProgressBeanDao);
        registerDao(CollectionQuestionBean.class, collectionQuestionBeanDao);
        registerDao(CollectionQuestionCacheBean.class, collectionQuestionCacheBeanDao);
        registerDao(TiKuNoteBean.class, tikuNoteBeanDao);
    }
    
    /**
     * Empties every identity cache, so later loads build fresh objects from the database instead
     * of returning cached ones; rows in the database are untouched.
     */
    public void clear() {
        userAnswerBeanDaoConfig.clearIdentityScope();
        videoCacheBeanDaoConfig.clearIdentityScope();
        videoPlaybackProgressBeanDaoConfig.clearIdentityScope();
        randTestCollectionBeanDaoConfig.clearIdentityScope();
        userAnswerCacheBeanDaoConfig.clearIdentityScope();
        countBeanDaoConfig.clearIdentityScope();
        wrongAnswerBeanDaoConfig.clearIdentityScope();
        wrongAnswerCacheBeanDaoConfig.clearIdentityScope();
        audioCacheBeanDaoConfig.clearIdentityScope();
        audioSpeedOfProgressBeanDaoConfig.clearIdentityScope();
        videoSpeedOfProgressBeanDaoConfig.clearIdentityScope();
        collectionQuestionBeanDaoConfig.clearIdentityScope();
        collectionQuestionCacheBeanDaoConfig.clearIdentityScope();
        tikuNoteBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single instance created in the constructor, so repeated calls give
     * the same DAO.
     */
    public UserAnswerBeanDao getUserAnswerBeanDao() {
        return userAnswerBeanDao;
    }

    public VideoCacheBeanDao getVideoCacheBeanDao() {
        return videoCacheBeanDao;
    }

    public VideoPlaybackProgressBeanDao getVideoPlaybackProgressBeanDao() {
        return videoPlaybackProgressBeanDao;
    }

    public RandTestCollectionBeanDao getRandTestCollectionBeanDao() {
        return randTestCollectionBeanDao;
    }

    public UserAnswerCacheBeanDao getUserAnswerCacheBeanDao() {
        return userAnswerCacheBeanDao;
    }

    public CountBeanDao getCountBeanDao() {
        return countBeanDao;
    }

    public WrongAnswerBeanDao getWrongAnswerBeanDao() {
        return wrongAnswerBeanDao;
    }

    public WrongAnswerCacheBeanDao getWrongAnswerCacheBeanDao() {
        return wrongAnswerCacheBeanDao;
    }

    public AudioCacheBeanDao getAudioCacheBeanDao() {
        return audioCacheBeanDao;
    }

    public AudioSpeedOfProgressBeanDao getAudioSpeedOfProgressBeanDao() {
        return audioSpeedOfProgressBeanDao;
    }

    public VideoSpeedOfProgressBeanDao getVideoSpeedOfProgressBeanDao() {
        return videoSpeedOfProgressBeanDao;
    }

    public CollectionQuestionBeanDao getCollectionQuestionBeanDao() {
        return collectionQuestionBeanDao;
    }

    public CollectionQuestionCacheBeanDao getCollectionQuestionCacheBeanDao() {
        return collectionQuestionCacheBeanDao;
    }

    public TiKuNoteBeanDao getTikuNoteBeanDao() {
        return tikuNoteBeanDao;
    }

}
