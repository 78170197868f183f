/*
 * Sets up the SQLite schema for fourteen entity tables and hands out sessions over it. The open
 * helpers call createAllTables when a database file is first made, and the dev helper drops and
 * recreates every table when the stored schema version is older than SCHEMA_VERSION. The
 * constructor registers the same fourteen DAO classes, which fills daoConfigMap. newSession passes
 * that map to a UserDaoSession, which copies each config for its own use. A new DAO class
 * therefore has to be added to the create, drop and register lists together, or its table or
 * session config will be missing.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class UserDaoMaster extends AbstractDaoMaster {

    /**
     * Handed to the open helper as the expected version; when a file on disk holds version 1,
     * opening it with this value 2 triggers onUpgrade(db, 1, 2).
     */
    public static final int SCHEMA_VERSION = 2;

    /**
     * With ifNotExists false, each CREATE TABLE fails if that table already exists, so callers
     * pass false only for a database known to be empty.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        UserAnswerBeanDao.createTable(db, ifNotExists);
        VideoCacheBeanDao.createTable(db, ifNotExists);
        VideoPlaybackProgressBeanDao.createTable(db, ifNotExists);
        RandTestCollectionBeanDao.createTable(db, ifNotExists);
        UserAnswerCacheBeanDao.createTable(db, ifNotExists);
        CountBeanDao.createTable(db, ifNotExists);
        WrongAnswerBeanDao.createTable(db, ifNotExists);
        WrongAnswerCacheBeanDao.createTable(db, ifNotExists);
        AudioCacheBeanDao.createTable(db, ifNotExists);
        AudioSpeedOfProgressBeanDao.createTable(db, ifNotExists);
        VideoSpeedOfProgressBeanDao.createTable(db, ifNotExists);
        CollectionQuestionBeanDao.createTable(db, ifNotExists);
        CollectionQuestionCacheBeanDao.createTable(db, ifNotExists);
        TiKuNoteBeanDao.createTable(db, ifNotExists);
    }

    /**
     * With ifExists true, a table that was never created is skipped instead of raising an SQL
     * error.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        UserAnswerBeanDao.dropTable(db, ifExists);
        VideoCacheBeanDao.dropTable(db, ifExists);
        VideoPlaybackProgressBeanDao.dropTable(db, ifExists);
        RandTestCollectionBeanDao.dropTable(db, ifExists);
        UserAnswerCacheBeanDao.dropTable(db, ifExists);
        CountBeanDao.dropTable(db, ifExists);
        WrongAnswerBeanDao.dropTable(db, ifExists);
        WrongAnswerCacheBeanDao.dropTable(db, ifExists);
        AudioCacheBeanDao.dropTable(db, ifExists);
        AudioSpeedOfProgressBeanDao.dropTable(db, ifExists);
        VideoSpeedOfProgressBeanDao.dropTable(db, ifExists);
        CollectionQuestionBeanDao.dropTable(db, ifExists);
        CollectionQuestionCacheBeanDao.dropTable(db, ifExists);
        TiKuNoteBeanDao.dropTable(db, ifExists);
    }

    /**
     * Base helper that ties a database name to SCHEMA_VERSION; subclasses decide what happens on
     * upgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("userDao", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a newly created file, where no table can
            // exist yet.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static UserDaoSession newDevSession(Context context, String name) {
        // Opening the writable database runs onCreate or onUpgrade first if the file is new or its
        // version is older.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        UserDaoMaster daoMaster = new UserDaoMaster(db);
        return daoMaster.newSession();
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("userDao", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops every table with IF EXISTS and then rebuilds the whole schema through
            // onCreate, so all stored rows are lost on any version change.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Wraps the raw Android database in greenDAO's Database adapter so both constructors share one
     * path.
     */
    public UserDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public UserDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for that DAO class and stores it in daoConfigMap,
        // where UserDaoSession looks it up by class.
        registerDaoClass(UserAnswerBeanDao.class);
        registerDaoClass(VideoCacheBeanDao.class);
        registerDaoClass(VideoPlaybackProgressBeanDao.class);
        registerDaoClass(RandTestCollectionBeanDao.class);
        registerDaoClass(UserAnswerCacheBeanDao.class);
        registerDaoClass(CountBeanDao.class);
        registerDaoClass(WrongAnswerBeanDao.class);
        registerDaoClass(WrongAnswerCacheBeanDao.class);
        registerDaoClass(AudioCacheBeanDao.class);
        registerDaoClass(AudioSpeedOfProgressBeanDao.class);
        registerDaoClass(VideoSpeedOfProgressBeanDao.class);
        registerDaoClass(CollectionQuestionBeanDao.class);
        registerDaoClass(CollectionQuestionCacheBeanDao.class);
        registerDaoClass(TiKuNoteBeanDao.class);
    }

    @Override
    public UserDaoSession newSession() {
        // Uses the Session identity scope, so loading the same key twice in one session returns
        // the same object.
        return new UserDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public UserDaoSession newSession(IdentityScopeType type) {
        return new UserDaoSession(db, type, daoConfigMap);
    }

}
