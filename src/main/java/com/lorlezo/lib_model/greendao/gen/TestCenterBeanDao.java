/*
 * Maps TestCenterBean objects to a seven-column SQLite table for greenDAO's AbstractDao, with a
 * unique index over CHAPTER_ID and QUESTION_TYPE. Unlike the other DAOs in this package, it keeps
 * the DaoSession it was built with. Through attachEntity it hands that session to each entity the
 * base class attaches, so loaded objects can reach it. bindValues, readKey and readEntity follow
 * the same column positions as Properties and the CREATE statement.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.TestCenterBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TEST_CENTER_BEAN".
*/
public class TestCenterBeanDao extends AbstractDao<TestCenterBean, Long> {

    public static final String TABLENAME = "TEST_CENTER_BEAN";

    /**
     * Properties of entity TestCenterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Chapter_id = new Property(1, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * Sort and Total_num are strings in TEXT columns, so ordering by Sort compares characters:
         * "10" sorts before "9".
         */
        public final static Property Sort = new Property(3, String.class, "sort", false, "SORT");
        public final static Property Layer = new Property(4, String.class, "layer", false, "LAYER");
        public final static Property Total_num = new Property(5, String.class, "total_num", false, "TOTAL_NUM");
        /**
         * QuestionType, ordinal 6, is the last column and the second half of the unique index.
         */
        public final static Property QuestionType = new Property(6, String.class, "questionType", false, "QUESTION_TYPE");
    }

    /**
     * Set only by the two-argument constructor; after the config-only constructor it stays null,
     * and attachEntity passes that null on.
     */
    private DaoSession daoSession;

    public TestCenterBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TestCenterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept here as well as in the base class because attachEntity needs it for every entity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists, the prefix also guards the index creation, so a rerun over an existing
        // schema succeeds. The index then rejects a second row with the same chapter_id and
        // questionType, while NULLs in either column count as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"TEST_CENTER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_ID\" TEXT," + // 1: chapter_id
                "\"TITLE\" TEXT," + // 2: title
                "\"SORT\" TEXT," + // 3: sort
                "\"LAYER\" TEXT," + // 4: layer
                "\"TOTAL_NUM\" TEXT," + // 5: total_num
                "\"QUESTION_TYPE\" TEXT);"); // 6: questionType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TEST_CENTER_BEAN_CHAPTER_ID_QUESTION_TYPE ON \"TEST_CENTER_BEAN\"" +
                " (\"CHAPTER_ID\" ASC,\"QUESTION_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table along with its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEST_CENTER_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Indexes 1 to 7 are the Properties ordinals plus one; keep this body in step with the
     * SQLiteStatement overload.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TestCenterBean entity) {
        // Clearing prevents a previous entity's value from remaining in a parameter this entity
        // leaves unbound because its field is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(2, chapter_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(4, sort);
        }
 
        String layer = entity.getLayer();
        if (layer != null) {
            stmt.bindString(5, layer);
        }
 
        String total_num = entity.getTotal_num();
        if (total_num != null) {
            stmt.bindString(6, total_num);
        }
 
        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(7, questionType);
        }
    }

    /**
     * Same mapping for Android's SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TestCenterBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(2, chapter_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(4, sort);
        }
 
        String layer = entity.getLayer();
        if (layer != null) {
            stmt.bindString(5, layer);
        }
 
        String total_num = entity.getTotal_num();
        if (total_num != null) {
            stmt.bindString(6, total_num);
        }
 
        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(7, questionType);
        }
    }

    /**
     * Runs the base attach first, then stores the session on the entity; entities attached by this
     * DAO therefore hold whichever session, possibly null, the constructor received.
     */
    @Override
    protected final void attachEntity(TestCenterBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TestCenterBean readEntity(Cursor cursor, int offset) {
        // Seven columns from offset to offset + 6; NULL columns give null fields.
        TestCenterBean entity = new TestCenterBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chapter_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sort
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // layer
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // total_num
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // questionType
        );
        return entity;
    }
     
    /**
     * Reuses the given object, overwriting all seven fields including the id.
     */
    @Override
    public void readEntity(Cursor cursor, TestCenterBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapter_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLayer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTotal_num(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQuestionType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TestCenterBean entity, long rowId) {
        // The rowid is the INTEGER PRIMARY KEY value, so it becomes the entity id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TestCenterBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TestCenterBean entity) {
        // Needs a non-null entity; getKey above tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed true, matching the mutating setters used above.
        return true;
    }
    
}
