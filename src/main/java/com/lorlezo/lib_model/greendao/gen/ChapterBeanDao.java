/*
 * Persists ChapterBean rows in SQLite through greenDAO. createTable builds a ten-column table and
 * a unique index, the two bindValues overloads write an entity's fields into a statement, and the
 * readEntity overloads turn a cursor row back into an object. The auto-incremented id is the key
 * that readKey, getKey, hasKey and updateKeyAfterInsert share. Every other field is nullable: a
 * null is skipped when binding and comes back as null when reading, so nulls survive a round trip.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.ChapterBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHAPTER_BEAN".
*/
public class ChapterBeanDao extends AbstractDao<ChapterBean, Long> {

    public static final String TABLENAME = "CHAPTER_BEAN";

    /**
     * Properties of entity ChapterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as the key. Question_num is the one other numeric field, stored as
         * INTEGER and read with getLong, while the remaining eight are TEXT.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Chapter_id = new Property(1, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Parent_id = new Property(2, String.class, "parent_id", false, "PARENT_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Sort = new Property(4, String.class, "sort", false, "SORT");
        public final static Property Chapter_type = new Property(5, String.class, "chapter_type", false, "CHAPTER_TYPE");
        public final static Property Unit = new Property(6, String.class, "unit", false, "UNIT");
        public final static Property Year = new Property(7, String.class, "year", false, "YEAR");
        public final static Property Question_num = new Property(8, Long.class, "question_num", false, "QUESTION_NUM");
        public final static Property QuestionType = new Property(9, String.class, "questionType", false, "QUESTION_TYPE");
    }

    public ChapterBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Gives the DAO the session it belongs to, whereas the single-argument constructor passes
     * none.
     */
    public ChapterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index statement. With ifNotExists true, a
        // repeat call skips both instead of failing on the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows. The unique index rejects a
        // second row with the same CHAPTER_ID and QUESTION_TYPE pair, so inserting such a
        // duplicate throws a constraint error. SQLite treats NULLs as distinct in a unique index,
        // so rows where either column is null never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_ID\" TEXT," + // 1: chapter_id
                "\"PARENT_ID\" TEXT," + // 2: parent_id
                "\"TITLE\" TEXT," + // 3: title
                "\"SORT\" TEXT," + // 4: sort
                "\"CHAPTER_TYPE\" TEXT," + // 5: chapter_type
                "\"UNIT\" TEXT," + // 6: unit
                "\"YEAR\" TEXT," + // 7: year
                "\"QUESTION_NUM\" INTEGER," + // 8: question_num
                "\"QUESTION_TYPE\" TEXT);"); // 9: questionType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CHAPTER_BEAN_CHAPTER_ID_QUESTION_TYPE ON \"CHAPTER_BEAN\"" +
                " (\"CHAPTER_ID\" ASC,\"QUESTION_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterBean entity) {
        // Resets all ten parameters first, because each null field below is simply skipped. Its
        // parameter must already be cleared so that it reaches SQLite as NULL rather than carrying
        // the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(2, chapter_id);
        }
 
        String parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindString(3, parent_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(5, sort);
        }
 
        String chapter_type = entity.getChapter_type();
        if (chapter_type != null) {
            stmt.bindString(6, chapter_type);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(7, unit);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(8, year);
        }
 
        Long question_num = entity.getQuestion_num();
        if (question_num != null) {
            // Bind positions are the property ordinal plus one, since statement parameters count
            // from 1. For example, question_num has ordinal 8 and binds at 9.
            stmt.bindLong(9, question_num);
        }
 
        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(10, questionType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterBean entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement. Change both
        // together so their positions stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(2, chapter_id);
        }
 
        String parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindString(3, parent_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(5, sort);
        }
 
        String chapter_type = entity.getChapter_type();
        if (chapter_type != null) {
            stmt.bindString(6, chapter_type);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(7, unit);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(8, year);
        }
 
        Long question_num = entity.getQuestion_num();
        if (question_num != null) {
            stmt.bindLong(9, question_num);
        }
 
        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(10, questionType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull before getLong so that a NULL id becomes null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChapterBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, and it is non-zero when other
        // columns come first. With offset 3, id is read from column 3 and questionType from column
        // 12.
        ChapterBean entity = new ChapterBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chapter_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parent_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sort
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapter_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // unit
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // year
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // question_num
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // questionType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChapterBean entity, int offset) {
        // Refills an existing object rather than creating one. Every field is written, nulls
        // included, so no earlier value is left behind.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapter_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParent_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSort(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapter_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnit(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setYear(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQuestion_num(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setQuestionType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChapterBean entity, long rowId) {
        // Stores the id SQLite assigned into the entity, so later updates or deletes of this
        // object address the right row, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChapterBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterBean entity) {
        // Dereferences entity directly, so a null argument is not allowed here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
