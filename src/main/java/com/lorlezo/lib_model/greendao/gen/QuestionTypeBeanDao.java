/*
 * Maps QuestionTypeBean rows to a table that links a year, a question type and a question type
 * code to a score, all stored as text. A unique index allows one row per year, type and type code.
 * greenDAO's AbstractDao calls createTable and dropTable for schema work, bindValues to write
 * entities into statements, and readKey or readEntity to rebuild them from cursors. Each of these
 * uses the column positions 0 to 4, which must stay in step.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.QuestionTypeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "QUESTION_TYPE_BEAN".
*/
public class QuestionTypeBeanDao extends AbstractDao<QuestionTypeBean, Long> {

    public static final String TABLENAME = "QUESTION_TYPE_BEAN";

    /**
     * Properties of entity QuestionTypeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Year is a String in a TEXT column, so comparisons and sorting on it are textual, not
         * numeric.
         */
        public final static Property Year = new Property(1, String.class, "year", false, "YEAR");
        public final static Property Question_type = new Property(2, String.class, "question_type", false, "QUESTION_TYPE");
        public final static Property Question_ti_type = new Property(3, String.class, "question_ti_type", false, "QUESTION_TI_TYPE");
        /**
         * The score is stored as text; callers parse it before adding or comparing values, since
         * "10" sorts before "9" as text.
         */
        public final static Property Question_score = new Property(4, String.class, "question_score", false, "QUESTION_SCORE");
    }

    public QuestionTypeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionTypeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_TYPE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"YEAR\" TEXT," + // 1: year
                "\"QUESTION_TYPE\" TEXT," + // 2: question_type
                "\"QUESTION_TI_TYPE\" TEXT," + // 3: question_ti_type
                "\"QUESTION_SCORE\" TEXT);"); // 4: question_score
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_QUESTION_TYPE_BEAN_YEAR_QUESTION_TYPE_QUESTION_TI_TYPE ON \"QUESTION_TYPE_BEAN\"" +
                " (\"YEAR\" ASC,\"QUESTION_TYPE\" ASC,\"QUESTION_TI_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_TYPE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionTypeBean entity) {
        // The statement is reused, so old bindings go first; null fields are skipped and bind as
        // SQL NULL, and a null id lets SQLite assign _id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(2, year);
        }
 
        String question_type = entity.getQuestion_type();
        if (question_type != null) {
            stmt.bindString(3, question_type);
        }
 
        String question_ti_type = entity.getQuestion_ti_type();
        if (question_ti_type != null) {
            stmt.bindString(4, question_ti_type);
        }
 
        String question_score = entity.getQuestion_score();
        if (question_score != null) {
            stmt.bindString(5, question_score);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionTypeBean entity) {
        // Same indexes as the DatabaseStatement overload, but for Android's SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(2, year);
        }
 
        String question_type = entity.getQuestion_type();
        if (question_type != null) {
            stmt.bindString(3, question_type);
        }
 
        String question_ti_type = entity.getQuestion_ti_type();
        if (question_ti_type != null) {
            stmt.bindString(4, question_ti_type);
        }
 
        String question_score = entity.getQuestion_score();
        if (question_score != null) {
            stmt.bindString(5, question_score);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity, at offset, which is nonzero when the cursor
        // row holds other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QuestionTypeBean readEntity(Cursor cursor, int offset) {
        // Values are passed in column order, matching QuestionTypeBean's constructor parameter
        // order.
        QuestionTypeBean entity = new QuestionTypeBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // year
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // question_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // question_ti_type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // question_score
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuestionTypeBean entity, int offset) {
        // Refreshes an existing instance; a NULL column resets that field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestion_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestion_ti_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQuestion_score(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QuestionTypeBean entity, long rowId) {
        // The rowId from the insert equals the new _id, since _id is the INTEGER PRIMARY KEY;
        // storing it lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuestionTypeBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionTypeBean entity) {
        // save relies on this: an entity with an id is updated, and one without an id is inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO change existing QuestionTypeBean instances, through
        // updateKeyAfterInsert and the three-argument readEntity.
        return true;
    }
    
}
