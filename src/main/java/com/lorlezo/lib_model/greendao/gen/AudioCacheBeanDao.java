/*
 * Maps AudioCacheBean objects to rows of a 24-column SQLite table for greenDAO, with media_id as
 * the key stored in the _id column. The same column order is spelled out in the Properties
 * ordinals, the CREATE TABLE text, the 1-based bind indices of both bindValues methods, and the
 * 0-based cursor offsets of readKey and both readEntity methods, so adding or moving a column
 * means changing all of them together. Null fields are written as SQL NULL and read back as null.
 * An insert with no media_id lets SQLite pick the rowid, which updateKeyAfterInsert copies back
 * into the entity.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.course.AudioCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AUDIO_CACHE_BEAN".
*/
public class AudioCacheBeanDao extends AbstractDao<AudioCacheBean, Long> {

    /**
     * The table name is also written out literally in createTable and dropTable.
     */
    public static final String TABLENAME = "AUDIO_CACHE_BEAN";

    /**
     * Properties of entity AudioCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The one key property: it is named media_id on the entity but mapped to column _id, so
         * queries built with it target _id.
         */
        public final static Property Media_id = new Property(0, Long.class, "media_id", true, "_id");
        /**
         * Each Property gives the ordinal, Java type, entity property name, whether it is the key,
         * and the column name; the ordinal is the column's position in every cursor read.
         */
        public final static Property Parent_chapter_id = new Property(1, String.class, "parent_chapter_id", false, "PARENT_CHAPTER_ID");
        public final static Property Chapter_id = new Property(2, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Second_id = new Property(3, String.class, "second_id", false, "SECOND_ID");
        public final static Property Parent_chapter_name = new Property(4, String.class, "parent_chapter_name", false, "PARENT_CHAPTER_NAME");
        public final static Property Chapter_name = new Property(5, String.class, "chapter_name", false, "CHAPTER_NAME");
        public final static Property Second_title = new Property(6, String.class, "second_title", false, "SECOND_TITLE");
        public final static Property Media_name = new Property(7, String.class, "media_name", false, "MEDIA_NAME");
        public final static Property Is_chapter = new Property(8, String.class, "is_chapter", false, "IS_CHAPTER");
        public final static Property Is_second = new Property(9, String.class, "is_second", false, "IS_SECOND");
        public final static Property Media_url = new Property(10, String.class, "media_url", false, "MEDIA_URL");
        public final static Property S_num = new Property(11, String.class, "s_num", false, "S_NUM");
        public final static Property Current_progress = new Property(12, String.class, "current_progress", false, "CURRENT_PROGRESS");
        public final static Property Is_done = new Property(13, String.class, "is_done", false, "IS_DONE");
        public final static Property Is_selected = new Property(14, String.class, "is_selected", false, "IS_SELECTED");
        public final static Property Download_state = new Property(15, String.class, "download_state", false, "DOWNLOAD_STATE");
        public final static Property Download_speed = new Property(16, String.class, "download_speed", false, "DOWNLOAD_SPEED");
        public final static Property Img_url = new Property(17, String.class, "img_url", false, "IMG_URL");
        /**
         * Down_time and Media_id are the only Long properties; all the others are stored as TEXT,
         * so in queries an s_num of "10" sorts before "9".
         */
        public final static Property Down_time = new Property(18, Long.class, "down_time", false, "DOWN_TIME");
        public final static Property Media_duration = new Property(19, String.class, "media_duration", false, "MEDIA_DURATION");
        public final static Property Media_teacher = new Property(20, String.class, "media_teacher", false, "MEDIA_TEACHER");
        public final static Property Play_num = new Property(21, String.class, "play_num", false, "PLAY_NUM");
        public final static Property Media_total_time = new Property(22, String.class, "media_total_time", false, "MEDIA_TOTAL_TIME");
        /**
         * The last ordinal, 23, which fixes bind index 24 and cursor offset 23.
         */
        public final static Property Ti_ku_type = new Property(23, String.class, "ti_ku_type", false, "TI_KU_TYPE");
    }

