/*
 * Stores WrongAnswerBean records in a fifteen-column SQLite table through greenDAO's AbstractDao.
 * The table has an autoincrementing _id key and fourteen nullable TEXT columns. createTable also
 * adds a unique index over QUESTION_ID and QUESTION_TI_TYPE, so a plain insert of a second row
 * with the same non-null pair fails with a constraint error. The bindValues overloads write entity
 * fields to parameters numbered ordinal + 1. The readEntity overloads read them back from the
 * cursor at offset + ordinal, turning SQL NULL into Java null. Properties ordinals, the CREATE
 * TABLE column order, the bind indexes and the cursor offsets must all agree.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.WrongAnswerBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WRONG_ANSWER_BEAN".
*/
public class WrongAnswerBeanDao extends AbstractDao<WrongAnswerBean, Long> {

    /**
     * Must match the quoted table name used in createTable, the index statement and dropTable.
     */
    public static final String TABLENAME = "WRONG_ANSWER_BEAN";

    /**
     * Properties of entity WrongAnswerBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. Because it is a Long, a null id marks an entity that has
         * not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * This column and Question_ti_type make up the unique index created in createTable.
         */
        public final static Property Question_id = new Property(1, String.class, "question_id", false, "QUESTION_ID");
        public final static Property Question_ti_type = new Property(2, String.class, "question_ti_type", false, "QUESTION_TI_TYPE");
        public final static Property Question_type = new Property(3, String.class, "question_type", false, "QUESTION_TYPE");
        public final static Property Answer = new Property(4, String.class, "answer", false, "ANSWER");
        public final static Property Is_right = new Property(5, String.class, "is_right", false, "IS_RIGHT");
        public final static Property Chapter_id = new Property(6, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_parent_id = new Property(7, String.class, "chapter_parent_id", false, "CHAPTER_PARENT_ID");
        public final static Property Year = new Property(8, String.class, "year", false, "YEAR");
        public final static Property Is_high_test = new Property(9, String.class, "is_high_test", false, "IS_HIGH_TEST");
        public final static Property S_num = new Property(10, String.class, "s_num", false, "S_NUM");
        public final static Property Number_number = new Property(11, String.class, "number_number", false, "NUMBER_NUMBER");
        public final static Property Wrong_count = new Property(12, String.class, "wrong_count", false, "WRONG_COUNT");
        public final static Property Number = new Property(13, String.class, "number", false, "NUMBER");
        /**
         * The last ordinal, 14. It corresponds to bind parameter 15 and cursor offset + 14.
         */
        public final static Property Type = new Property(14, String.class, "type", false, "TYPE");
    }

