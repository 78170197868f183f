/*
 * Maps VideoPlaybackProgressBean objects to a two-column SQLite table through greenDAO's
 * AbstractDao. The media_id key lives in the _id column and progress in a NOT NULL integer column.
 * The column order must match in four places: Properties ordinals, the CREATE TABLE text, the bind
 * parameter indexes and the cursor offsets. Change all four together or values land in the wrong
 * field.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.course.VideoPlaybackProgressBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VIDEO_PLAYBACK_PROGRESS_BEAN".
*/
public class VideoPlaybackProgressBeanDao extends AbstractDao<VideoPlaybackProgressBean, Long> {

    /**
     * Must match the quoted table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "VIDEO_PLAYBACK_PROGRESS_BEAN";

    /**
     * Properties of entity VideoPlaybackProgressBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag tie the Java field media_id to the _id column, which
         * readKey reads at cursor offset + 0.
         */
        public final static Property Media_id = new Property(0, Long.class, "media_id", true, "_id");
        /**
         * A primitive long, so the column is NOT NULL and is read without a null check.
         */
        public final static Property Progress = new Property(1, long.class, "progress", false, "PROGRESS");
    }

    public VideoPlaybackProgressBeanDao(DaoConfig config) {
        super(config);
    }
    
    public VideoPlaybackProgressBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true a repeated call is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_PLAYBACK_PROGRESS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: media_id
                "\"PROGRESS\" INTEGER NOT NULL );"); // 1: progress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_PLAYBACK_PROGRESS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoPlaybackProgressBean entity) {
        // Clearing first stops a reused statement from keeping the previous entity's key. A null
        // media_id then leaves parameter 1 NULL, and SQLite picks a rowid for the INTEGER PRIMARY
        // KEY column.
        stmt.clearBindings();
 
        Long media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindLong(1, media_id);
        }
        // Bound with no null check because progress is primitive.
        stmt.bindLong(2, entity.getProgress());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoPlaybackProgressBean entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; keep the two
        // identical.
        stmt.clearBindings();
 
        Long media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindLong(1, media_id);
        }
        stmt.bindLong(2, entity.getProgress());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideoPlaybackProgressBean readEntity(Cursor cursor, int offset) {
        VideoPlaybackProgressBean entity = new VideoPlaybackProgressBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // media_id
            cursor.getLong(offset + 1) // progress
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoPlaybackProgressBean entity, int offset) {
        // Overwrites an existing instance in place instead of allocating a new one.
        entity.setMedia_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgress(cursor.getLong(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoPlaybackProgressBean entity, long rowId) {
        // Writes the SQLite row id back into the entity. For example, an entity inserted with a
        // null media_id that is given rowid 7 ends up with media_id 7.
        entity.setMedia_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoPlaybackProgressBean entity) {
        // Returns null for a null entity, whereas hasKey would throw on null.
        if(entity != null) {
            return entity.getMedia_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoPlaybackProgressBean entity) {
        return entity.getMedia_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
