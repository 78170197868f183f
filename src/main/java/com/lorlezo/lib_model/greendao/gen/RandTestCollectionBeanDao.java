/*
 * Maps RandTestCollectionBean objects to a nine-column SQLite table for greenDAO's AbstractDao.
 * bindValues writes fields into insert and update statements, updateKeyAfterInsert records the
 * assigned rowid, and readKey and readEntity rebuild objects from a cursor. Besides the
 * auto-increment key, createTable adds a unique index over QUESTION_ID and QUESTION_TYPE, so the
 * table holds at most one row per non-null pair of those values. Column positions in Properties,
 * the CREATE statement, the bind indexes and the cursor offsets must agree.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.RandTestCollectionBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RAND_TEST_COLLECTION_BEAN".
*/
public class RandTestCollectionBeanDao extends AbstractDao<RandTestCollectionBean, Long> {

    /**
     * Must equal the name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "RAND_TEST_COLLECTION_BEAN";

    /**
     * Properties of entity RandTestCollectionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Question_id and QuestionType, ordinals 1 and 2, are the pair the unique index covers;
         * they bind at indexes 2 and 3.
         */
        public final static Property Question_id = new Property(1, String.class, "question_id", false, "QUESTION_ID");
        public final static Property QuestionType = new Property(2, String.class, "questionType", false, "QUESTION_TYPE");
        public final static Property Cate_id = new Property(3, String.class, "cate_id", false, "CATE_ID");
        public final static Property Cate_title = new Property(4, String.class, "cate_title", false, "CATE_TITLE");
        public final static Property Chapter_id = new Property(5, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_title = new Property(6, String.class, "chapter_title", false, "CHAPTER_TITLE");
        public final static Property Section_id = new Property(7, String.class, "section_id", false, "SECTION_ID");
        /**
         * Section_title is the last ordinal, 8, so a full entity spans nine cursor columns, offset
         * through offset + 8.
         */
        public final static Property Section_title = new Property(8, String.class, "section_title", false, "SECTION_TITLE");
    }

    public RandTestCollectionBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes UserDaoSession, not DaoSession as RandQuestionBeanDao does; the session is passed only
     * to the base class.
     */
    public RandTestCollectionBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index. With ifNotExists true, a second call therefore
        // skips both the existing table and its existing index instead of failing on either.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because of the unique index, a second row with the same question_id and questionType
        // fails with a constraint error, or replaces the old row under INSERT OR REPLACE. SQLite
        // treats NULLs as distinct in such an index, so rows whose question_id is null never
        // collide.
        db.execSQL("CREATE TABLE " + constraint + "\"RAND_TEST_COLLECTION_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUESTION_ID\" TEXT," + // 1: question_id
                "\"QUESTION_TYPE\" TEXT," + // 2: questionType
                "\"CATE_ID\" TEXT," + // 3: cate_id
                "\"CATE_TITLE\" TEXT," + // 4: cate_title
                "\"CHAPTER_ID\" TEXT," + // 5: chapter_id
                "\"CHAPTER_TITLE\" TEXT," + // 6: chapter_title
                "\"SECTION_ID\" TEXT," + // 7: section_id
                "\"SECTION_TITLE\" TEXT);"); // 8: section_title
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_RAND_TEST_COLLECTION_BEAN_QUESTION_ID_QUESTION_TYPE ON \"RAND_TEST_COLLECTION_BEAN\"" +
                " (\"QUESTION_ID\" ASC,\"QUESTION_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index, so no separate DROP INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RAND_TEST_COLLECTION_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * The bind index is ordinal + 1 because SQLite parameters start at 1; keep this body identical
     * to the SQLiteStatement overload.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RandTestCollectionBean entity) {
        // Prevents values bound for a previous entity on this reused statement from surviving into
        // fields that are null now.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id bound the key is NULL and AUTOINCREMENT supplies one; a non-null id is
        // written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String question_id = entity.getQuestion_id();
        // A null question_id is stored as NULL, which the unique index does not compare against
        // other rows.
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }
 
        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(3, questionType);
        }
 
        String cate_id = entity.getCate_id();
        if (cate_id != null) {
            stmt.bindString(4, cate_id);
        }
 
        String cate_title = entity.getCate_title();
        if (cate_title != null) {
            stmt.bindString(5, cate_title);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(6, chapter_id);
        }
 
        String chapter_title = entity.getChapter_title();
        if (chapter_title != null) {
            stmt.bindString(7, chapter_title);
        }
 
        String section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindString(8, section_id);
        }
 
        String section_title = entity.getSection_title();
        if (section_title != null) {
            stmt.bindString(9, section_title);
        }
    }

    /**
     * Android SQLiteStatement twin of the overload above; a column added to one must be added to
     * the other at the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RandTestCollectionBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }
 
        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(3, questionType);
        }
 
        String cate_id = entity.getCate_id();
        if (cate_id != null) {
            stmt.bindString(4, cate_id);
        }
 
        String cate_title = entity.getCate_title();
        if (cate_title != null) {
            stmt.bindString(5, cate_title);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(6, chapter_id);
        }
 
        String chapter_title = entity.getChapter_title();
        if (chapter_title != null) {
            stmt.bindString(7, chapter_title);
        }
 
        String section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindString(8, section_id);
        }
 
        String section_title = entity.getSection_title();
        if (section_title != null) {
            stmt.bindString(9, section_title);
        }
    }

    /**
     * offset points at the first of this entity's columns in the cursor, so the key is always at
     * offset + 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RandTestCollectionBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column order; a
        // column read into the wrong position would silently swap two String fields.
        RandTestCollectionBean entity = new RandTestCollectionBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // questionType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cate_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cate_title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapter_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chapter_title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // section_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // section_title
        );
        return entity;
    }
     
    /**
     * Refills an existing object in place; each setter receives null for a NULL column.
     */
    @Override
    public void readEntity(Cursor cursor, RandTestCollectionBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCate_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCate_title(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapter_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapter_title(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSection_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSection_title(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RandTestCollectionBean entity, long rowId) {
        // Writes the rowid back so the object now carries its database key; without it the object
        // would lack the id a later update needs.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity not yet inserted.
     */
    @Override
    public Long getKey(RandTestCollectionBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RandTestCollectionBean entity) {
        // Dereferences entity, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    /**
     * Always true: this DAO's own setters in readEntity and updateKeyAfterInsert change entities
     * after construction.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
