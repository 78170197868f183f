/*
 * Maps TestMapBean objects to a five-column SQLite table through greenDAO's AbstractDao. The table
 * has an auto-increment key plus a unique index on QUESTION_ID and APP_TYPE, so each non-null
 * question_id and app_type pair appears in at most one row. The base class binds fields with
 * bindValues when writing, stores the new rowid through updateKeyAfterInsert, and builds objects
 * with readEntity when reading. All of these use the column positions declared in Properties.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.note.TestMapBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TEST_MAP_BEAN".
*/
public class TestMapBeanDao extends AbstractDao<TestMapBean, Long> {

    public static final String TABLENAME = "TEST_MAP_BEAN";

    /**
     * Properties of entity TestMapBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Question_id and App_type, ordinals 1 and 2, form the unique pair; they bind at indexes 2
         * and 3 and are read at offset + 1 and offset + 2.
         */
        public final static Property Question_id = new Property(1, String.class, "question_id", false, "QUESTION_ID");
        public final static Property App_type = new Property(2, String.class, "app_type", false, "APP_TYPE");
        public final static Property Chapter_id = new Property(3, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_parent_id = new Property(4, String.class, "chapter_parent_id", false, "CHAPTER_PARENT_ID");
    }

    public TestMapBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is kept only by the base class; this DAO does not attach it to entities.
     */
    public TestMapBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, both the table and the index statements carry IF NOT EXISTS.
        // Inserting question_id "5" with app_type "a" twice makes the second insert fail on the
        // index. Rows with a NULL in either column do not conflict.
        db.execSQL("CREATE TABLE " + constraint + "\"TEST_MAP_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUESTION_ID\" TEXT," + // 1: question_id
                "\"APP_TYPE\" TEXT," + // 2: app_type
                "\"CHAPTER_ID\" TEXT," + // 3: chapter_id
                "\"CHAPTER_PARENT_ID\" TEXT);"); // 4: chapter_parent_id
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TEST_MAP_BEAN_QUESTION_ID_APP_TYPE ON \"TEST_MAP_BEAN\"" +
                " (\"QUESTION_ID\" ASC,\"APP_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Also removes the unique index that belongs to the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEST_MAP_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds ordinals 0 to 4 at indexes 1 to 5; must stay identical to the SQLiteStatement
     * overload.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TestMapBean entity) {
        // Resets parameters left from the previous entity so null fields are written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unset id lets AUTOINCREMENT choose the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }
 
        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(3, app_type);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(4, chapter_id);
        }
 
        String chapter_parent_id = entity.getChapter_parent_id();
        if (chapter_parent_id != null) {
            stmt.bindString(5, chapter_parent_id);
        }
    }

    /**
     * Android SQLiteStatement version of the binding above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TestMapBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }
 
        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(3, app_type);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(4, chapter_id);
        }
 
        String chapter_parent_id = entity.getChapter_parent_id();
        if (chapter_parent_id != null) {
            stmt.bindString(5, chapter_parent_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TestMapBean readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 4 into the constructor in Properties order, turning
        // NULL columns into null fields.
        TestMapBean entity = new TestMapBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // app_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapter_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // chapter_parent_id
        );
        return entity;
    }
     
    /**
     * Refreshes an existing object's five fields from the current cursor row.
     */
    @Override
    public void readEntity(Cursor cursor, TestMapBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApp_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapter_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapter_parent_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TestMapBean entity, long rowId) {
        // Copies the SQLite rowid, which is the INTEGER PRIMARY KEY, into the entity so later
        // updates and deletes can find it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TestMapBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TestMapBean entity) {
        // Requires a non-null entity; a null id means not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True; the setters called above need mutable entities.
        return true;
    }
    
}
