/*
 * Defines the question schema at version 1. createAllTables and dropAllTables call the static
 * createTable and dropTable of the same nine DAOs in the same order. The constructor registers
 * those nine classes so their configs land in daoConfigMap. A database is opened through a
 * subclass of OpenHelper and wrapped in a DaoMaster, and newSession passes the map to a
 * DaoSession, which builds the DAOs. CollectionQuestionCacheBeanDao and CountBeanDao are not in
 * any of these lists.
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

/**
 * Master of the question bank schema (health_tk.db, shipped in res/raw). The shipped file carries
 * SCHEMA_VERSION as its user version, so opening it runs neither onCreate nor onUpgrade.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true, this can run on a database that already has some of these tables;
     * with false, it throws at the first table that exists.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        TestMapBeanDao.createTable(db, ifNotExists);
        RandQuestionBeanDao.createTable(db, ifNotExists);
        QuestionBeanDao.createTable(db, ifNotExists);
        ChapterYearListBeanDao.createTable(db, ifNotExists);
        QuestionTypeBeanDao.createTable(db, ifNotExists);
        TestCenterBeanDao.createTable(db, ifNotExists);
        YearBeanDao.createTable(db, ifNotExists);
        ChapterBeanDao.createTable(db, ifNotExists);
        OptionBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        TestMapBeanDao.dropTable(db, ifExists);
        RandQuestionBeanDao.dropTable(db, ifExists);
        QuestionBeanDao.dropTable(db, ifExists);
        ChapterYearListBeanDao.dropTable(db, ifExists);
        QuestionTypeBeanDao.dropTable(db, ifExists);
        TestCenterBeanDao.dropTable(db, ifExists);
        YearBeanDao.dropTable(db, ifExists);
        ChapterBeanDao.dropTable(db, ifExists);
        OptionBeanDao.dropTable(db, ifExists);
    }

    /**
     * Every helper opens with SCHEMA_VERSION, so Android's SQLiteOpenHelper treats a file with a
     * different stored version as needing an upgrade or downgrade.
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
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a database with no stored version, so the tables are created
            // without IF NOT EXISTS.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's StandardDatabase, so both constructors end in
        // the Database-based one.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass builds a DaoConfig for each class in daoConfigMap; any DAO left out
        // here gets no instance in sessions made by newSession.
        registerDaoClass(TestMapBeanDao.class);
        registerDaoClass(RandQuestionBeanDao.class);
        registerDaoClass(QuestionBeanDao.class);
        registerDaoClass(ChapterYearListBeanDao.class);
        registerDaoClass(QuestionTypeBeanDao.class);
        registerDaoClass(TestCenterBeanDao.class);
        registerDaoClass(YearBeanDao.class);
        registerDaoClass(ChapterBeanDao.class);
        registerDaoClass(OptionBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope means that within one session, loading the same key twice returns the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
