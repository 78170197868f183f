package com.lorlezo.lib_model.help;

import android.content.Context;
import android.text.TextUtils;

import com.lorlezo.lib_common.base.BaseApplication;
import com.lorlezo.lib_model.greendao.gen.DaoMaster;
import com.lorlezo.lib_model.greendao.gen.DaoSession;
import com.lorlezo.lib_model.greendao.gen.UserDaoMaster;
import com.lorlezo.lib_model.greendao.gen.UserDaoSession;
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao;
import com.lorlezo.lib_model.greendao.gen.VideoSpeedOfProgressBeanDao;
import com.lorlezo.lib_model.util.UserUtils;

import org.greenrobot.greendao.database.Database;

/**
 * Holds the two databases: the question bank health_tk.db (copied from res/raw on first start,
 * see MyApplication.copyDatabaseTikuFile) and the current user's own database of answers, wrong
 * answers, collections, notes, counts and media caches, one file per user id.
 */
public class SqLiteHelper {

    private static final String TIKU_DB_NAME = "health_tk.db";

    private static volatile SqLiteHelper instance;

    private final Context context;
    private final DaoSession daoSession;
    private String userId;
    private Database userDb;
    private UserDaoSession userDaoSession;

    private SqLiteHelper(Context context) {
        this.context = context;
        daoSession = new DaoMaster(new TiKuOpenHelper(context, TIKU_DB_NAME).getWritableDb()).newSession();
        openUser(UserUtils.Static.getUserID());
    }

    public static SqLiteHelper getInstance() {
        if (instance == null) {
            synchronized (SqLiteHelper.class) {
                if (instance == null) {
                    instance = new SqLiteHelper(BaseApplication.Companion.context());
                }
            }
        }
        return instance;
    }

    public static VideoCacheBeanDao getVideoCacheBeanDao() {
        return getInstance().getUserDaoSession().getVideoCacheBeanDao();
    }

    public static VideoSpeedOfProgressBeanDao getVideoSpeedOfProgressDao() {
        return getInstance().getUserDaoSession().getVideoSpeedOfProgressBeanDao();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public synchronized UserDaoSession getUserDaoSession() {
        return userDaoSession;
    }

    /** The question bank database, for transactions spanning several of its DAOs. */
    public Database getDb() {
        return daoSession.getDatabase();
    }

    /** Switches the user database to the given user's; "0" or empty is the logged-out user. */
    public synchronized void changeUser(String userId) {
        String id = TextUtils.isEmpty(userId) ? "0" : userId;
        if (id.equals(this.userId)) {
            return;
        }
        if (userDb != null) {
            userDb.close();
        }
        openUser(id);
    }

    private void openUser(String id) {
        userId = id;
        userDb = new UserDevOpenHelper(context, "user_" + id + ".db").getWritableDb();
        userDaoSession = new UserDaoMaster(userDb).newSession();
    }

    /** A newer schema only adds the tables it lacks, so the shipped questions are kept. */
    private static class TiKuOpenHelper extends DaoMaster.OpenHelper {

        TiKuOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            DaoMaster.createAllTables(db, true);
        }
    }
}