    public WrongAnswerBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WrongAnswerBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the CREATE UNIQUE INDEX statement, so with ifNotExists
        // true both the table and the index creation become no-ops on a repeat call.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids above any ever used, so ids of deleted rows are
        // not given out again. Because SQLite treats NULLs as distinct, rows with a null
        // QUESTION_ID or QUESTION_TI_TYPE are not held unique by the index that follows.
        db.execSQL("CREATE TABLE " + constraint + "\"WRONG_ANSWER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUESTION_ID\" TEXT," + // 1: question_id
                "\"QUESTION_TI_TYPE\" TEXT," + // 2: question_ti_type
                "\"QUESTION_TYPE\" TEXT," + // 3: question_type
                "\"ANSWER\" TEXT," + // 4: answer
                "\"IS_RIGHT\" TEXT," + // 5: is_right
                "\"CHAPTER_ID\" TEXT," + // 6: chapter_id
                "\"CHAPTER_PARENT_ID\" TEXT," + // 7: chapter_parent_id
                "\"YEAR\" TEXT," + // 8: year
                "\"IS_HIGH_TEST\" TEXT," + // 9: is_high_test
                "\"S_NUM\" TEXT," + // 10: s_num
                "\"NUMBER_NUMBER\" TEXT," + // 11: number_number
                "\"WRONG_COUNT\" TEXT," + // 12: wrong_count
                "\"NUMBER\" TEXT," + // 13: number
                "\"TYPE\" TEXT);"); // 14: type
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WRONG_ANSWER_BEAN_QUESTION_ID_QUESTION_TI_TYPE ON \"WRONG_ANSWER_BEAN\"" +
                " (\"QUESTION_ID\" ASC,\"QUESTION_TI_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WRONG_ANSWER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WrongAnswerBean entity) {
        // Clearing is needed because each field below is bound only when non-null. Without it, a
        // reused statement would keep the previous entity's value in any parameter this entity
        // leaves null, instead of writing NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the next autoincrement value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // SQLite parameters are 1-based, so each field binds at its property ordinal plus one. For
        // example, question_id has ordinal 1 and uses parameter 2.
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }
 
        String question_ti_type = entity.getQuestion_ti_type();
        if (question_ti_type != null) {
            stmt.bindString(3, question_ti_type);
        }
 
        String question_type = entity.getQuestion_type();
        if (question_type != null) {
            stmt.bindString(4, question_type);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }
 
        String is_right = entity.getIs_right();
        if (is_right != null) {
            stmt.bindString(6, is_right);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(7, chapter_id);
        }
 
        String chapter_parent_id = entity.getChapter_parent_id();
        if (chapter_parent_id != null) {
            stmt.bindString(8, chapter_parent_id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(9, year);
        }
 
        String is_high_test = entity.getIs_high_test();
        if (is_high_test != null) {
            stmt.bindString(10, is_high_test);
        }
 
        String s_num = entity.getS_num();
        if (s_num != null) {
            stmt.bindString(11, s_num);
        }
 
        String number_number = entity.getNumber_number();
        if (number_number != null) {
            stmt.bindString(12, number_number);
        }
 
        String wrong_count = entity.getWrong_count();
        if (wrong_count != null) {
            stmt.bindString(13, wrong_count);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(14, number);
        }
 
        // Parameter 15 is the last one and matches the fifteen columns of the table.
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(15, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WrongAnswerBean entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement. The two must stay
        // identical or the result depends on which statement type is in use.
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
 
        String question_type = entity.getQuestion_type();
        if (question_type != null) {
            stmt.bindString(4, question_type);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }
 
        String is_right = entity.getIs_right();
        if (is_right != null) {
            stmt.bindString(6, is_right);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(7, chapter_id);
        }
 
        String chapter_parent_id = entity.getChapter_parent_id();
        if (chapter_parent_id != null) {
            stmt.bindString(8, chapter_parent_id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(9, year);
        }
 
        String is_high_test = entity.getIs_high_test();
        if (is_high_test != null) {
            stmt.bindString(10, is_high_test);
        }
 
        String s_num = entity.getS_num();
        if (s_num != null) {
            stmt.bindString(11, s_num);
        }
 
        String number_number = entity.getNumber_number();
        if (number_number != null) {
            stmt.bindString(12, number_number);
        }
 
        String wrong_count = entity.getWrong_count();
        if (wrong_count != null) {
            stmt.bindString(13, wrong_count);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(14, number);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(15, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block. It returns null when the
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WrongAnswerBean readEntity(Cursor cursor, int offset) {
        // Arguments are read in column order starting at offset, so a result set that places this
        // entity after other columns still maps correctly. For example, with offset 3 the id comes
        // from column 3 and type from column 17.
        WrongAnswerBean entity = new WrongAnswerBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // question_ti_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // question_type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // answer
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // is_right
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chapter_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chapter_parent_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // year
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // is_high_test
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // s_num
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // number_number
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // wrong_count
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // number
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WrongAnswerBean entity, int offset) {
        // Refreshes an existing instance in place. Each NULL column sets the field to null rather
        // than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestion_ti_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestion_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnswer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIs_right(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapter_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapter_parent_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setYear(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIs_high_test(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setS_num(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNumber_number(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWrong_count(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNumber(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WrongAnswerBean entity, long rowId) {
        // Copies the row id SQLite assigned into the entity. For example, a bean inserted with a
        // null id that receives row 12 leaves insert holding id 12, so later updates and deletes
        // can find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WrongAnswerBean entity) {
        // A null entity yields a null key rather than an exception. hasKey below has no such
        // guard.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WrongAnswerBean entity) {
        // True only once an id has been set, either by the caller or after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
