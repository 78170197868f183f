/*
 * Maps WrongAnswerCacheBean objects to rows of the WRONG_ANSWER_CACHE_BEAN table for greenDAO.
 * createTable and dropTable manage the schema, bindValues writes an entity's five fields into a
 * statement, and readKey and the readEntity methods turn cursor rows back into entities. All these
 * steps share one column order: the Property ordinals 0 to 4, the CREATE TABLE columns, the cursor
 * offsets and the 1-based bind indexes (ordinal plus one) must stay in step. After an insert,
 * updateKeyAfterInsert writes the generated row id back into the entity, so later calls can find
 * the row by key.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.WrongAnswerCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WRONG_ANSWER_CACHE_BEAN".
*/
public class WrongAnswerCacheBeanDao extends AbstractDao<WrongAnswerCacheBean, Long> {

    public static final String TABLENAME = "WRONG_ANSWER_CACHE_BEAN";

    /**
     * Properties of entity WrongAnswerCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key (the fourth argument is true) and maps to the "_id" column; the
         * other properties are plain TEXT columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Question_id = new Property(1, String.class, "question_id", false, "QUESTION_ID");
        public final static Property Question_ti_type = new Property(2, String.class, "question_ti_type", false, "QUESTION_TI_TYPE");
        public final static Property Answer = new Property(3, String.class, "answer", false, "ANSWER");
        /**
         * Wrong_count is a String stored as TEXT, so a query that orders by it compares text, e.g.
         * "10" sorts before "9".
         */
        public final static Property Wrong_count = new Property(4, String.class, "wrong_count", false, "WRONG_COUNT");
    }

    public WrongAnswerCacheBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the superclass and is not kept here; unlike YearBeanDao, no
     * attachEntity override hands it to the entity.
     */
    public WrongAnswerCacheBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and its unique index get IF NOT EXISTS; with
        // false, an existing table makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An insert that leaves _id unbound gets a new AUTOINCREMENT id that SQLite does not reuse
        // after deletes. The unique index below allows one row per (QUESTION_ID, QUESTION_TI_TYPE)
        // pair, so a second plain insert with the same pair fails, but rows where either value is
        // NULL never count as equal.
        db.execSQL("CREATE TABLE " + constraint + "\"WRONG_ANSWER_CACHE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUESTION_ID\" TEXT," + // 1: question_id
                "\"QUESTION_TI_TYPE\" TEXT," + // 2: question_ti_type
                "\"ANSWER\" TEXT," + // 3: answer
                "\"WRONG_COUNT\" TEXT);"); // 4: wrong_count
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WRONG_ANSWER_CACHE_BEAN_QUESTION_ID_QUESTION_TI_TYPE ON \"WRONG_ANSWER_CACHE_BEAN\"" +
                " (\"QUESTION_ID\" ASC,\"QUESTION_TI_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails instead of passing
        // silently.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WRONG_ANSWER_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WrongAnswerCacheBean entity) {
        // greenDAO reuses compiled statements, so without clearing them a null field would keep
        // the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, i.e. NULL, which lets SQLite assign the next id on insert.
        if (id != null) {
            // Bind indexes are 1-based and follow createTable's column order: id 1, question_id 2,
            // question_ti_type 3, answer 4, wrong_count 5.
            stmt.bindLong(1, id);
        }
 
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }
 
        String question_ti_type = entity.getQuestion_ti_type();
        if (question_ti_type != null) {
            stmt.bindString(3, question_ti_type);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(4, answer);
        }
 
        String wrong_count = entity.getWrong_count();
        if (wrong_count != null) {
            stmt.bindString(5, wrong_count);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WrongAnswerCacheBean entity) {
        // Binds exactly what the DatabaseStatement overload above binds, but on the platform
        // SQLiteStatement, so a change to one must be made to both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }
 
        String question_ti_type = entity.getQuestion_ti_type();
        if (question_ti_type != null) {
            stmt.bindString(3, question_ti_type);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(4, answer);
        }
 
        String wrong_count = entity.getWrong_count();
        if (wrong_count != null) {
            stmt.bindString(5, wrong_count);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; it is not zero when other
        // columns come first, and the key is the entity's first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WrongAnswerCacheBean readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a Java null and not the 0
        // that getLong would return.
        WrongAnswerCacheBean entity = new WrongAnswerCacheBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // question_ti_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // answer
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // wrong_count
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WrongAnswerCacheBean entity, int offset) {
        // Refills an existing object in place, with the same offsets and null handling as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestion_ti_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnswer(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWrong_count(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WrongAnswerCacheBean entity, long rowId) {
        // rowId is SQLite's rowid of the new row, which for an INTEGER PRIMARY KEY column is the
        // _id itself; once it is stored, hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WrongAnswerCacheBean entity) {
        // A null entity yields null here, but hasKey below has no such check and needs a non-null
        // entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WrongAnswerCacheBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
