/*
 * Stores per-question statistics as CountBean rows: an auto-assigned id, a question id, an answer,
 * seven count fields kept as text, and a question type. A unique index on the question id and type
 * allows one row per pair. greenDAO's AbstractDao calls createTable and dropTable for schema work,
 * bindValues to write an entity into insert and update statements, and readKey or readEntity to
 * build entities from cursor rows. All of these depend on one shared column order, 0 to 9, so a
 * column added or moved must change in every method at the same position.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.CountBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COUNT_BEAN".
*/
public class CountBeanDao extends AbstractDao<CountBean, Long> {

    public static final String TABLENAME = "COUNT_BEAN";

    /**
     * Properties of entity CountBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used by both readEntity (offset plus it) and
         * bindValues (it plus one); for example, Self_wrong_count at 8 is read at offset + 8 and
         * bound at index 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Question_id = new Property(1, String.class, "question_id", false, "QUESTION_ID");
        public final static Property Answer = new Property(2, String.class, "answer", false, "ANSWER");
        /**
         * Every count property is a String in a TEXT column, so callers must parse it before doing
         * arithmetic, and ORDER BY on it compares text: "10" sorts before "9".
         */
        public final static Property Comment_count = new Property(3, String.class, "comment_count", false, "COMMENT_COUNT");
        public final static Property Collect_count = new Property(4, String.class, "collect_count", false, "COLLECT_COUNT");
        public final static Property Right_count = new Property(5, String.class, "right_count", false, "RIGHT_COUNT");
        public final static Property Wrong_count = new Property(6, String.class, "wrong_count", false, "WRONG_COUNT");
        public final static Property Self_right_count = new Property(7, String.class, "self_right_count", false, "SELF_RIGHT_COUNT");
        public final static Property Self_wrong_count = new Property(8, String.class, "self_wrong_count", false, "SELF_WRONG_COUNT");
        public final static Property Question_ti_type = new Property(9, String.class, "question_ti_type", false, "QUESTION_TI_TYPE");
    }

    public CountBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes a UserDaoSession, so this DAO is created by that session; DaoMaster in this package
     * does not register it.
     */
    public CountBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are created in Property order, and the trailing comments give each column's
        // position, which bindValues and readEntity rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"COUNT_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUESTION_ID\" TEXT," + // 1: question_id
                "\"ANSWER\" TEXT," + // 2: answer
                "\"COMMENT_COUNT\" TEXT," + // 3: comment_count
                "\"COLLECT_COUNT\" TEXT," + // 4: collect_count
                "\"RIGHT_COUNT\" TEXT," + // 5: right_count
                "\"WRONG_COUNT\" TEXT," + // 6: wrong_count
                "\"SELF_RIGHT_COUNT\" TEXT," + // 7: self_right_count
                "\"SELF_WRONG_COUNT\" TEXT," + // 8: self_wrong_count
                "\"QUESTION_TI_TYPE\" TEXT);"); // 9: question_ti_type
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_COUNT_BEAN_QUESTION_ID_QUESTION_TI_TYPE ON \"COUNT_BEAN\"" +
                " (\"QUESTION_ID\" ASC,\"QUESTION_TI_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CountBean entity) {
        // The statement is reused, so old bindings are cleared first; any null field below stays
        // unbound and is written as SQL NULL rather than the previous row's value. A null id lets
        // SQLite assign _id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(3, answer);
        }
 
        String comment_count = entity.getComment_count();
        if (comment_count != null) {
            stmt.bindString(4, comment_count);
        }
 
        String collect_count = entity.getCollect_count();
        if (collect_count != null) {
            stmt.bindString(5, collect_count);
        }
 
        String right_count = entity.getRight_count();
        if (right_count != null) {
            stmt.bindString(6, right_count);
        }
 
        String wrong_count = entity.getWrong_count();
        if (wrong_count != null) {
            stmt.bindString(7, wrong_count);
        }
 
        String self_right_count = entity.getSelf_right_count();
        if (self_right_count != null) {
            stmt.bindString(8, self_right_count);
        }
 
        String self_wrong_count = entity.getSelf_wrong_count();
        if (self_wrong_count != null) {
            stmt.bindString(9, self_wrong_count);
        }
 
        String question_ti_type = entity.getQuestion_ti_type();
        if (question_ti_type != null) {
            // QUESTION_TI_TYPE is the last column, at bind index 10, one above its Property
            // position of 9.
            stmt.bindString(10, question_ti_type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CountBean entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
        // same fields to the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(3, answer);
        }
 
        String comment_count = entity.getComment_count();
        if (comment_count != null) {
            stmt.bindString(4, comment_count);
        }
 
        String collect_count = entity.getCollect_count();
        if (collect_count != null) {
            stmt.bindString(5, collect_count);
        }
 
        String right_count = entity.getRight_count();
        if (right_count != null) {
            stmt.bindString(6, right_count);
        }
 
        String wrong_count = entity.getWrong_count();
        if (wrong_count != null) {
            stmt.bindString(7, wrong_count);
        }
 
        String self_right_count = entity.getSelf_right_count();
        if (self_right_count != null) {
            stmt.bindString(8, self_right_count);
        }
 
        String self_wrong_count = entity.getSelf_wrong_count();
        if (self_wrong_count != null) {
            stmt.bindString(9, self_wrong_count);
        }
 
        String question_ti_type = entity.getQuestion_ti_type();
        if (question_ti_type != null) {
            stmt.bindString(10, question_ti_type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset itself; offset is
        // nonzero when the cursor row holds another table's columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CountBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments are passed in column order, so CountBean's constructor must take
        // the ten values in exactly this order; a NULL column becomes a null field.
        CountBean entity = new CountBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // answer
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // comment_count
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // collect_count
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // right_count
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // wrong_count
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // self_right_count
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // self_wrong_count
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // question_ti_type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CountBean entity, int offset) {
        // Refreshes an existing instance in place; a NULL column sets the field to null instead of
        // leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnswer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setComment_count(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCollect_count(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRight_count(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWrong_count(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSelf_right_count(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSelf_wrong_count(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setQuestion_ti_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CountBean entity, long rowId) {
        // The returned rowId is the new _id, because _id is the INTEGER PRIMARY KEY; setting it on
        // the entity lets later updates and deletes target this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CountBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CountBean entity) {
        // greenDAO's save checks this to decide between update (id present) and insert (id null).
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the new key and refreshed columns into existing
        // entity objects.
        return true;
    }
    
}
