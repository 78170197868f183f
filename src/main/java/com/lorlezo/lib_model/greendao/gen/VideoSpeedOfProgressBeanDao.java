/*
 * Maps VideoSpeedOfProgressBean objects to rows of one SQLite table with three integer columns,
 * keyed by media_id stored in "_id". The static createTable and dropTable methods are called by
 * UserDaoMaster. The overridden methods let greenDAO's base class move data both ways. The
 * bindValues methods copy an entity into a prepared statement by 1-based index, and the readEntity
 * methods copy cursor columns back, starting at a given offset. After an insert, the rowid SQLite
 * assigned is written back into the entity as its key.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.course.VideoSpeedOfProgressBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VIDEO_SPEED_OF_PROGRESS_BEAN".
*/
public class VideoSpeedOfProgressBeanDao extends AbstractDao<VideoSpeedOfProgressBean, Long> {

    public static final String TABLENAME = "VIDEO_SPEED_OF_PROGRESS_BEAN";

    /**
     * Properties of entity VideoSpeedOfProgressBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 2 match the column order in createTable and the cursor positions
         * offset + 0 to offset + 2 used by the read methods.
         */
        public final static Property Media_id = new Property(0, Long.class, "media_id", true, "_id");
        public final static Property Progress = new Property(1, int.class, "progress", false, "PROGRESS");
        public final static Property Cate_id = new Property(2, int.class, "cate_id", false, "CATE_ID");
    }


    public VideoSpeedOfProgressBeanDao(DaoConfig config) {
        super(config);
    }
    
    public VideoSpeedOfProgressBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring "_id" as INTEGER PRIMARY KEY makes it the SQLite rowid, so a row inserted with
        // a NULL key gets the next id automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_SPEED_OF_PROGRESS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: media_id
                "\"PROGRESS\" INTEGER NOT NULL ," + // 1: progress
                "\"CATE_ID\" INTEGER NOT NULL );"); // 2: cate_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_SPEED_OF_PROGRESS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoSpeedOfProgressBean entity) {
        // The statement is reused across entities, so old values are cleared; a null media_id then
        // leaves index 1 as NULL, which makes SQLite assign the key.
        stmt.clearBindings();
 
        Long media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindLong(1, media_id);
        }
        // Bind positions are column ordinal plus one, so progress goes to 2 and cate_id to 3.
        stmt.bindLong(2, entity.getProgress());
        stmt.bindLong(3, entity.getCate_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoSpeedOfProgressBean entity) {
        stmt.clearBindings();
 
        Long media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindLong(1, media_id);
        }
        stmt.bindLong(2, entity.getProgress());
        stmt.bindLong(3, entity.getCate_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor, so the key is read at
        // offset rather than at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideoSpeedOfProgressBean readEntity(Cursor cursor, int offset) {
        // progress and cate_id are NOT NULL columns, so they are read with getInt without a null
        // check; only the key can be null.
        VideoSpeedOfProgressBean entity = new VideoSpeedOfProgressBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // media_id
            cursor.getInt(offset + 1), // progress
            cursor.getInt(offset + 2) // cate_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoSpeedOfProgressBean entity, int offset) {
        // Fills an existing instance instead of allocating one, using the same column positions as
        // the constructor path above.
        entity.setMedia_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgress(cursor.getInt(offset + 1));
        entity.setCate_id(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoSpeedOfProgressBean entity, long rowId) {
        // Because "_id" is the rowid, the insert's row id is the key; an entity inserted with a
        // null media_id that SQLite stores as row 7 comes back with media_id 7.
        entity.setMedia_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoSpeedOfProgressBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getMedia_id();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(VideoSpeedOfProgressBean entity) {
        // Unlike getKey, this expects a non-null entity; a null key means the entity has not been
        // stored yet.
        return entity.getMedia_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
