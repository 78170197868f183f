/*
 * Maps YearBean objects to rows of the YEAR_BEAN table for greenDAO, with the same split of work
 * as the other generated DAOs: static schema methods, bindValues for writing, and readKey and
 * readEntity for reading cursor rows. Property ordinals 0 to 3, the table's column order, the
 * cursor offsets and the bind indexes 1 to 4 must stay aligned. Unlike WrongAnswerCacheBeanDao, it
 * keeps the DaoSession it was built with and gives that session to each entity it attaches.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.YearBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "YEAR_BEAN".
*/
public class YearBeanDao extends AbstractDao<YearBean, Long> {

    public static final String TABLENAME = "YEAR_BEAN";

    /**
     * Properties of entity YearBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Year = new Property(1, String.class, "year", false, "YEAR");
        public final static Property Answer_title = new Property(2, String.class, "answer_title", false, "ANSWER_TITLE");
        /**
         * QuestionTiKuType's Java name is camel case, while its column is QUESTION_TI_KU_TYPE;
         * queries built from this Property use the column name.
         */
        public final static Property QuestionTiKuType = new Property(3, String.class, "questionTiKuType", false, "QUESTION_TI_KU_TYPE");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then gives entities a null session.
     */
    private DaoSession daoSession;

    public YearBeanDao(DaoConfig config) {
        super(config);
    }
    
    public YearBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same constraint string is used for both the table and the index, so both get IF NOT
        // EXISTS or neither does.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index created after the table allows one row per (YEAR, QUESTION_TI_KU_TYPE)
        // pair; a second plain insert of the same pair fails, and NULL values never count as
        // duplicates.
        db.execSQL("CREATE TABLE " + constraint + "\"YEAR_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"YEAR\" TEXT," + // 1: year
                "\"ANSWER_TITLE\" TEXT," + // 2: answer_title
                "\"QUESTION_TI_KU_TYPE\" TEXT);"); // 3: questionTiKuType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_YEAR_BEAN_YEAR_QUESTION_TI_KU_TYPE ON \"YEAR_BEAN\"" +
                " (\"YEAR\" ASC,\"QUESTION_TI_KU_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YEAR_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YearBean entity) {
        // Clears the bindings left by the previous entity, so null fields below go in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite picks the AUTOINCREMENT value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(2, year);
        }
 
        String answer_title = entity.getAnswer_title();
        if (answer_title != null) {
            stmt.bindString(3, answer_title);
        }
 
        String questionTiKuType = entity.getQuestionTiKuType();
        if (questionTiKuType != null) {
            stmt.bindString(4, questionTiKuType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YearBean entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; both must bind
        // the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(2, year);
        }
 
        String answer_title = entity.getAnswer_title();
        if (answer_title != null) {
            stmt.bindString(3, answer_title);
        }
 
        String questionTiKuType = entity.getQuestionTiKuType();
        if (questionTiKuType != null) {
            stmt.bindString(4, questionTiKuType);
        }
    }

    @Override
    protected final void attachEntity(YearBean entity) {
        // The superclass step runs first; then the entity gets the session stored at construction.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public YearBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow Property order, and each NULL column becomes a Java null.
        YearBean entity = new YearBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // year
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // answer_title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // questionTiKuType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, YearBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnswer_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestionTiKuType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(YearBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the rowid is the _id, so the entity now carries its
        // real key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(YearBean entity) {
        // Returns null for a null entity; hasKey has no such check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YearBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
