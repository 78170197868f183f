/*
 * Maps RandQuestionBean objects to rows of an eight-column SQLite table through greenDAO's
 * AbstractDao, which calls every method here. On insert or update, the base class has a bindValues
 * overload copy fields into statement parameters. After an insert it passes the new rowid to
 * updateKeyAfterInsert. On queries it calls readKey and readEntity on a cursor. Properties,
 * createTable, bindValues and readEntity all address columns by position, so their order must stay
 * identical.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.RandQuestionBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RAND_QUESTION_BEAN".
*/
public class RandQuestionBeanDao extends AbstractDao<RandQuestionBean, Long> {

    /**
     * Matches the literal quoted in createTable and dropTable; renaming the table means changing
     * all three.
     */
    public static final String TABLENAME = "RAND_QUESTION_BEAN";

    /**
     * Properties of entity RandQuestionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the cursor offset readEntity uses and one less than the bind index, so
         * Answer_time, ordinal 2, is bound at index 3 and read at offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Is_answer = new Property(1, String.class, "is_answer", false, "IS_ANSWER");
        public final static Property Answer_time = new Property(2, String.class, "answer_time", false, "ANSWER_TIME");
        public final static Property QuestionType = new Property(3, String.class, "questionType", false, "QUESTION_TYPE");
        public final static Property Is_rand_chapter_unlock = new Property(4, String.class, "is_rand_chapter_unlock", false, "IS_RAND_CHAPTER_UNLOCK");
        public final static Property Is_rand_year_unlock = new Property(5, String.class, "is_rand_year_unlock", false, "IS_RAND_YEAR_UNLOCK");
        public final static Property Is_rand_button_unlock = new Property(6, String.class, "is_rand_button_unlock", false, "IS_RAND_BUTTON_UNLOCK");
        public final static Property Button_service_id = new Property(7, String.class, "button_service_id", false, "BUTTON_SERVICE_ID");
    }

    public RandQuestionBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; this DAO has no attachEntity override of its own
     * that would hand it to entities.
     */
    public RandQuestionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so repeated calls are
        // harmless; with false, an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is typed INTEGER. As the AUTOINCREMENT primary key, an insert that leaves it
        // NULL gets a new id, never one freed by a deleted row. All other columns are nullable
        // TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"RAND_QUESTION_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_ANSWER\" TEXT," + // 1: is_answer
                "\"ANSWER_TIME\" TEXT," + // 2: answer_time
                "\"QUESTION_TYPE\" TEXT," + // 3: questionType
                "\"IS_RAND_CHAPTER_UNLOCK\" TEXT," + // 4: is_rand_chapter_unlock
                "\"IS_RAND_YEAR_UNLOCK\" TEXT," + // 5: is_rand_year_unlock
                "\"IS_RAND_BUTTON_UNLOCK\" TEXT," + // 6: is_rand_button_unlock
                "\"BUTTON_SERVICE_ID\" TEXT);"); // 7: button_service_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw; with true, nothing happens.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RAND_QUESTION_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Parameter indexes are 1-based, one past each Properties ordinal, and this overload must
     * match the SQLiteStatement one below line for line.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RandQuestionBean entity) {
        // Statements are reused across entities, so clearing first ensures a parameter skipped for
        // a null field reads as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound and is inserted as NULL, letting SQLite assign the key; a set id
        // targets that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String is_answer = entity.getIs_answer();
        if (is_answer != null) {
            stmt.bindString(2, is_answer);
        }
 
        String answer_time = entity.getAnswer_time();
        if (answer_time != null) {
            stmt.bindString(3, answer_time);
        }
 
        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(4, questionType);
        }
 
        String is_rand_chapter_unlock = entity.getIs_rand_chapter_unlock();
        if (is_rand_chapter_unlock != null) {
            stmt.bindString(5, is_rand_chapter_unlock);
        }
 
        String is_rand_year_unlock = entity.getIs_rand_year_unlock();
        if (is_rand_year_unlock != null) {
            stmt.bindString(6, is_rand_year_unlock);
        }
 
        String is_rand_button_unlock = entity.getIs_rand_button_unlock();
        if (is_rand_button_unlock != null) {
            stmt.bindString(7, is_rand_button_unlock);
        }
 
        String button_service_id = entity.getButton_service_id();
        if (button_service_id != null) {
            stmt.bindString(8, button_service_id);
        }
    }

    /**
     * Same binding against Android's SQLiteStatement; any column change has to be made in both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RandQuestionBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String is_answer = entity.getIs_answer();
        if (is_answer != null) {
            stmt.bindString(2, is_answer);
        }
 
        String answer_time = entity.getAnswer_time();
        if (answer_time != null) {
            stmt.bindString(3, answer_time);
        }
 
        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(4, questionType);
        }
 
        String is_rand_chapter_unlock = entity.getIs_rand_chapter_unlock();
        if (is_rand_chapter_unlock != null) {
            stmt.bindString(5, is_rand_chapter_unlock);
        }
 
        String is_rand_year_unlock = entity.getIs_rand_year_unlock();
        if (is_rand_year_unlock != null) {
            stmt.bindString(6, is_rand_year_unlock);
        }
 
        String is_rand_button_unlock = entity.getIs_rand_button_unlock();
        if (is_rand_button_unlock != null) {
            stmt.bindString(7, is_rand_button_unlock);
        }
 
        String button_service_id = entity.getButton_service_id();
        if (button_service_id != null) {
            stmt.bindString(8, button_service_id);
        }
    }

    /**
     * offset is the cursor column where this entity's columns begin: 0 for a plain query, higher
     * when other columns come first.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RandQuestionBean readEntity(Cursor cursor, int offset) {
        // Reads eight consecutive columns from offset; isNull is checked first so a NULL column
        // becomes a null field in the new entity.
        RandQuestionBean entity = new RandQuestionBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // is_answer
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // answer_time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // questionType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // is_rand_chapter_unlock
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // is_rand_year_unlock
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // is_rand_button_unlock
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // button_service_id
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object from the cursor instead of allocating a new
     * one.
     */
    @Override
    public void readEntity(Cursor cursor, RandQuestionBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIs_answer(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnswer_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestionType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIs_rand_chapter_unlock(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIs_rand_year_unlock(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_rand_button_unlock(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setButton_service_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RandQuestionBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY the rowid is the id itself, so storing it lets a later update
        // or delete of this object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null-tolerant, unlike hasKey, which dereferences its argument and needs a non-null entity.
     */
    @Override
    public Long getKey(RandQuestionBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RandQuestionBean entity) {
        // A null id marks an entity not yet stored.
        return entity.getId() != null;
    }

    /**
     * Fixed at true; the setters used by the in-place readEntity and by updateKeyAfterInsert rely
     * on mutable entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
