/*
 * Maps CollectionQuestionCacheBean objects to rows of a three-column SQLite table: an
 * auto-assigned id plus a question id and type pair, with a unique index allowing one row per
 * pair. greenDAO's AbstractDao drives every method here. It calls createTable or dropTable for
 * schema work, bindValues to copy an entity into a prepared insert or update statement, and
 * readKey or readEntity to turn cursor columns back into objects. The column order in createTable,
 * the Property positions, the bind indexes and the cursor offsets must all agree, because nothing
 * checks them against each other.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.CollectionQuestionCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COLLECTION_QUESTION_CACHE_BEAN".
*/
public class CollectionQuestionCacheBeanDao extends AbstractDao<CollectionQuestionCacheBean, Long> {

    public static final String TABLENAME = "COLLECTION_QUESTION_CACHE_BEAN";

    /**
     * Properties of entity CollectionQuestionCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position: readEntity reads it at offset plus
         * that number and bindValues binds it at that number plus one, so Question_ti_type (2) is
         * bound at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Question_id = new Property(1, String.class, "question_id", false, "QUESTION_ID");
        public final static Property Question_ti_type = new Property(2, String.class, "question_ti_type", false, "QUESTION_TI_TYPE");
    }

    public CollectionQuestionCacheBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session type here is UserDaoSession, not the DaoSession that DaoMaster in this package
     * creates, and DaoMaster does not register this class.
     */
    public CollectionQuestionCacheBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION_QUESTION_CACHE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUESTION_ID\" TEXT," + // 1: question_id
                "\"QUESTION_TI_TYPE\" TEXT);"); // 2: question_ti_type
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_COLLECTION_QUESTION_CACHE_BEAN_QUESTION_ID_QUESTION_TI_TYPE ON \"COLLECTION_QUESTION_CACHE_BEAN\"" +
                " (\"QUESTION_ID\" ASC,\"QUESTION_TI_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_QUESTION_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectionQuestionCacheBean entity) {
        // Statements are reused across entities, so bindings are cleared first; a null field is
        // then skipped and its slot binds as SQL NULL instead of keeping the previous entity's
        // value. A null id leaves _id NULL, so SQLite assigns the next row id.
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
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectionQuestionCacheBean entity) {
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: 0 for a plain select, higher
        // when its columns follow another table's in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CollectionQuestionCacheBean readEntity(Cursor cursor, int offset) {
        CollectionQuestionCacheBean entity = new CollectionQuestionCacheBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // question_ti_type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CollectionQuestionCacheBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestion_ti_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CollectionQuestionCacheBean entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the rowId SQLite reports is the new _id; storing it on
        // the entity lets later update or delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CollectionQuestionCacheBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectionQuestionCacheBean entity) {
        // A non-null id marks the entity as already stored, and greenDAO's save uses this to
        // choose update over insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to change existing instances, through
        // updateKeyAfterInsert and the three-argument readEntity.
        return true;
    }
    
}
