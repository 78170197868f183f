/*
 * Stores ChapterYearListBean rows through greenDAO and also loads the chapter_list of a
 * TestCenterBean. Schema, binding and cursor reading follow the Properties column order, with the
 * auto-incremented id as the key. The first call of _queryTestCenterBean_Chapter_list builds one
 * shared parameterised query. Each call then takes a per-thread copy of it, fills in cate_id and
 * questionType, and returns the matching rows sorted by CHAPTER_ID.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.ChapterYearListBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "CHAPTER_YEAR_LIST_BEAN".
*/
public class ChapterYearListBeanDao extends AbstractDao<ChapterYearListBean, Long> {

    public static final String TABLENAME = "CHAPTER_YEAR_LIST_BEAN";

    /**
     * Properties of entity ChapterYearListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Chapter_id = new Property(1, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Cate_id = new Property(2, String.class, "cate_id", false, "CATE_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Total_num = new Property(4, String.class, "total_num", false, "TOTAL_NUM");
        public final static Property QuestionType = new Property(5, String.class, "questionType", false, "QUESTION_TYPE");
    }

    /**
     * Built once on first use and then shared by all callers. The build is guarded by this DAO's
     * monitor in _queryTestCenterBean_Chapter_list.
     */
    private Query<ChapterYearListBean> testCenterBean_Chapter_listQuery;

    public ChapterYearListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ChapterYearListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix applies to both the table and its index, so a repeated call with ifNotExists
        // true skips both.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index covers CHAPTER_ID, CATE_ID and QUESTION_TYPE together, so an insert
        // repeating all three values fails. A row with a null in any of the three never clashes,
        // because SQLite treats NULLs as distinct in unique indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_YEAR_LIST_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_ID\" TEXT," + // 1: chapter_id
                "\"CATE_ID\" TEXT," + // 2: cate_id
                "\"TITLE\" TEXT," + // 3: title
                "\"TOTAL_NUM\" TEXT," + // 4: total_num
                "\"QUESTION_TYPE\" TEXT);"); // 5: questionType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CHAPTER_YEAR_LIST_BEAN_CHAPTER_ID_CATE_ID_QUESTION_TYPE ON \"CHAPTER_YEAR_LIST_BEAN\"" +
                " (\"CHAPTER_ID\" ASC,\"CATE_ID\" ASC,\"QUESTION_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_YEAR_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterYearListBean entity) {
        // Because null fields below are skipped, this reset is what makes them reach SQLite as
        // NULL instead of the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(2, chapter_id);
        }
 
        String cate_id = entity.getCate_id();
        if (cate_id != null) {
            stmt.bindString(3, cate_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String total_num = entity.getTotal_num();
        if (total_num != null) {
            // TOTAL_NUM is a TEXT column, so any SQL ordering or comparison on it is textual, not
            // numeric.
            stmt.bindString(5, total_num);
        }
 
        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(6, questionType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterYearListBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(2, chapter_id);
        }
 
        String cate_id = entity.getCate_id();
        if (cate_id != null) {
            stmt.bindString(3, cate_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String total_num = entity.getTotal_num();
        if (total_num != null) {
            stmt.bindString(5, total_num);
        }
 
        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(6, questionType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChapterYearListBean readEntity(Cursor cursor, int offset) {
        // Columns are read from offset upward in Properties order. With offset 2, id comes from
        // column 2 and questionType from column 7.
        ChapterYearListBean entity = new ChapterYearListBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chapter_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cate_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // total_num
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // questionType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChapterYearListBean entity, int offset) {
        // Overwrites every field of the given object, nulls included, so it matches the current
        // row exactly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapter_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCate_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTotal_num(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQuestionType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChapterYearListBean entity, long rowId) {
        // Puts the id SQLite assigned into the entity, so later updates or deletes of this object
        // target its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChapterYearListBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterYearListBean entity) {
        // Requires a non-null entity, since getId is called on it directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "chapter_list" to-many relationship of TestCenterBean. */
    public List<ChapterYearListBean> _queryTestCenterBean_Chapter_list(String cate_id, String questionType) {
        // The lock covers only the lazy build, so two threads calling at once cannot both build
        // and overwrite the cached query. Binding and running the query happen outside the lock.
        synchronized (this) {
            if (testCenterBean_Chapter_listQuery == null) {
                QueryBuilder<ChapterYearListBean> queryBuilder = queryBuilder();
                // These eq(null) conditions only create parameter slots 0 and 1 in the WHERE
                // clause; the real values are set per call below.
                queryBuilder.where(Properties.Cate_id.eq(null));
                queryBuilder.where(Properties.QuestionType.eq(null));
                // T is the alias greenDAO gives this table in built queries. CHAPTER_ID is TEXT,
                // so the order is textual: a chapter id of "10" sorts before "9".
                queryBuilder.orderRaw("T.'CHAPTER_ID' ASC");
                testCenterBean_Chapter_listQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance of the shared query. Setting
        // parameters on it cannot change the values another thread is using.
        Query<ChapterYearListBean> query = testCenterBean_Chapter_listQuery.forCurrentThread();
        // Slot 0 is the cate_id condition and slot 1 the questionType one, in the order the where
        // calls were made.
        query.setParameter(0, cate_id);
        query.setParameter(1, questionType);
        // Runs the query against the database on every call, and the result list is not cached.
        return query.list();
    }

}