    /**
     * Builds the DAO from the config alone, without a UserDaoSession.
     */
    public AudioCacheBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also takes a UserDaoSession, which is handed on to AbstractDao with the config.
     */
    public AudioCacheBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id INTEGER PRIMARY KEY makes the key the SQLite rowid, which is why an insert
        // with a null key still gets a number.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_CACHE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: media_id
                "\"PARENT_CHAPTER_ID\" TEXT," + // 1: parent_chapter_id
                "\"CHAPTER_ID\" TEXT," + // 2: chapter_id
                "\"SECOND_ID\" TEXT," + // 3: second_id
                "\"PARENT_CHAPTER_NAME\" TEXT," + // 4: parent_chapter_name
                "\"CHAPTER_NAME\" TEXT," + // 5: chapter_name
                "\"SECOND_TITLE\" TEXT," + // 6: second_title
                "\"MEDIA_NAME\" TEXT," + // 7: media_name
                "\"IS_CHAPTER\" TEXT," + // 8: is_chapter
                "\"IS_SECOND\" TEXT," + // 9: is_second
                "\"MEDIA_URL\" TEXT," + // 10: media_url
                "\"S_NUM\" TEXT," + // 11: s_num
                "\"CURRENT_PROGRESS\" TEXT," + // 12: current_progress
                "\"IS_DONE\" TEXT," + // 13: is_done
                "\"IS_SELECTED\" TEXT," + // 14: is_selected
                "\"DOWNLOAD_STATE\" TEXT," + // 15: download_state
                "\"DOWNLOAD_SPEED\" TEXT," + // 16: download_speed
                "\"IMG_URL\" TEXT," + // 17: img_url
                "\"DOWN_TIME\" INTEGER," + // 18: down_time
                "\"MEDIA_DURATION\" TEXT," + // 19: media_duration
                "\"MEDIA_TEACHER\" TEXT," + // 20: media_teacher
                "\"PLAY_NUM\" TEXT," + // 21: play_num
                "\"MEDIA_TOTAL_TIME\" TEXT," + // 22: media_total_time
                "\"TI_KU_TYPE\" TEXT);"); // 23: ti_ku_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity into a prepared statement's parameters, one per column, for greenDAO's
     * inserts and updates.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioCacheBean entity) {
        // Bindings on a reused statement persist, and null fields below are skipped rather than
        // bound. Clearing first makes each skipped parameter NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        // Each parameter index is the property ordinal plus one, because SQLite parameters count
        // from 1; ti_ku_type, ordinal 23, binds at 24.
        Long media_id = entity.getMedia_id();
        // A null key leaves parameter 1 NULL, so on insert SQLite assigns the next rowid.
        if (media_id != null) {
            stmt.bindLong(1, media_id);
        }
 
        String parent_chapter_id = entity.getParent_chapter_id();
        if (parent_chapter_id != null) {
            stmt.bindString(2, parent_chapter_id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(3, chapter_id);
        }
 
        String second_id = entity.getSecond_id();
        if (second_id != null) {
            stmt.bindString(4, second_id);
        }
 
        String parent_chapter_name = entity.getParent_chapter_name();
        if (parent_chapter_name != null) {
            stmt.bindString(5, parent_chapter_name);
        }
 
        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(6, chapter_name);
        }
 
        String second_title = entity.getSecond_title();
        if (second_title != null) {
            stmt.bindString(7, second_title);
        }
 
        String media_name = entity.getMedia_name();
        if (media_name != null) {
            stmt.bindString(8, media_name);
        }
 
        String is_chapter = entity.getIs_chapter();
        if (is_chapter != null) {
            stmt.bindString(9, is_chapter);
        }
 
        String is_second = entity.getIs_second();
        if (is_second != null) {
            stmt.bindString(10, is_second);
        }
 
        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(11, media_url);
        }
 
        String s_num = entity.getS_num();
        if (s_num != null) {
            stmt.bindString(12, s_num);
        }
 
        String current_progress = entity.getCurrent_progress();
        if (current_progress != null) {
            stmt.bindString(13, current_progress);
        }
 
        String is_done = entity.getIs_done();
        if (is_done != null) {
            stmt.bindString(14, is_done);
        }
 
        String is_selected = entity.getIs_selected();
        if (is_selected != null) {
            stmt.bindString(15, is_selected);
        }
 
        String download_state = entity.getDownload_state();
        if (download_state != null) {
            stmt.bindString(16, download_state);
        }
 
        String download_speed = entity.getDownload_speed();
        if (download_speed != null) {
            stmt.bindString(17, download_speed);
        }
 
        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(18, img_url);
        }
 
        // Bound with bindLong to match the INTEGER column; every other non-key field is bound as a
        // string.
        Long down_time = entity.getDown_time();
        if (down_time != null) {
            stmt.bindLong(19, down_time);
        }
 
        String media_duration = entity.getMedia_duration();
        if (media_duration != null) {
            stmt.bindString(20, media_duration);
        }
 
        String media_teacher = entity.getMedia_teacher();
        if (media_teacher != null) {
            stmt.bindString(21, media_teacher);
        }
 
        String play_num = entity.getPlay_num();
        if (play_num != null) {
            stmt.bindString(22, play_num);
        }
 
        String media_total_time = entity.getMedia_total_time();
        if (media_total_time != null) {
            stmt.bindString(23, media_total_time);
        }
 
        // After clearBindings, a bean whose fields are all null leaves all 24 parameters NULL.
        String ti_ku_type = entity.getTi_ku_type();
        if (ti_ku_type != null) {
            stmt.bindString(24, ti_ku_type);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement form, written against Android's
     * SQLiteStatement; a change to one needs the same change in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioCacheBean entity) {
        // Cleared for the same reason as above: skipped nulls must not inherit an earlier row's
        // values.
        stmt.clearBindings();
 
        Long media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindLong(1, media_id);
        }
 
        String parent_chapter_id = entity.getParent_chapter_id();
        if (parent_chapter_id != null) {
            stmt.bindString(2, parent_chapter_id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(3, chapter_id);
        }
 
        String second_id = entity.getSecond_id();
        if (second_id != null) {
            stmt.bindString(4, second_id);
        }
 
        String parent_chapter_name = entity.getParent_chapter_name();
        if (parent_chapter_name != null) {
            stmt.bindString(5, parent_chapter_name);
        }
 
        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(6, chapter_name);
        }
 
        String second_title = entity.getSecond_title();
        if (second_title != null) {
            stmt.bindString(7, second_title);
        }
 
        String media_name = entity.getMedia_name();
        if (media_name != null) {
            stmt.bindString(8, media_name);
        }
 
        String is_chapter = entity.getIs_chapter();
        if (is_chapter != null) {
            stmt.bindString(9, is_chapter);
        }
 
        String is_second = entity.getIs_second();
        if (is_second != null) {
            stmt.bindString(10, is_second);
        }
 
        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(11, media_url);
        }
 
        String s_num = entity.getS_num();
        if (s_num != null) {
            stmt.bindString(12, s_num);
        }
 
        String current_progress = entity.getCurrent_progress();
        if (current_progress != null) {
            stmt.bindString(13, current_progress);
        }
 
        String is_done = entity.getIs_done();
        if (is_done != null) {
            stmt.bindString(14, is_done);
        }
 
        String is_selected = entity.getIs_selected();
        if (is_selected != null) {
            stmt.bindString(15, is_selected);
        }
 
        String download_state = entity.getDownload_state();
        if (download_state != null) {
            stmt.bindString(16, download_state);
        }
 
        String download_speed = entity.getDownload_speed();
        if (download_speed != null) {
            stmt.bindString(17, download_speed);
        }
 
        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(18, img_url);
        }
 
        // Index 19 takes a long here too, matching the other method.
        Long down_time = entity.getDown_time();
        if (down_time != null) {
            stmt.bindLong(19, down_time);
        }
 
        String media_duration = entity.getMedia_duration();
        if (media_duration != null) {
            stmt.bindString(20, media_duration);
        }
 
        String media_teacher = entity.getMedia_teacher();
        if (media_teacher != null) {
            stmt.bindString(21, media_teacher);
        }
 
        String play_num = entity.getPlay_num();
        if (play_num != null) {
            stmt.bindString(22, play_num);
        }
 
        String media_total_time = entity.getMedia_total_time();
        if (media_total_time != null) {
            stmt.bindString(23, media_total_time);
        }
 
        String ti_ku_type = entity.getTi_ku_type();
        if (ti_ku_type != null) {
            stmt.bindString(24, ti_ku_type);
        }
    }

    /**
     * Reads only the key column, without building an entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query; a NULL
        // _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AudioCacheBean readEntity(Cursor cursor, int offset) {
        // Passes all 24 columns to the constructor in ordinal order, so the bean's constructor
        // parameters must keep this order. A NULL column gives null for that argument rather than
        // 0 or an empty string.
        AudioCacheBean entity = new AudioCacheBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // media_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parent_chapter_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // second_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // parent_chapter_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapter_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // second_title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // media_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // is_chapter
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // is_second
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // media_url
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // s_num
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // current_progress
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // is_done
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // is_selected
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // download_state
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // download_speed
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // img_url
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // down_time
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // media_duration
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // media_teacher
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // play_num
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // media_total_time
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // ti_ku_type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AudioCacheBean entity, int offset) {
        // Fills an existing bean instead of creating one and overwrites every field; a NULL column
        // sets its field to null, so no earlier value survives.
        entity.setMedia_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParent_chapter_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSecond_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParent_chapter_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapter_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSecond_title(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMedia_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIs_chapter(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIs_second(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMedia_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setS_num(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCurrent_progress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIs_done(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIs_selected(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDownload_state(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDownload_speed(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setImg_url(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // down_time is read as a long, the one other INTEGER column.
        entity.setDown_time(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setMedia_duration(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setMedia_teacher(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPlay_num(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMedia_total_time(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // The last column is at offset + 23; for a cursor holding only this table at offset 0,
        // that is index 23.
        entity.setTi_ku_type(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /**
     * Called by greenDAO after an insert, with the new row's rowid.
     */
    @Override
    protected final Long updateKeyAfterInsert(AudioCacheBean entity, long rowId) {
        // The rowId equals the key because _id is the rowid: an entity inserted with no media_id
        // that lands in row 7 leaves with media_id 7.
        entity.setMedia_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AudioCacheBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getMedia_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AudioCacheBean entity) {
        // True once media_id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getMedia_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that entities of this type may be updated in place.
        return true;
    }
    
}
