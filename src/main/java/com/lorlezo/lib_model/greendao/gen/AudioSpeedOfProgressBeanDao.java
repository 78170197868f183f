/*
 * Maps AudioSpeedOfProgressBean objects to a three-column SQLite table through greenDAO.
 * createTable and dropTable manage the schema, the bindValues pair copies an entity's fields into
 * a prepared statement, and the readEntity pair rebuilds entities from cursor columns. media_id is
 * both a data field and the row key, so readKey, getKey, hasKey and updateKeyAfterInsert all work
 * on that one value. The Properties ordinals, the CREATE TABLE column order, the bind positions
 * and the cursor offsets must stay aligned.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.course.AudioSpeedOfProgressBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AUDIO_SPEED_OF_PROGRESS_BEAN".
*/
public class AudioSpeedOfProgressBeanDao extends AbstractDao<AudioSpeedOfProgressBean, Long> {

    public static final String TABLENAME = "AUDIO_SPEED_OF_PROGRESS_BEAN";

    /**
     * Properties of entity AudioSpeedOfProgressBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks ordinal 0 as the primary key stored in _id. Each ordinal equals the
         * column's position in a cursor row and is one less than its bind position.
         */
        public final static Property Media_id = new Property(0, Long.class, "media_id", true, "_id");
        public final static Property Progress = new Property(1, int.class, "progress", false, "PROGRESS");
        public final static Property Cate_id = new Property(2, int.class, "cate_id", false, "CATE_ID");
    }

    public AudioSpeedOfProgressBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AudioSpeedOfProgressBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, _id is SQLite's plain row id: an insert with a null media_id gets
        // an id chosen by SQLite, and a set media_id is stored as given. PROGRESS and CATE_ID are
        // NOT NULL, and they are always filled from int getters.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_SPEED_OF_PROGRESS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: media_id
                "\"PROGRESS\" INTEGER NOT NULL ," + // 1: progress
                "\"CATE_ID\" INTEGER NOT NULL );"); // 2: cate_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_SPEED_OF_PROGRESS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioSpeedOfProgressBean entity) {
        // The statement is reused, so clearing is needed. A null media_id then leaves parameter 1
        // unbound, and SQLite reads it as NULL instead of the previous entity's id.
        stmt.clearBindings();
 
        Long media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindLong(1, media_id);
        }
        stmt.bindLong(2, entity.getProgress());
        stmt.bindLong(3, entity.getCate_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioSpeedOfProgressBean entity) {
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
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AudioSpeedOfProgressBean readEntity(Cursor cursor, int offset) {
        AudioSpeedOfProgressBean entity = new AudioSpeedOfProgressBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // media_id
            cursor.getInt(offset + 1), // progress
            cursor.getInt(offset + 2) // cate_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AudioSpeedOfProgressBean entity, int offset) {
        // Overwrites every field of an existing object from the row that starts at offset, so a
        // held entity can be refreshed in place.
        entity.setMedia_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgress(cursor.getInt(offset + 1));
        entity.setCate_id(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AudioSpeedOfProgressBean entity, long rowId) {
        // Writes the id SQLite assigned back into media_id, so later updates or deletes of this
        // same object reach its row.
        entity.setMedia_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AudioSpeedOfProgressBean entity) {
        if(entity != null) {
            return entity.getMedia_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AudioSpeedOfProgressBean entity) {
        // Unlike getKey, this dereferences entity without a null check, so the caller must pass a
        // non-null entity.
        return entity.getMedia_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
