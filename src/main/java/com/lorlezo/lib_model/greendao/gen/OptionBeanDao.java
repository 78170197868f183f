/*
 * Maps OptionBean rows to a table of options, each holding a question id, a key, a value and a
 * question type. A unique index allows one row per key per question id and type. greenDAO's
 * AbstractDao calls createTable and dropTable, bindValues to fill insert and update statements,
 * and readKey or readEntity to rebuild entities from cursor rows; all use the column positions 0
 * to 4. _queryQuestionBean_Option lists the options for one question id sorted by key. It compiles
 * its query once into a shared field and gives each thread its own copy.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.OptionBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "OPTION_BEAN".
*/
public class OptionBeanDao extends AbstractDao<OptionBean, Long> {

    public static final String TABLENAME = "OPTION_BEAN";

    /**
     * Properties of entity OptionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Question_id = new Property(1, String.class, "question_id", false, "QUESTION_ID");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        /**
         * The Java property name is questionTiType, while its column is QUESTION_TI_TYPE.
         */
        public final static Property QuestionTiType = new Property(4, String.class, "questionTiType", false, "QUESTION_TI_TYPE");
    }

    /**
     * Compiled once, on the first call of _queryQuestionBean_Option, then reused by every later
     * call on any thread.
     */
    private Query<OptionBean> questionBean_OptionQuery;

    public OptionBeanDao(DaoConfig config) {
        super(config);
    }
    
    public OptionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OPTION_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUESTION_ID\" TEXT," + // 1: question_id
                "\"KEY\" TEXT," + // 2: key
                "\"VALUE\" TEXT," + // 3: value
                "\"QUESTION_TI_TYPE\" TEXT);"); // 4: questionTiType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_OPTION_BEAN_QUESTION_ID_KEY_QUESTION_TI_TYPE ON \"OPTION_BEAN\"" +
                " (\"QUESTION_ID\" ASC,\"KEY\" ASC,\"QUESTION_TI_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPTION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OptionBean entity) {
        // Clearing first matters because the statement is reused: a null field is skipped and
        // binds as SQL NULL instead of the last entity's value, and a null id lets SQLite assign
        // _id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
 
        String questionTiType = entity.getQuestionTiType();
        if (questionTiType != null) {
            stmt.bindString(5, questionTiType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OptionBean entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement, with the same
        // indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
 
        String questionTiType = entity.getQuestionTiType();
        if (questionTiType != null) {
            stmt.bindString(5, questionTiType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor row; the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OptionBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 4, which must match OptionBean's constructor
        // parameter order.
        OptionBean entity = new OptionBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // questionTiType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OptionBean entity, int offset) {
        // Overwrites every field of the existing instance, including with null where the column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQuestionTiType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OptionBean entity, long rowId) {
        // _id is the INTEGER PRIMARY KEY, so rowId is the new _id and is stored back for later
        // updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OptionBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OptionBean entity) {
        // save checks this to pick update for an entity with an id and insert for one without.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits in-place changes to entities via updateKeyAfterInsert and the
        // three-argument readEntity.
        return true;
    }
    
    /** Internal query to resolve the "option" to-many relationship of QuestionBean. */
    public List<OptionBean> _queryQuestionBean_Option(String question_id) {
        // The lock covers only the one-time build, so two threads making a first call cannot both
        // build and assign the query.
        synchronized (this) {
            if (questionBean_OptionQuery == null) {
                QueryBuilder<OptionBean> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real question id is set on every call.
                queryBuilder.where(Properties.Question_id.eq(null));
                // T is greenDAO's alias for this table; KEY is TEXT, so keys sort as text, for
                // example "B", "A" come back as "A", "B".
                queryBuilder.orderRaw("T.'KEY' ASC");
                questionBean_OptionQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter here cannot
        // change a query another thread is running.
        Query<OptionBean> query = questionBean_OptionQuery.forCurrentThread();
        query.setParameter(0, question_id);
        // The filter uses QUESTION_ID alone, so options with the same question id but different
        // QUESTION_TI_TYPE values come back together in one list.
        return query.list();
    }

}
